/*
 * Opens a per-map key-value store named from the config key and a caller suffix, and wipes its
 * contents whenever the stored config version no longer matches the config's hash.
 */
package de.talnolor.maps.overlay2;

import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

public class LiveMapPreferences {
    public static KeyValueStore openSettings(MapConfig config, String suffix){
        final KeyValueStore settings = Storage.open(String.format("map_preferences_%s_%s", config.getKey(), suffix));
        syncConfigVersion(settings, config);
        return settings;
    }

    private static void syncConfigVersion(KeyValueStore settings, MapConfig config) {
        final String configVersion = settings.getString("configVersion");
        // A missing version (a new store) or a matching one keeps the stored data; only a mismatch
        // reaches clear() below.
        if (configVersion == null || config.matchesConfigHash(configVersion)) {
            settings.putString("configVersion", config.getConfigHash());
            return;
        }
        settings.clear();
        settings.putString("configVersion", config.getConfigHash());
    }
}
