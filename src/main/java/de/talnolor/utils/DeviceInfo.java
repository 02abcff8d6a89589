/*
 * Gathers the device model, the Google Play services version, the language, the locale and the
 * time zone as plain strings, read fresh on every call. The two locale-based values share
 * getCurrentLocale.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Facts about the device for feedback mails.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The version name of Google Play services, or "-" when they are not installed. */
    public static String getPlayServicesVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "-";
        }
    }

    public static String getLanguage(Context context) {
        return getCurrentLocale(context).getLanguage();
    }

    public static String getLocale(Context context) {
        return getCurrentLocale(context).toString();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    private static Locale getCurrentLocale(Context context) {
        // Takes the first entry of the resources' locale list, so a list starting with de_DE gives
        // the language "de" and the locale "de_DE".
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
