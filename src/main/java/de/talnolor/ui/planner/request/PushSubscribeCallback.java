/*
 * Each callback posts its work to the UI thread through AppUtils.runOnUiThread before touching the
 * dialog or fragment, so the sync code may call it from another thread. onStart sets the message
 * and shows the dialog, and both onError and onSuccess dismiss it.
 */
package de.talnolor.ui.planner.request;

import android.app.ProgressDialog;
import android.widget.Toast;

import de.talnolor.common.R;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.utils.AppUtils;

/**
 * Subscribes the connection shown in the details to push alerts. The progress dialog shows while
 * the request runs; afterwards the options menu reflects the new subscription.
 */
class PushSubscribeCallback implements SyncCallback {
    final ConnectionDetailFragment fragment;
    final ProgressDialog dialog;
    final PushSubscription subscription;

    PushSubscribeCallback(ConnectionDetailFragment fragment, ProgressDialog dialog, PushSubscription subscription) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.subscription = subscription;
    }

    @Override
    public void onStart() {
        AppUtils.runOnUiThread(() -> {
            dialog.setMessage(fragment.getContext().getString(R.string.haf_pushdialog_set_connection_alert));
            dialog.show();
        });
    }

    @Override
    public void onError(String message) {
        AppUtils.runOnUiThread(() -> {
            dialog.dismiss();
            // The toast shows the message passed in by the sync code, unchanged.
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onSuccess() {
        AppUtils.runOnUiThread(() -> {
            dialog.dismiss();
            // updateDetails is called only on success, after the dialog is dismissed.
            fragment.updateDetails();
        });
    }
}
