/*
 * Keeps a key-setup completion flag and a short device ID in one named key-value store.
 */
package de.talnolor.utils.userdata;

import android.content.Context;
import android.provider.Settings;

import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.util.UUID;

public class UserDataHelper {


    private static final String KEY_USER_DATA_HELPER_STORE = "userdatahelper";
    private static final String KEY_SETUP_COMPLETE = "keysetupcomplete";


    public static UserDataHelper create(Context context) {
        return new UserDataHelper(context);
    }

    private final Context context;


    protected UserDataHelper(Context context) {
        this.context = context;
    }

    /**
     * returns true if key setup should be skipped
     */
    public boolean shouldSkipKeySetup() {
        // Always false in this class. The method is public and not final, so a subclass can change
        // the answer.
        return false;
    }


    /**
     * marks the key setup as complete
     */
    public void onSetupFinished(String key) {
        setKeySetupComplete(true);
    }


    protected final void setKeySetupComplete(boolean keySetupComplete) {
        // The flag is stored as the string "1" or "0" rather than as a boolean.
        Storage.open(KEY_USER_DATA_HELPER_STORE).putString(KEY_SETUP_COMPLETE, keySetupComplete ?  "1" : "0");
    }


    public final boolean isKeySetupComplete() {
        KeyValueStore keyValueStore = Storage.open(KEY_USER_DATA_HELPER_STORE);
        // A missing entry, or any value other than "1", counts as not complete.
        return keyValueStore.contains(KEY_SETUP_COMPLETE)
                && keyValueStore.getString(KEY_SETUP_COMPLETE).equals("1");
    }


    /**
     * Returns a 12-character ID, cached in the store after the first call so later calls return
     * the same value whatever ssaid is. The source is ANDROID_ID when ssaid is true, and otherwise
     * a random UUID.
     */
    public static String getDeviceId(Context context, boolean ssaid) {
        KeyValueStore store = Storage.open(KEY_USER_DATA_HELPER_STORE);
        if (store.contains("deviceID")) {
            return store.getString("deviceID");
        }
        String key = ssaid ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        // This one ANDROID_ID value is treated like no value, so a random UUID is used for it.
        if ("9774d56d682e549c".equals(key)) { // ignore this fixed ANDROID_ID value
            key = null;
        }
        if (key == null) {
            key = UUID.randomUUID().toString();
        }
        // take the first 12 letters or digits, padding with '0'
        StringBuilder shorterID = new StringBuilder(12);
        // Index i counts output characters, while j walks the key and skips anything that is not a
        // letter or digit. Past the end of the key it pads with '0'. For example, a UUID starting
        // "12345678-9abc-" gives "123456789abc".
        for (int i = 0, j = 0; i < 12; i++) {
            char next;
            do {
                next = j >= key.length() ? '0' : key.charAt(j);
                j++;
            } while (!Character.isLetterOrDigit(next));
            shorterID.append(next);
        }
        key = shorterID.toString();
        // Stored so that later calls return this ID instead of deriving a new one.
        store.putString("deviceID", key);
        return key;
    }

}
