/*
 * Parses option UI definitions with a Gson instance that has one custom adapter, registered for
 * List<OptionUiDefinition>, which checks each entry against the option map given to the
 * constructor. readUiGroup parses a whole group, and whenever Gson meets that list type during
 * parsing, the custom deserializer handles the list. The option map is shared with the
 * deserializer, not copied into it, so later changes to the map affect later reads.
 */
package de.talnolor.data.request.options;

import de.talnolor.data.json.JsonUtils;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class responsible for parsing request option UI definitions.
 */
public class OptionUiReader {

    private final Gson gson;

    public OptionUiReader(Map<String, RequestOption> optionMap) {
        GsonBuilder builder = new GsonBuilder();
        // The token subclass keeps the full parameterized type, so the adapter matches
        // List<OptionUiDefinition> and not other lists.
        builder.registerTypeAdapter(new OptionUiListTypeToken(this).getType(), new OptionUiDefinitionDeserializer(optionMap));

        gson = builder.create();
    }

    public OptionUiGroup readUiGroup(Reader reader) {
        return gson.fromJson(reader, OptionUiGroup.class);
    }

    /**
     * Builds the list one JSON array entry at a time and decides from the entry's "type" field
     * which class to parse it as and whether to keep it.
     */
    private static class OptionUiDefinitionDeserializer implements JsonDeserializer<List<OptionUiDefinition>> {
        private final Map<String, RequestOption> optionsByKey;

        private OptionUiDefinitionDeserializer(Map<String, RequestOption> optionsByKey) {
            this.optionsByKey = optionsByKey;
        }

        @Override
        public List<OptionUiDefinition> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonArray jsonElements = json.getAsJsonArray();
            // Presized to the array length, which is the most entries the result can hold, since
            // entries are only ever dropped.
            List<OptionUiDefinition> list = new ArrayList<>(jsonElements.size());

            for (JsonElement innerElement : jsonElements) {
                JsonObject innerObj = innerElement.getAsJsonObject();
                String elementType = JsonUtils.getString(innerObj, "type");

                // An entry with no "type" member is treated as an option, so {"optionKey": ...}
                // without a type ends up as an OptionUiElement.
                if (elementType == null || elementType.equals("OPTION")) {
                    OptionUiElement element = context.deserialize(innerElement, OptionUiElement.class);

                    // Options without a definition are skipped
                    if (this.optionsByKey.containsKey(element.getOptionKey())) {
                        list.add(element);
                    }
                }
                else if (elementType.equals("GROUP")) {
                    OptionUiGroup group = context.deserialize(innerElement, OptionUiGroup.class);

                    // Groups with no children are left out of the result.
                    if (group.getChildren().size() > 0) {
                        list.add(group);
                    }
                }
                else {
                    // Any other type string is parsed as the base definition class and kept
                    // without a key check.
                    list.add(context.deserialize(innerElement, OptionUiDefinition.class));
                }
            }

            return list;
        }
    }

}
