/*
 * Gson type token capturing Map<String, OfflineSupport>, so OfflinePathManager.load can
 * deserialize stored settings; owner is only stored.
 */
package de.talnolor.maps.overlay2;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.maps.pojo.OfflineSupport;

import java.util.Map;

class OfflineMapTypeToken extends TypeToken<Map<String, OfflineSupport>> {
    final OfflinePathManager owner;

    OfflineMapTypeToken(OfflinePathManager offlinePathManager) {
        super();
        owner = offlinePathManager;
    }
}
