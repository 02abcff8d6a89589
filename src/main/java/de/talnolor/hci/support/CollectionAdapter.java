package de.talnolor.hci.support;

import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonNull;
import de.talnolor.gson.JsonSerializationContext;
import de.talnolor.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Writes empty collections as nothing, so the many list fields that start empty are left out of a
 * request.
 */
class CollectionAdapter implements JsonSerializer<Collection<?>> {

    @Override
    public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {
        // Null and empty both give JsonNull, so the written output cannot tell the two apart.
        if (src == null || src.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonArray array = new JsonArray();
        for (Object item : src) {
            // Null items stay in place as JSON null, so later items keep their positions.
            array.add(item == null ? JsonNull.INSTANCE : context.serialize(item));
        }
        return array;
    }
}
