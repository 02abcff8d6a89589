/*
 * Forwards each sync event to the UI thread through AppUtils.runOnUiThread, wrapping this callback
 * in a dedicated runnable so it can reach the page, progress dialog and connection view. Start
 * uses DeleteConnectionAlertRunnable, error uses PushDismissAndToastRunnable with the message, and
 * success uses DismissAndNotifyRunnable.
 */
package de.talnolor.ui.planner.request;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppUtils;

class ConnectionPushCallback implements SyncCallback {
    final ConnectionOverviewPage owner;
    final ProgressDialog progressDialog;
    final ConnectionView connectionView;

    ConnectionPushCallback(ConnectionOverviewPage page, ProgressDialog dialog, ConnectionView view) {
        owner = page;
        progressDialog = dialog;
        connectionView = view;
    }

    @Override
    public void onStart() {
        AppUtils.runOnUiThread(new DeleteConnectionAlertRunnable(this));
    }

    @Override
    public void onError(String msg) {
        AppUtils.runOnUiThread(new PushDismissAndToastRunnable(this, msg));
    }

    @Override
    public void onSuccess() {
        AppUtils.runOnUiThread(new DismissAndNotifyRunnable(this));
    }
}
