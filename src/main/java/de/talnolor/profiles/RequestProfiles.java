/*
 * Provides the single profile store, chosen on first use by the CLOUD_PROFILES_ENABLED option,
 * along with helpers that work on serialized profiles. A profile id is a SHA-1 digest of the
 * profile's JSON serialization, or an MD5 digest when SHA-1 is unavailable, encoded by
 * ByteArrayTools. Two profiles are the same when their serializations are equal.
 */
package de.talnolor.profiles;

import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.StringTools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class RequestProfiles {

    private static RequestProfileStorageApi instance;

    public static RequestProfileStorageApi getInstance() {
        // The option is read only when the store is first created, so changing it later does not
        // switch stores.
        if (instance == null) instance = createStorage();
        return instance;
    }

    private static RequestProfileStorageApi createStorage() {
        return MainConfig.getInstance().getBooleanOption("CLOUD_PROFILES_ENABLED", false)
                ? new ProfileRepository()
                : new RequestProfileStorage(new JsonProfileSerializer());
    }

    @SuppressWarnings("WeakerAccess")
    static String computeProfileId(final RequestProfile profile) {
        final RequestProfileConverter serializer = new JsonProfileSerializer();
        final String serialProfile = serializer.serialize(profile);

        MessageDigest msg_digest;
        try {
            msg_digest = MessageDigest.getInstance("SHA-1");
        } catch(NoSuchAlgorithmException ex) {
            Log.e("ProfileStorage","Error while generating ID! Falling back to MD5...");
            try {
                msg_digest = MessageDigest.getInstance("MD5");
            } catch(NoSuchAlgorithmException md5Ex) {
                Log.e("ProfileStorage","Error while generating ID! No Fallback left!");
                // When neither algorithm exists, the exception thrown carries the original SHA-1
                // failure as its cause.
                throw new RuntimeException(ex);
            }
        }
        msg_digest.reset();

        return ByteArrayTools.encodeBytes(msg_digest.digest(StringTools.toUtf8Bytes(serialProfile)));
    }


    /**
     * returns if both profiles are identical.
     * If both profiles are null, they are considered equal.
     */
    public static boolean sameProfile(final RequestProfile profile1, final RequestProfile profile2) {
        final RequestProfileConverter serializer = new JsonProfileSerializer();
        // Two nulls count as the same, while null against a non-null profile does not.
        if (profile1 == null) {
            return profile2 == null;
        }

        // Compares the whole serializations. Unlike equals, which checks only ids, any difference
        // in a serialized field makes the profiles differ.
        return profile2 != null && serializer.serialize(profile1).equals(serializer.serialize(profile2));
    }



}
