/*
 * Static facade over CloudClient that keeps the login session and per-user asset profiles in an
 * encoded key/value store. initialize must run first to set up the client and store; until then
 * several calls throw CloudException or return null. Logging in stores the returned token under
 * cloud.userToken, whose presence alone defines the logged-in state, and logging out removes it.
 * Profile assets are persisted under keys suffixed with a topic, and registered listeners are told
 * about profile changes. Data reads and writes run on new threads and report back through
 * listeners.
 */
package de.talnolor.cloud;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.MainConfig;
import de.talnolor.cloud.config.AssetProvider;
import de.talnolor.cloud.config.ConfigListener;
import de.talnolor.cloud.config.EmptyAssetProvider;
import de.talnolor.cloud.result.ValidResult;
import de.talnolor.cloud.support.CloudException;
import de.talnolor.cloud.support.IntListener;
import de.talnolor.cloud.support.TypedListener;
import de.talnolor.storage.EncodedKeyValueStore;
import de.talnolor.utils.userdata.UserDataHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudService {

    /**
     * Shared with ReadDataTask and SaveDataTask, which call it from their worker threads.
     */
    static CloudClient client;
    private static EncodedKeyValueStore storage;
    private static AssetProvider profile;
    private static AssetProvider trialProfile;
    private static List< ConfigListener > listeners;
    private static boolean initialized;
    /**
     * Replaced in initialize by the CLOUD_TRIAL_MODE_ENABLED option, whose default there is false.
     */
    private static boolean trialMode = true;

    public static void initialize(Context context) throws CloudException {
        if (isInitialized()) {
            throw new CloudException("CloudService already initialized");
        }
        client = new CloudClient(context.getApplicationContext(), UserDataHelper.getDeviceId(context, true));
        storage = EncodedKeyValueStore.open("TALNOLOR_CLOUD");
        // Set before the trial and login checks below, because loadProfile and isLoggedIn return
        // null or false while uninitialized.
        initialized = true;
        trialMode = MainConfig.getInstance().getBooleanOption("CLOUD_TRIAL_MODE_ENABLED", false);
        if (trialMode) {
            // The trial profile uses a null topic, so its stored keys end in .null.
            trialProfile = loadProfile(null);
        }
        profile = null;
        // A token left from an earlier session counts as logged in, so listeners hear about the
        // restored profile.
        if (isLoggedIn()) {
            notifyListeners();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns 501 when the user or password is blank after trimming and when the result has no
     * type; otherwise it returns the client's code.
     */
    public static int loginCode(String user, String passwd) throws CloudException {
        if (!isInitialized()) {
            throw new CloudException();
        }
        if (user == null || user.trim().length() == 0) {
            return 501;
        }
        else if (passwd == null || passwd.trim().length() == 0) {
            return 501;
        }
        ValidResult result = client.login(user, passwd);
        if (result.getType() != null) {
            // Only codes 0 and 500 store a session: the old one is dropped locally without a cloud
            // call, then the new token is stored.
            if (result.getCode() == 0 || result.getCode() == 500) {
                logout(false);
                storeUserToken(result.getMessage());
            }
            return result.getCode();
        }
        return 501;
    }

    private static void storeUserToken(String userToken) throws CloudException {
        // The cached profile is cleared and the token written first, so getProfile below loads the
        // profile for the new token.
        profile = null;
        storage.putString("cloud.userToken", userToken);
        storage.putString("client.version", MainConfig.getInstance().getStringOption("URL_CLOUD_CLIENT_VERSION", ""));
        profile = getProfile();
        if (profile != null) {
            // Trial assets are written under the null topic before the new profile is saved under
            // the token topic.
            saveProfile(trialProfile, null);
            setProfile(profile);
        }
        notifyListeners();
    }

    public static void logout(boolean callCloud) {
        // The cloud logout result is ignored; the local token and client version are removed
        // whether or not a token existed, and listeners are notified.
        String userToken = isLoggedIn() ? storage.getString("cloud.userToken") : null;
        if (!TextUtils.isEmpty(userToken)) {
            client.logout(userToken, callCloud);
        }
        profile = null;
        storage.remove("cloud.userToken");
        storage.remove("client.version");
        notifyListeners();
    }

    public static boolean isLoggedIn() {
        // Logged in means only that the token key exists in storage.
        return isInitialized() && storage.contains("cloud.userToken");
    }

    private static String getUserToken() throws CloudException {
        if (!isInitialized()) {
            throw new CloudException();
        }
        return isLoggedIn() ? storage.getString("cloud.userToken") : null;
    }

    public static synchronized void setProfile(AssetProvider profile) throws CloudException {
        if (!isInitialized()) {
            throw new CloudException();
        }
        // A null profile is rejected before anything is written; otherwise each asset is stored,
        // the profile cached and listeners notified.
        if (profile == null) {
            throw new IllegalArgumentException("profile may not be null");
        }
        saveProfile(profile, storage.getString("cloud.userToken"));
        CloudService.profile = profile;
        notifyListeners();
    }

    private static void saveProfile(AssetProvider profile, String topic) throws CloudException {
        if (!isInitialized()) {
            throw new CloudException();
        }
        if (profile != null) {
            Set< Map.Entry< String, byte[] > > entrySet = profile.getAssets().entrySet();
            for (Map.Entry< String, byte[] > entry : entrySet) {
                // Key layout is asset name, a dot, then the topic: asset logo with token abc
                // becomes logo.abc, and a null topic gives logo.null.
                storage.putBytes(entry.getKey() + "." + topic, entry.getValue());
            }
        }
    }

    public static synchronized AssetProvider getProfile() {
        if (!isInitialized()) {
            return null;
        }
        else if (!isLoggedIn()) {
            return trialProfile;
        }
        // A profile loaded here is not cached, so each call without a cached profile builds a new
        // provider.
        return profile != null ? profile : loadProfile(storage.getString("cloud.userToken"));
    }

    private static AssetProvider loadProfile(String topic) {
        if (!isInitialized()) {
            return null;
        }
        AssetProvider assetProvider = createProfile(topic);
        readProfileEntries(topic);
        return assetProvider;
    }

    private static AssetProvider createProfile(String topic) {
        return new EmptyAssetProvider();
    }

    private static Map< String, byte[] > readProfileEntries(String topic) {
        Map< String, byte[] > entries = new HashMap< String, byte[] >();
        Iterable< String > suffix = storage.keys();
        Iterator< String > iterator = suffix.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keeps every stored key ending in a dot plus the topic, with the full key as map key.
            if (key.endsWith("." + topic)) {
                entries.put(key, storage.getBytes(key));
            }
        }
        return entries;
    }

    public static void saveDataAsync(String key, String value, IntListener iL)
            throws CloudException {
        // Throws when uninitialized; when logged out, nothing happens and the listener is never
        // called.
        String userToken = getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            // Each call starts its own thread, and the listener runs on that thread, not on the
            // caller's.
            new Thread(new SaveDataTask(userToken, key, value, iL)).start();
        }
    }

    public static void readDataAsync(String key, TypedListener< String > iL)
            throws CloudException {
        String userToken = getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            new Thread(new ReadDataTask(userToken, key, iL)).start();
        }
    }

    public static void addListener(ConfigListener listener) {
        if (listeners == null) {
            listeners = new LinkedList< ConfigListener >();
        }
        // Duplicates (by equals) and null are ignored; a new listener gets the current profile at
        // once with false as second argument, while notifyListeners passes true.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
            listener.onConfigLoaded(getProfile(), false);
        }
    }

    private static void notifyListeners() {
        if (listeners != null) {
            for (ConfigListener listener : listeners) {
                // getProfile is called once per listener, so a logged-in user with no cached
                // profile can give each listener a different provider instance.
                listener.onConfigLoaded(getProfile(), true);
            }
        }
    }

}
