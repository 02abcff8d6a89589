package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

import de.talnolor.request.HttpTransport;

/**
 * Cancelling the progress dialog of the details aborts every request on its transport.
 */
class PushProgressCancelListener implements DialogInterface.OnCancelListener {
    final ConnectionDetailFragment fragment;
    final HttpTransport transport;

    PushProgressCancelListener(ConnectionDetailFragment fragment, HttpTransport transport) {
        this.fragment = fragment;
        this.transport = transport;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This stops every request on the given transport, including any that share it with the
        // push request.
        transport.cancelAll();
    }
}
