/*
 * Handles cancellation of the fragment's progress dialog by cancelling every call on the
 * fragment's current HTTP transport; if no request has been started yet, it does nothing.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final CreateProgressDialogRunnable parentTask;

    ProgressCancelListener(CreateProgressDialogRunnable parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (parentTask.screen.pendingRequest != null) {
            parentTask.screen.pendingRequest.cancelAll();
        }
    }
}
