/*
 * Reads a JSON options file into a map from option key to a typed HciOptionHandler. The
 * constructor registers OptionHandlerDeserializer for the Map<String, HciOptionHandler> type on a
 * builder taken from HciRequestExecutor. parseOptions then only asks Gson for that map type. For
 * each key, the deserializer consults the known RequestOption map to decide whether the value is
 * read as a String, Integer or Boolean handler.
 */
package de.talnolor.hci.support;

import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.StringRequestOption;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to parse options file
 *
 */
public class OptionHandlerParser {

    private Gson gson;

    OptionHandlerParser(Map<String, RequestOption> options) {
        GsonBuilder optionBuilder = HciRequestExecutor.createGsonBuilder();
        // OptionMapAdapterType and OptionMapReadType capture the same generic map type, so the
        // deserializer registered here matches the type that parseOptions later requests.
        optionBuilder.registerTypeAdapter(new OptionMapAdapterType(this).getType(), new OptionHandlerDeserializer(options));

        gson = optionBuilder.create();
    }

    /**
     * Parse options
     * 
     * @param optionsReader reader to read all options
     * @return map of options from file
     */
    public Map<String, HciOptionHandler> parseOptions(Reader optionsReader) {
        Type type = new OptionMapReadType(this).getType();
        return gson.fromJson(optionsReader, type);
    }
    
    static class OptionHandlerDeserializer implements JsonDeserializer<Map<String, HciOptionHandler>> {

        private final Map<String, RequestOption> options;
        
        private OptionHandlerDeserializer(Map<String, RequestOption> options) {
            this.options = options;
        }

        @Override
        public Map<String, HciOptionHandler> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Map<String, HciOptionHandler> parsedOptions = new HashMap<>();

            // Without known options no entry can be typed, so an empty map is returned and the
            // JSON is never inspected.
            if (options == null) {
                return parsedOptions;
            }
            
            JsonObject jsonObject = json.getAsJsonObject();
            JsonElement jsonElement;
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // Only keys present in the options map are kept; a JSON key absent from that map
                // is dropped without error.
                if (!options.containsKey(entry.getKey())) {
                    // ignore unknown option
                    continue;
                }

                jsonElement = entry.getValue();
                // Each known option's value must be a JSON object; getAsJsonObject throws for any
                // other element.
                JsonObject jsonOption = jsonElement.getAsJsonObject();

                Type targetType = null;
                if (options.get(entry.getKey()) instanceof StringRequestOption) {
                    targetType = new StringOptionType(this).getType();
                }
                else if (options.get(entry.getKey()) instanceof IntRequestOption) {
                    targetType = new IntOptionType(this).getType();
                }
                else if (options.get(entry.getKey()) instanceof BoolRequestOption) {
                    targetType = new BoolOptionType(this).getType();
                }
                // Options of any other RequestOption subclass have no handler type and are skipped
                // too.
                if (targetType == null) {
                    continue;
                }

                // The handler is deserialized through the context, so other adapters registered on
                // the builder still apply to its fields.
                HciOptionHandler<?> hciOption = context.deserialize(jsonOption, targetType);
                parsedOptions.put(entry.getKey(), hciOption);
            }

            return parsedOptions;
        }
    }
}
