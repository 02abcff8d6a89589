package de.talnolor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

import de.talnolor.common.R;

/**
 * Facts about the device and the app build, as shown on the app info screen and sent with
 * feedback mails.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getCopyright(Context context) {
        return context.getString(R.string.haf_info_copyright, AppUtils.getBuildYear());
    }

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The installed version of the Play Services package, or "-" if it is not installed.
     */
    public static String getPlayServicesVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "-";
        }
    }

    /**
     * The language the app's resources are shown in.
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getLocale(Context context) {
        return Locale.getDefault().toString();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }
}
