package de.talnolor.ui.planner.request;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppUtils;

/**
 * Sync callback that reports a push operation in a progress dialog. onStart shows the dialog with
 * the set-connection-alert text, onError closes it and shows the message as a toast, and onSuccess
 * closes it and updates the push icon. Each callback only posts a runnable through
 * AppUtils.runOnUiThread, so the dialog and views are changed there.
 */
class ProgressNotificationListener implements SyncCallback {
    final ConnectionOverviewPage planner;
    final ProgressDialog progressDialog;
    final ConnectionView connectionView;

    ProgressNotificationListener(ConnectionOverviewPage planner, ProgressDialog progressDialog, ConnectionView connectionView) {
        this.planner = planner;
        this.progressDialog = progressDialog;
        this.connectionView = connectionView;
    }

    @Override
    public void onStart() {
        AppUtils.runOnUiThread(new SetConnectionAlertRunnable(this));
    }

    @Override
    public void onError(final String message) {
        AppUtils.runOnUiThread(new DismissProgressAndToastRunnable(this, message));
    }

    @Override
    public void onSuccess() {
        AppUtils.runOnUiThread(new FinishConnectionLoadRunnable(this));
    }
}
