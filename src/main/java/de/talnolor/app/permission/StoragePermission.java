/*
 * Checks the read and write external storage grants through the system and reports them as a
 * two-entry map; isGranted is true only when both are granted. It never requests anything and
 * reports that no request is required.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class StoragePermission implements PermissionHandler {
    private final String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Context context;

    public StoragePermission(Context context) {
        this.context = context;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        PermissionResultMap result = new PermissionResultMap(2);
        result.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        result.put(Manifest.permission.READ_EXTERNAL_STORAGE, isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        return result;
    }

    /**
     * Private overload for a single permission name; the public no-argument isGranted builds the
     * full map and asks allGranted.
     */
    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isGranted() {
        // For example, read granted and write denied gives {WRITE:false, READ:true}, so the result
        // is false.
        PermissionResultMap map = checkPermissions();
        return map.allGranted();
    }

    @Override
    public void requestPermissions(PermissionCallback callback) {
        // No permission required
    }

    @Override
    public boolean isPermissionRequired() {
        return false;
    }
}
