/*
 * Ends the fetch when the user cancels the wait dialog.
 */
package de.talnolor.utils;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ShowProgressTask progressTask;

    ProgressCancelListener(ShowProgressTask showProgressTask) {
        progressTask = showProgressTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Must run before stop(), because deliverNoResult skips the callback once cancelled is
        // set.
        progressTask.owner.deliverNoResult();
        progressTask.owner.stop();
    }
}
