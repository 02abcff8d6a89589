/*
 * Combines the camera source with a fine location source into one permission set. The permission
 * list has camera first, then the other source's entries; the result map starts from the camera
 * results and adds the other source's map over it, and isGranted is true only when every combined
 * entry is granted.
 */
package de.talnolor.app.permission;

import android.content.Context;

public class CompositePermissionSource implements PermissionHandler {

    private CameraPermissionSource cameraSource;

    private FineLocationPermission otherSource;

    public CompositePermissionSource(Context context) {
        cameraSource = new CameraPermissionSource(context);
        otherSource = new FineLocationPermission(context);
    }

    @Override
    public String[] getPermissions() {
        String[] cameraPerm = cameraSource.getPermissions();
        String[] otherPerm = otherSource.getPermissions();
        String[] all = new String[cameraPerm.length + otherPerm.length];
        System.arraycopy(cameraPerm, 0, all, 0, cameraPerm.length);
        System.arraycopy(otherPerm, 0, all, cameraPerm.length, otherPerm.length);
        return all;
    }

    @Override
    public PermissionResultMap checkPermissions() {
        PermissionResultMap cm = cameraSource.checkPermissions();
        cm.putAll(otherSource.checkPermissions());
        return cm;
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
        // With no request of its own and false here, a request below API 23 ends as all granted in
        // PermissionRequester.
        return false;
    }

}
