package de.talnolor.hci.support;

import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.hci.model.HCIServiceResultFrame;

import java.util.Collection;

/**
 * JSON object mapping for HCI model classes
 *
 */
public class GsonProvider {

    /**
     * Construct a JSON gson
     *
     * @return gson
     */
    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        // result frames carry a service result whose type depends on the service method
        gsonBuilder.registerTypeHierarchyAdapter(HCIServiceResultFrame.class, new ServiceResultFrameDeserializer());
        gsonBuilder.registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter());
        // Disable serialization of HTML-escape characters
        gsonBuilder.disableHtmlEscaping();
        // exclude default values in mapping
        gsonBuilder.registerTypeAdapterFactory(new DefaultValueExcluder());
        // set HCI version and extension
        gsonBuilder.setVersion(VersionInfo.getVersion());
        // The extension is set only when configured; otherwise the builder keeps its default.
        if (VersionInfo.hasExtension()) {
            gsonBuilder.addSerializationExclusionStrategy(new ExtensionExclusionStrategy(VersionInfo.getExtension()));
        }
        return gsonBuilder.create();
    }
}
