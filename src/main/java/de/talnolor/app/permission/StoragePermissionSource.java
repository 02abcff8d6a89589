/*
 * Checks read storage, write storage and camera together as one set, with a runtime check for
 * each. isGranted is true only when all three are granted. The source never requests anything
 * itself and reports false for isPermissionRequired, so PermissionRequester finishes as all
 * granted below API 23.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class StoragePermissionSource implements PermissionHandler {

    private final String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private Context context;

    public StoragePermissionSource(Context context) {
        this.context = context;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        // One entry per permission in the array, three in all.
        PermissionResultMap results = new PermissionResultMap(permissions.length);
        for (String permission : permissions) {
            results.put(permission,
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return results;
    }

    @Override
    public boolean isGranted() {
        return checkPermissions().allGranted();
    }

    @Override
    public void requestPermissions(PermissionCallback callback) {
        // ignored
    }

    @Override
    public boolean isPermissionRequired() {
        return false;
    }

}
