package de.talnolor.ui.planner.request;

/**
 * Success path of ProgressNotificationListener: it closes the dialog and updates the push icon.
 * When the planner's trip is suspended, it also calls togglePushPause(true); the trip is used
 * without a null check.
 */
class FinishConnectionLoadRunnable implements Runnable {
    final ProgressNotificationListener listener;

    FinishConnectionLoadRunnable(ProgressNotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progressDialog.dismiss();
        listener.connectionView.updatePushIcon();
        if (listener.planner.trip.isSuspended()) {
            listener.planner.togglePushPause(true);
        }
    }
}
