/*
 * Reports whether CAMERA is granted at runtime and never asks for it itself. Because
 * requestPermissions does nothing and isPermissionRequired is false, PermissionRequester below API
 * 23 treats the camera as granted, while on newer platforms it requests the permission through the
 * host.
 */
package de.talnolor.app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CameraPermissionSource implements PermissionHandler {

    private final String[] permissions = new String[] { Manifest.permission.CAMERA };
    private Context context;

    public CameraPermissionSource(Context context) {
        this.context = context;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        // One entry, keyed by the camera permission, holding the current runtime answer.
        PermissionResultMap results = new PermissionResultMap(1);
        results.put(Manifest.permission.CAMERA, isCameraGranted());
        return results;
    }

    private boolean isCameraGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isGranted() {
        return isCameraGranted();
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
