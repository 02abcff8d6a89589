/*
 * Represents one stop as a JSON object that it can build from another Part or wrap as given. The
 * Part constructor writes each value under a member name that often differs from the getter, for
 * example isCancelled under "arrPlCh" and getIndex under "depRT", and the getters for the written
 * values read those same members back, so a copy round-trips. Booleans are stored only when true,
 * platforms may be objects or plain strings, and messages sit in the "msg" array. Nothing is
 * cached; each getter reads the JSON again.
 */
package de.talnolor.data.json;

import de.talnolor.data.IndexedList;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Platform;
import de.talnolor.data.Describable;
import de.talnolor.data.Part;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * A stop along a trip.
 */
public class JsonStop implements Part {

    private final Gson gson = TalnolorGson.getGson();
    private final JsonObject json;

    /**
     * Shared by writing and reading, so attributes go out and come back as the same
     * IndexedList<Describable> type.
     */
    private static final Type attrType = new AttrListTypeToken().getType();

    public JsonStop(Part source) {
        this.json = new JsonObject();

        this.json.add("loc", gson.toJsonTree(source.getOrigin(), Place.class));

        // putElement skips a null tree, and the platform getters also treat a JSON null as no
        // platform.
        JsonUtils.putElement(this.json, "depPl", gson.toJsonTree(source.getDeparturePlatform(), Platform.class));
        JsonUtils.putElement(this.json, "arrPl", gson.toJsonTree(source.getArrivalPlatform(), Platform.class));
        // Only true flags are stored; false removes the member, which getBoolean reads back as
        // false.
        JsonUtils.putBoolean(this.json, "depPlCh", source.isPartial());
        JsonUtils.putBoolean(this.json, "arrPlCh", source.isCancelled());
        // Written unconditionally because getMinutesDelay and getDuration have no default and need
        // these members to exist.
        this.json.addProperty("arrTime", source.getMinutesDelay());
        this.json.addProperty("depTime", source.getDuration());
        this.json.addProperty("depTimezoneOffset", source.getFirstIndex());
        this.json.addProperty("arrTimezoneOffset", source.getLastIndex());
        this.json.addProperty("arrRT", source.getCapacity());
        this.json.addProperty("depRT", source.getIndex());
        JsonUtils.putBoolean(this.json, "arrApprDel", source.isFirst());
        JsonUtils.putBoolean(this.json, "depApprDel", source.isLast());
        this.json.add("attr", gson.toJsonTree(source.getAttributes(), attrType));
        JsonUtils.putBoolean(this.json, "depCancel", source.isInterchange());
        JsonUtils.putBoolean(this.json, "arrCancel", source.isTerminal());
        JsonUtils.putBoolean(this.json, "addStop", source.isSkipped());

        JsonArray msgArray = new JsonArray();
        // Attached before the loop; because the same array object is filled afterwards, the
        // messages land under "msg", and a source with none leaves the empty array that
        // messageCount needs.
        this.json.add("msg", msgArray);

        for (int i = 0; i < source.messageCount(); i++) {
            Message message = source.getMessage(i);
            msgArray.add(gson.toJsonTree(message, Message.class));
        }
    }

    public JsonStop(JsonObject json) {
        this.json = json;
    }

    public JsonElement toJson() {
        return this.json;
    }

    @Override
    public String toString() {
        // Shows the raw JSON, with member names as stored.
        return this.json.toString();
    }

    /**
     * Gets the location of this stop.
     *
     * @return The associated location.
     */
    @Override
    public Place getOrigin() {
        return gson.fromJson(this.json.get("loc"), Place.class);
    }

    /**
     * Gets the departure platform information of this stop.
     *
     * @return The
     * {@link Platform}
     * instance associated to this stop.
     */
    @Override
    public Platform getDeparturePlatform() {
        // Both shapes are accepted: an object is deserialized as a Platform, and any other
        // non-null value is taken as a string, for example "4" becomes new Platform("4").
        JsonElement ep = this.json.get("depPl");
        if (ep == null || ep.isJsonNull()) {
            return null;
        }
        if (ep.isJsonObject()) {
            return JsonUtils.getObject(this.gson, this.json, "depPl", Platform.class);
        }
        return new Platform(ep.getAsString());
    }

    /**
     * Gets the arrival platform information of this stop.
     *
     * @return The
     * {@link Platform}
     * instance associated to this stop.
     */
    @Override
    public Platform getArrivalPlatform() {
        // Same handling as getDeparturePlatform, applied to "arrPl".
        JsonElement ep = this.json.get("arrPl");
        if (ep == null || ep.isJsonNull()) {
            return null;
        }
        if (ep.isJsonObject()) {
            return JsonUtils.getObject(this.gson, this.json, "arrPl", Platform.class);
        }
        return new Platform(ep.getAsString());
    }

    @Override
    public boolean isCancelled() {
        return JsonUtils.getBoolean(this.json, "arrPlCh");
    }

    @Override
    public boolean isPartial() {
        return JsonUtils.getBoolean(this.json, "depPlCh");
    }

    @Override
    public int getMinutesDelay() {
        // Unlike the JsonUtils getters there is no default here, so "arrTime" must be present.
        return this.json.getAsJsonPrimitive("arrTime").getAsInt();
    }

    @Override
    public int getDuration() {
        return this.json.getAsJsonPrimitive("depTime").getAsInt();
    }

    @Override
    public int getCapacity() {
        // -1 when "arrRT" is missing, while the timezone offsets below default to 0 instead.
        return JsonUtils.getInt(this.json, "arrRT", -1);
    }

    @Override
    public int getIndex() {
        return JsonUtils.getInt(this.json, "depRT", -1);
    }

    @Override
    public boolean isFirst() {
        return JsonUtils.getBoolean(this.json, "arrApprDel");
    }

    @Override
    public boolean isLast() {
        return JsonUtils.getBoolean(this.json, "depApprDel");
    }

    /**
     * The attributes associated to this stop.
     *
     * @return The list of attribute instances, which can be null if no attributes exist.
     */
    @Override
    public IndexedList<Describable> getAttributes() {
        return gson.fromJson(this.json.get("attr"), attrType);
    }

    @Override
    public boolean isInterchange() {
        return JsonUtils.getBoolean(this.json, "depCancel");
    }

    @Override
    public boolean isTerminal() {
        return JsonUtils.getBoolean(this.json, "arrCancel");
    }

    /**
     * Checks if this stop has been added (to the orginal timetable)
     *
     * @return true if the stop has been supplemented, false otherwise.
     */
    @Override
    public boolean isSkipped() {
        return JsonUtils.getBoolean(this.json, "addStop");
    }

    /**
     * The time zone offset at departure.
     *
     * @return The time offset at the origin location.
     */
    @Override
    public int getFirstIndex() {
        return JsonUtils.getInt(this.json, "depTimezoneOffset", 0);
    }

    /**
     * The time zone offset at arrival.
     *
     * @return The time offset at the destination location.
     */
    @Override
    public int getLastIndex() {
        return JsonUtils.getInt(this.json, "arrTimezoneOffset", 0);
    }

    @Override
    public int messageCount() {
        // Expects the "msg" array the Part constructor always writes; JSON wrapped as given needs
        // it too.
        JsonArray messageArray = this.json.getAsJsonArray("msg");
        return messageArray.size();
    }

    @Override
    public Message getMessage(int index) {
        JsonArray messageArray = this.json.getAsJsonArray("msg");
        return gson.fromJson(messageArray.get(index), Message.class);
    }

    @Override
    public int getChangeCount() {
        // Fixed values: none of these four is stored in the JSON, so copying a Part drops them.
        return 0;
    }

    @Override
    public int getStopCount() {
        return 0;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public boolean isSupplemented() {
        return false;
    }
}
