package de.talnolor.ui.planner.request;

import android.widget.Toast;

/**
 * Error path of ProgressNotificationListener: it closes that listener's progress dialog and then
 * shows the given message as a short toast, using the planner's context.
 */
class DismissProgressAndToastRunnable implements Runnable {
    final ProgressNotificationListener listener;
    final String message;

    DismissProgressAndToastRunnable(ProgressNotificationListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.progressDialog.dismiss();
        Toast.makeText(listener.planner.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
