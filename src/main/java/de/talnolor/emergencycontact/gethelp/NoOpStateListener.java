/*
 * Permission callback with an empty onResult, so the get-help screen takes no action after the
 * user grants or denies location access.
 */
package de.talnolor.emergencycontact.gethelp;

import de.talnolor.app.permission.PermissionCallback;
import de.talnolor.app.permission.PermissionResultMap;

class NoOpStateListener implements PermissionCallback {

    final GetHelpActivity activity;

    NoOpStateListener(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PermissionResultMap resultMap) {
    }
}
