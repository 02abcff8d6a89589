/*
 * Permission callback that relaunches the camera for its PhotoShooter only when all requested
 * permissions were granted; otherwise it does nothing.
 */
package de.talnolor.utils;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;

class PermissionGrantListener implements PermissionCallback {
    final PhotoShooter shooter;

    PermissionGrantListener(PhotoShooter shooter) {
        this.shooter = shooter;
    }

    @Override
    public void onResult(PermissionResultMap results) {
        if (results.allGranted()) {
            shooter.launchCamera();
        }
    }
}
