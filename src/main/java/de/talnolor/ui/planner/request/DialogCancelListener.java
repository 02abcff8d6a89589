/*
 * When the dialog is cancelled, calls cancelAll on the HttpTransport given at construction.
 */
package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

import de.talnolor.request.HttpTransport;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ConnectionOverviewPage owner;
    final HttpTransport dialogCallback;

    DialogCancelListener(ConnectionOverviewPage page, HttpTransport transport) {
        owner = page;
        dialogCallback = transport;
    }

    @Override
    public void onCancel(DialogInterface di) {
        // Runs on every cancel, however the dialog was cancelled.
        dialogCallback.cancelAll();
    }
}
