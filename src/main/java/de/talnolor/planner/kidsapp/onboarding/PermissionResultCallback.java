/*
 * Permission result handler for the location page. It runs onGranted, the runnable that moves to
 * the next page, only when every requested permission is granted; any denial shows the settings
 * dialog instead.
 */
package de.talnolor.planner.kidsapp.onboarding;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;

class PermissionResultCallback implements PermissionCallback {
    final LocationPermissionPage page;
    final Runnable onGranted;

    PermissionResultCallback(LocationPermissionPage page, Runnable onGranted) {
        this.page = page;
        this.onGranted = onGranted;
    }

    @Override
    public void onResult(PermissionResultMap permissionsRequested) {
        if (permissionsRequested.allGranted()) {
            onGranted.run();
        } else {
            page.showSettingsDialog();
        }
    }
}
