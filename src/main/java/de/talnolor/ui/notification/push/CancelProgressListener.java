/*
 * Cancels every request on the fragment's subscription transport when the progress dialog built by
 * CreateProgressTask is cancelled.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

class CancelProgressListener implements DialogInterface.OnCancelListener {
    final CreateProgressTask task;

    CancelProgressListener(CreateProgressTask task){
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Null until the first save request is sent.
        if (task.screen.subscriptionHandle != null)
        {
            task.screen.subscriptionHandle.cancelAll();
        }
    }
}
