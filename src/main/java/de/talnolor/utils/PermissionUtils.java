/*
 * Queries the app's own package. getPermissionList reads the requested permissions through the
 * package manager, and isPermissionGranted checks one permission at runtime.
 */
package de.talnolor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * The permissions the app's manifest asks for, in manifest order (an ArrayList).
     */
    public static List<String> getPermissionList(Context context) {
        ArrayList<String> result = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none; the list then stays
            // empty rather than null.
            if (info.requestedPermissions != null) {
                result.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always there
        }
        return result;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // Only PERMISSION_GRANTED counts, so a denied permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
