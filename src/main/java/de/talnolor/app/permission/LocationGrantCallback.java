/*
 * Wraps a permission callback so that every result passing through reports ACCESS_FINE_LOCATION as
 * granted, then hands the same map on.
 */
package de.talnolor.app.permission;

class LocationGrantCallback implements PermissionCallback {

    final AppStartPermissions owner;

    final PermissionCallback callback;

    LocationGrantCallback(AppStartPermissions owner, PermissionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(PermissionResultMap results) {
        results.put(android.Manifest.permission.ACCESS_FINE_LOCATION, true);
        callback.onResult(results);
    }

}
