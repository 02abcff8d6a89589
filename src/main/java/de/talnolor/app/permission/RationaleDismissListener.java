/*
 * Passes the dismissal of the rationale dialog built by ActivityPermissionRationale on to a
 * BooleanCallback, always with true, so the requester goes on to ask for the permissions.
 */
package de.talnolor.app.permission;

import android.content.DialogInterface;

class RationaleDismissListener implements DialogInterface.OnDismissListener {

    final ActivityPermissionRationale owner;

    final BooleanCallback callback;

    RationaleDismissListener(ActivityPermissionRationale owner, BooleanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        callback.accept(true);
    }

}
