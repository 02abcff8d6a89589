/*
 * Dismiss listener for the kids location notice; it reports true to the stored callback however
 * the dialog was closed.
 */
package de.talnolor.app.permission;

import android.content.DialogInterface;

class KidsLocationDismissListener implements DialogInterface.OnDismissListener {
    final KidsLocationRationale task;
    KidsLocationDismissListener(KidsLocationRationale task) { this.task = task; }
    @Override
    public void onDismiss(DialogInterface dialog) { task.callback.accept(true); }
}
