/*
 * Common contract for each permission kind: query its state, request it, and say whether asking is
 * needed.
 */
package de.talnolor.app.permission;

public interface PermissionHandler {
    String[] getPermissions();
    PermissionResultMap checkPermissions();
    boolean isGranted();
    void requestPermissions(PermissionCallback callback);
    boolean isPermissionRequired();
}
