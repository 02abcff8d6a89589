/*
 * Calls cancelAll on the region save's HttpTransport when its progress dialog is cancelled, so
 * cancelling the dialog also cancels the request.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.request.HttpTransport;

class RegionSaveCancelListener implements DialogInterface.OnCancelListener {
    final RegionPushScreen.SaveClickListener owner;

    final HttpTransport request;

    RegionSaveCancelListener(RegionPushScreen.SaveClickListener saveClickListener, HttpTransport request) {
        this.owner = saveClickListener;
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        request.cancelAll();
    }
}
