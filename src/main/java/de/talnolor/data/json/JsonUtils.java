/*
 * Static helpers that read and write single members of a JsonObject. The writers leave out absent
 * values, skipping null strings and elements and removing the member for a false boolean, so the
 * readers treat a missing member as null, false or the given default.
 */
package de.talnolor.data.json;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonNull;
import de.talnolor.gson.JsonObject;

public class JsonUtils {

    static void putString(JsonObject json, String member, String value) {
        if (value != null) {
            json.addProperty(member, value);
        }
    }

    static void putElement(JsonObject json, String member, JsonElement value) {
        if (value != null) {
            json.add(member, value);
        }
    }

    static void putBoolean(JsonObject json, String member, boolean value) {
        if (value) {
            json.addProperty(member, true);
        } else {
            json.remove(member);
        }
    }

    public static boolean getBoolean(JsonObject json, String member) {
        // Only a missing member gives false; otherwise the member must be a primitive.
        return json.get(member) != null && json.getAsJsonPrimitive(member).getAsBoolean();
    }

    public static String getString(JsonObject json, String member) {
        JsonElement e = json.get(member);
        // A missing member and an explicit JSON null both yield null.
        if (e == null || e instanceof JsonNull) {
            return null;
        }
        return json.getAsJsonPrimitive(member).getAsString();
    }

    public static <T> T getObject(Gson gson, JsonObject json, String member, Class<T> classOfT) {
        JsonElement e = json.get(member);
        if (e == null || e instanceof JsonNull) {
            return null;
        }
        return gson.fromJson(e, classOfT);
    }

    public static int getInt(JsonObject json, String member, int defaultValue) {
        // Only a missing member yields defaultValue, and getChangeSummary likewise checks only for
        // absence, whereas getString, getObject and getStyle also accept a JSON null.
        if (json.get(member) == null) {
            return defaultValue;
        }
        return json.getAsJsonPrimitive(member).getAsInt();
    }

    static ConnectionSignature getStyle(JsonObject json, String member) {
        JsonElement e = json.get(member);
        if (e == null || e instanceof JsonNull) {
            return null;
        }
        Gson gson = TalnolorGson.getGson();
        // When present and not null, the member must be a JSON object.
        return gson.fromJson(json.getAsJsonObject(member), ConnectionSignature.class);
    }

    static ChangeSummary getChangeSummary(JsonObject json, String member) {
        if (json.get(member) == null) {
            return null;
        }
        Gson gson = TalnolorGson.getGson();
        return gson.fromJson(json.getAsJsonObject(member), ChangeSummary.class);
    }
}
