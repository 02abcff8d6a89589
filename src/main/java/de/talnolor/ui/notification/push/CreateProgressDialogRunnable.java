/*
 * Builds the fragment's progress dialog on the UI thread and wires its cancel event to
 * ProgressCancelListener, so cancelling the dialog also cancels the pending request.
 */
package de.talnolor.ui.notification.push;

import android.app.ProgressDialog;

class CreateProgressDialogRunnable implements Runnable {
    final PushIntervalFragment screen;

    CreateProgressDialogRunnable(PushIntervalFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.progressDialog = new ProgressDialog(screen.getContext());
        screen.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }
}
