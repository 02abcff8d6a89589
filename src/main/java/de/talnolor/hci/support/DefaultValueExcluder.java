/*
 * A Gson type adapter factory that drops JSON members equal to their field's @DefaultValue when
 * writing. create collects the defaults of a type once; it then wraps the next adapter in the
 * chain, whose write serializes to a tree, prunes matching members and writes the tree, while read
 * passes straight through.
 */
package de.talnolor.hci.support;

import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.TypeAdapter;
import de.talnolor.gson.TypeAdapterFactory;
import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.SerializedName;
import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.gson.stream.JsonReader;
import de.talnolor.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Leaves out of the written JSON each member whose value equals the @DefaultValue of its field;
 * reading is unchanged (the fields start at their defaults).
 */
class DefaultValueExcluder implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Map<String, String> defaults = new HashMap<>();
        // Walks up from the raw type to just before Object, so inherited fields with @DefaultValue
        // are included too.
        for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DefaultValue defaultValue = field.getAnnotation(DefaultValue.class);
                if (defaultValue != null) {
                    SerializedName name = field.getAnnotation(SerializedName.class);
                    // Keyed by the @SerializedName value when present, since that is the member
                    // name in the written JSON.
                    defaults.put(name != null ? name.value() : field.getName(), defaultValue.value());
                }
            }
        }
        if (defaults.isEmpty()) {
            // Null tells Gson this factory does not handle the type, so types without defaults
            // keep their normal adapter.
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapped adapter does not call back into it
        // and recurse.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                if (tree.isJsonObject()) {
                    for (Map.Entry<String, String> entry : defaults.entrySet()) {
                        JsonElement member = tree.getAsJsonObject().get(entry.getKey());
                        // Compared as strings: a member 5 or true matches a default of "5" or
                        // "true"; objects, arrays and JSON null are never removed.
                        if (member != null && member.isJsonPrimitive() && member.getAsString().equals(entry.getValue())) {
                            tree.getAsJsonObject().remove(entry.getKey());
                        }
                    }
                }
                // The pruned tree is written through Gson's own JsonElement adapter.
                elementAdapter.write(out, tree);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in);
            }
        };
    }
}
