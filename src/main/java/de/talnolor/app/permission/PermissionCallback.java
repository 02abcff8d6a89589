/*
 * Receives the per-permission outcome of a request as a result map.
 */
package de.talnolor.app.permission;

public interface PermissionCallback {
    void onResult(PermissionResultMap permissionMap);
}
