package de.talnolor.maps.adapter;

import java.lang.reflect.Type;
import java.util.Map;

import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;

/**
 * Reads a map configuration entry that is either given in full or named by its id; an id is
 * looked up in the table of entries loaded from the common configuration.
 */
class IdReferenceAdapter<T> implements JsonDeserializer<T> {

    private static final Gson PLAIN = new Gson();

    private final Map<String, T> byId;

    /**
     * byId is kept as given, so entries added to it later still resolve.
     */
    IdReferenceAdapter(Map<String, T> byId) {
        this.byId = byId;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // Any primitive counts as an id, so the number 3 is looked up as the key "3".
        if (json.isJsonPrimitive()) {
            return byId.get(json.getAsString());
        }
        // Objects and arrays go through the plain Gson rather than context, so adapters registered
        // next to this one do not apply inside the entry.
        return PLAIN.fromJson(json, typeOfT);
    }
}
