/*
 * Persists a non-OK ClientInfo as JSON in a key-value store, tagged with the app version code and
 * language string, and restores it only while both still match. Saving an OK or null info clears
 * the entry. Loading a missing, unreadable or stale entry yields an OK info with no message or
 * url, and removes a stale entry.
 */
package de.talnolor.data.clientinfo;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.gson.Gson;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;

public class ClientInfoStore {

    public static ClientInfo loadClientInfo(Context context) {

        // Default that is returned whenever no valid stored entry exists.
        ClientInfo result = new ClientInfo(ClientInfo.VersionState.OK, null, null);

        KeyValueStore store = Storage.open("serversideclientinfo");

        int currentAppVersion = AppUtils.getVersionCode();
        String currentLanguage = context.getString(R.string.haf_config_language_key2);
        String shortJson = store.getString("serversideclientinfokey");
        if (shortJson != null) {
            StoredClientInfo storedClientInfo = null;
            try {
                // A parse failure is swallowed and leaves storedClientInfo null, which the check
                // below treats as stale.
                storedClientInfo = new Gson().fromJson(shortJson, StoredClientInfo.class);
            } catch (Exception ex) {
            }
            // Example: an entry saved under version code 41 is discarded once the app reports 42,
            // or once the language string differs.
            if (storedClientInfo == null || currentAppVersion != storedClientInfo.appVersion || !currentLanguage.equals(storedClientInfo.language)) {
                if (store.contains("serversideclientinfokey")) {
                    store.remove("serversideclientinfokey");
                }
            } else {
                result = storedClientInfo.clientInfo;
            }
        }

        return result;
    }

    public static void saveClientInfo(Context context, ClientInfo info) {

        KeyValueStore store = Storage.open("serversideclientinfo");

        // Only non-OK states are kept, because OK is already what loading returns by default.
        if (info != null && info.getVersionState() != ClientInfo.VersionState.OK) {
            StoredClientInfo storedClientInfo = new StoredClientInfo();
            storedClientInfo.clientInfo = info;
            storedClientInfo.appVersion = AppUtils.getVersionCode();
            storedClientInfo.language = context.getString(R.string.haf_config_language_key2);
            store.putString("serversideclientinfokey", new Gson().toJson(storedClientInfo));
        } else if (store.contains("serversideclientinfokey")) {
            store.remove("serversideclientinfokey");
        }
    }

    private static class StoredClientInfo {
        protected ClientInfo clientInfo;
        protected int appVersion;
        protected String language;
    }
}
