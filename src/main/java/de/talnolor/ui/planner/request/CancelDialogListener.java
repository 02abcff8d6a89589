/*
 * Calls cancelAll on the transport whenever the dialog it is attached to is cancelled, for example
 * by the back key; the stored page reference is never read.
 */
package de.talnolor.ui.planner.request;

import android.content.DialogInterface;

import de.talnolor.request.HttpTransport;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ConnectionOverviewPage page;
    final HttpTransport transport;

    CancelDialogListener(ConnectionOverviewPage page, HttpTransport transport) {
        this.page = page;
        this.transport = transport;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        transport.cancelAll();
    }
}
