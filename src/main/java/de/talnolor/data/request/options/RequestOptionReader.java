/*
 * Parses a JSON object whose member names are option keys and whose values describe single
 * options, into a RequestOptionMap. The deserializer reads each value's "type" string, looks up
 * the concrete option class for it, lets Gson fill that class, then sets the option's key from the
 * member name before storing it. For example, {"night": {"type": "bool"}} yields one
 * BoolRequestOption stored under "night".
 */
package de.talnolor.data.request.options;

import de.talnolor.data.json.JsonUtils;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.options.model.StringRequestOption;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to parse JSON files containing definitions of request options.
 */
public class RequestOptionReader {

    private final Gson gson;

    public RequestOptionReader() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(RequestOptionMap.class, new RequestOptionMapDeserializer());
        gson = builder.create();
    }

    public RequestOptionMap readOptions(Reader reader) {
        return gson.fromJson(reader, RequestOptionMap.class);
    }

    private static class RequestOptionMapDeserializer implements JsonDeserializer<RequestOptionMap> {
        /**
         * Maps the "type" strings found in the JSON to option classes; only "bool", "int" and
         * "string" have an entry.
         */
        private static Map<String, Class> typeToClass;

        static {
            typeToClass = new HashMap<>();
            typeToClass.put("bool", BoolRequestOption.class);
            typeToClass.put("int", IntRequestOption.class);
            typeToClass.put("string", StringRequestOption.class);
        }

        @Override
        public RequestOptionMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            RequestOptionMap result = new RequestOptionMap();

            // Each member of the root object becomes one option; the root must be a JSON object.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonObject element = entry.getValue().getAsJsonObject();
                RequestOption o = context.deserialize(element, typeToClass.get(JsonUtils.getString(element, "type")));
                // The key comes from the member name, not from the option body, and is set before
                // put so the map key and the option's own key are the same.
                o.setKey(entry.getKey());
                result.put(o.getKey(), o);
            }

            return result;
        }
    }

}
