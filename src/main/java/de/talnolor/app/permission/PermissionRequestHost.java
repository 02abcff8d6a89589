/*
 * Lets a requester subscribe to permission results and start a system request tagged with a
 * request code.
 */
package de.talnolor.app.permission;

public interface PermissionRequestHost {

    void registerListener(PermissionResultListener listener);

    void unregisterListener(PermissionResultListener listener);

    void askForPermissions(String[] permissions, int requestCode);

}
