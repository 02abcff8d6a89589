/*
 * Cancels every request on the transport used for a delete when the delete's progress dialog is
 * cancelled; this transport is separate from the fragment's subscriptionHandle.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.request.HttpTransport;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final PushSubscribeFragment screen;
    final HttpTransport handle;

    DeleteCancelListener(PushSubscribeFragment screen, HttpTransport handle){
        this.screen = screen;
        this.handle = handle;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handle.cancelAll();
    }
}
