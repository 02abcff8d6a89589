/*
 * Lazily created singleton that treats a map path as a fully qualified class name, instantiates
 * that ItemProvider by reflection and caches the instance per path.
 */
package de.talnolor.maps.overlay2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ProviderRegistry {

    private static ProviderRegistry instance;

    public static ProviderRegistry getInstance() {
        if (instance == null) {
            instance = new ProviderRegistry();
        }
        return instance;
    }

    private Map<String, ItemProvider> providers = new HashMap<>();

    private ProviderRegistry() {
    }

    public ItemProvider getProvider(String mapPath) {
        // Null or empty paths return null without touching the cache.
        if (TextUtils.isEmpty(mapPath)) {
            return null;
        }
        ItemProvider provider = providers.get(mapPath);
        if (provider != null) {
            return provider;
        }

        try {
            // Needs an accessible no-argument constructor; a missing class, wrong type or failed
            // construction returns null and caches nothing, so the next call tries again.
            provider = Class.forName(mapPath).asSubclass(ItemProvider.class).newInstance();
            if (provider != null)
                providers.put(mapPath, provider);
        } catch (Exception e) {
            provider = null;
        }

        return provider;
    }
}
