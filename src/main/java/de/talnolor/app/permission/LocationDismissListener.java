/*
 * Dismiss listener for the standard location rationale; it reports true to the callback however
 * the dialog was closed.
 */
package de.talnolor.app.permission;

import android.content.DialogInterface;

class LocationDismissListener implements DialogInterface.OnDismissListener {
    final LocationRationale task;
    LocationDismissListener(LocationRationale task) { this.task = task; }
    @Override
    public void onDismiss(DialogInterface dialog) { task.callback.accept(true); }
}
