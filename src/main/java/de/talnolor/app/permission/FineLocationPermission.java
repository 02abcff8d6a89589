/*
 * Reports the system grant state of ACCESS_FINE_LOCATION, either as a one-entry result map or as a
 * boolean. It never requests anything: requestPermissions does nothing and isPermissionRequired
 * returns false.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class FineLocationPermission implements PermissionHandler {
    private final String[] permissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private Context context;

    public FineLocationPermission(Context context) {
        this.context = context;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        PermissionResultMap result = new PermissionResultMap(1);
        result.put(Manifest.permission.ACCESS_FINE_LOCATION, hasFineLocationPermission());
        return result;
    }

    private boolean hasFineLocationPermission() {
        // Checked live on each call, so the result reflects grants the user changed in system
        // settings since the last check.
        int granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return granted == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isGranted() {
        return hasFineLocationPermission();
    }

    @Override
    public void requestPermissions(PermissionCallback callback) {
    }

    @Override
    public boolean isPermissionRequired() {
        return false;
    }
}
