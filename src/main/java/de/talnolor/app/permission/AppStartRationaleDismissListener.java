/*
 * Passes the dismissal of the app-start rationale dialog on to the waiting BooleanCallback, always
 * with true, so the permission request continues.
 */
package de.talnolor.app.permission;

import android.content.DialogInterface;

class AppStartRationaleDismissListener implements DialogInterface.OnDismissListener {

    final AppStartRationale owner;

    final BooleanCallback callback;

    AppStartRationaleDismissListener(AppStartRationale owner, BooleanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        callback.accept(true);
    }

}
