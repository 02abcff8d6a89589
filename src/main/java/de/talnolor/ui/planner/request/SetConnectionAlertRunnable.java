package de.talnolor.ui.planner.request;

import de.talnolor.common.R;

/**
 * Start step of ProgressNotificationListener: it sets the dialog's message to the
 * set-connection-alert text and shows the dialog. The error or success runnable later dismisses
 * that same dialog.
 */
class SetConnectionAlertRunnable implements Runnable {
    final ProgressNotificationListener listener;

    SetConnectionAlertRunnable(ProgressNotificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progressDialog.setMessage(listener.planner.getContext().getString(R.string.haf_pushdialog_set_connection_alert));
        listener.progressDialog.show();
    }
}
