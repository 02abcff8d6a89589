/*
 * Keeps the registration id, user id, registered-on-server flag and user-agreement flag in one
 * private SharedPreferences file named by PREFS_GCM. Reads fall back to an empty string or false
 * when a key is missing, so callers test with TextUtils.isEmpty rather than for null. Writes use
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package de.talnolor.notification.registration;

import android.content.Context;

public class RegistrationPrefs {

    private static final String PREFS_GCM = "com.google.android.c2dm";

    static String getRegistrationId(Context context) {
        return getString(context, "dm_registration");
    }

    static void saveRegistrationId(Context context, String regId) {
        putString(context, "dm_registration", regId);
    }

    static String getUserId(Context context) {
        return getString(context, "dm_user_id");
    }

    static void saveUserId(Context context, String userId) {
        putString(context, "dm_user_id", userId);
    }

    static boolean isRegisteredOnServer(Context context) {
        return getBoolean(context, "registered_on_server");
    }

    public static void setRegisteredOnServer(Context context, boolean isRegisteredOnServer) {
        putBoolean(context, "registered_on_server", isRegisteredOnServer);
    }

    public static boolean isUserAgreementAccepted(Context context) {
        return getBoolean(context, "user_agreement");
    }

    public static void setUserAgreementAccepted(Context context, boolean accepted) {
        putBoolean(context, "user_agreement", accepted);
    }

    private static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_GCM, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_GCM, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    /**
     * Because of the empty-string default, a missing value and a stored empty string read the
     * same.
     */
    private static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_GCM, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    private static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(PREFS_GCM, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }
}
