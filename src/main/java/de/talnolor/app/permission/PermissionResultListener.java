/*
 * Receives request results; the two arrays are parallel, index by index.
 */
package de.talnolor.app.permission;

public interface PermissionResultListener {

    void onPermissionsResult(int requestCode, String[] grantedPermissions, int[] grantResults);

}
