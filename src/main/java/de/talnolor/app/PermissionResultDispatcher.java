/*
 * Forwards one permission request result to every listener in the app's pendingCallbacks, passing
 * request code, permissions and grant results unchanged. Listeners are not removed here;
 * RemoveListenerTask does that separately.
 */
package de.talnolor.app;

import de.talnolor.app.permission.PermissionResultListener;

class PermissionResultDispatcher implements Runnable {

    final TalnolorBaseApp app;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    PermissionResultDispatcher(TalnolorBaseApp app, int requestCode, String[] permissions,
                               int[] grantResults) {
        this.app = app;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void run() {
        for (PermissionResultListener pendingCallback : app.pendingCallbacks) {
            pendingCallback.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
