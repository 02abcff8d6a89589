/*
 * Lazily created singleton that maps a map path to its OfflineSupport settings. Entries come from
 * register or from load, which replaces the whole map with JSON read from the "offlinesettings"
 * store under "offlinepaths". getOfflinePath builds a directory under the app's external "tiles"
 * folder from the entry's base package, and isOnlyOffline reports the entry's flag, false for
 * unknown paths.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.gson.Gson;
import de.talnolor.maps.pojo.OfflineSupport;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OfflinePathManager {
    private static OfflinePathManager instance;
    private Map<String, OfflineSupport> offlinePaths = new HashMap<>();

    public static OfflinePathManager getInstance() {
        if (instance == null) {
            instance = new OfflinePathManager();
        }
        return instance;
    }

    private OfflinePathManager() {
    }

    public void register(String mapPath, OfflineSupport offlineSupport) {
        // A second registration for the same path replaces the first.
        offlinePaths.put(mapPath, offlineSupport);
    }

    public String getOfflinePath(String mapPath, Context context) {
        // Returns null when the path is unknown or its base package is null or empty.
        if (offlinePaths.containsKey(mapPath) && !TextUtils.isEmpty(offlinePaths.get(mapPath).getBasePackage())) {
            // Example: base package "x" gives the external "tiles" directory followed by the
            // separator and "x".
            return context.getExternalFilesDir("tiles") + File.separator + offlinePaths.get(mapPath).getBasePackage();
        }
        return null;
    }

    public boolean isOnlyOffline(String mapPath) {
        return offlinePaths.containsKey(mapPath) && offlinePaths.get(mapPath).isOnlyOffline();
    }

    public void load() {
        try {
            KeyValueStore settingsStore = Storage.open("offlinesettings");
            if (settingsStore.contains("offlinepaths")) {
                String offpaths = settingsStore.getString("offlinepaths");
                if (!TextUtils.isEmpty(offpaths)) {
                    Type type = new OfflineMapTypeToken(this).getType();
                    // Replaces rather than merges, so entries registered before load are dropped;
                    // if reading or parsing throws, the previous entries stay.
                    this.offlinePaths = new Gson().fromJson(offpaths, type);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
