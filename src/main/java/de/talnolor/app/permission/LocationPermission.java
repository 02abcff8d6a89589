/*
 * Decides whether to explain fine-location access and shows that explanation. The rationale check
 * relies on the system's answer and needs an Activity context. showRationale posts a
 * LocationRationale to the UI thread.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import de.talnolor.utils.AppUtils;

public class LocationPermission implements PermissionRationaleDisplay {
    Context context;

    public LocationPermission(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldShowRationale(PermissionResultMap permissionCheckResult) {
        // The system check takes an Activity, so with any other context no rationale is shown.
        if (context instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return false;
    }

    @Override
    public void showRationale(PermissionResultMap permissionCheckResult, BooleanCallback callback) {
        AppUtils.runOnUiThread(new LocationRationale(this, callback));
    }
}
