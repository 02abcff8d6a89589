/*
 * Lets PermissionRequester show the system permission dialog through the activity via
 * ActivityCompat.requestPermissions. Both listener methods are empty, so results reach no
 * PermissionResultListener through this host.
 */
package de.talnolor.emergencycontact.gethelp;

import androidx.core.app.ActivityCompat;

import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionResultListener;

class PermissionRequestHandler implements PermissionRequestHost {

    final GetHelpActivity activity;

    PermissionRequestHandler(GetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void askForPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void registerListener(PermissionResultListener listener) {
    }

    @Override
    public void unregisterListener(PermissionResultListener listener) {
    }
}
