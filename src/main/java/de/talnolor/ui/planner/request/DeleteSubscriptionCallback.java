package de.talnolor.ui.planner.request;

import android.app.ProgressDialog;

import de.talnolor.notification.push.SyncCallback;
import de.talnolor.utils.AppUtils;

/**
 * Removes the push subscription of the connection shown in the details. The progress dialog shows
 * while the request runs; afterwards the options menu reflects the removed subscription.
 */
class DeleteSubscriptionCallback implements SyncCallback {
    final ConnectionDetailFragment fragment;
    final ProgressDialog dialog;

    DeleteSubscriptionCallback(ConnectionDetailFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        // Callbacks may arrive off the UI thread, so each step is posted through
        // AppUtils.runOnUiThread before it touches the dialog or the fragment.
        AppUtils.runOnUiThread(new ShowDeleteAlertRunnable(this));
    }

    @Override
    public void onError(String message) {
        AppUtils.runOnUiThread(new DismissAndToastRunnable(this, message));
    }

    @Override
    public void onSuccess() {
        AppUtils.runOnUiThread(new DismissAndRefreshRunnable(this));
    }
}
