/*
 * Sets the progress message and shows the region save dialog; PushRequestCallback.onStart posts
 * this to the UI thread.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.common.R;

class ShowProgressRunnable implements Runnable {
    final PushRequestCallback owner;

    ShowProgressRunnable(PushRequestCallback pushRequestCallback) {
        this.owner = pushRequestCallback;
    }

    @Override
    public void run() {
        owner.progressDialog.setMessage(owner.owner.screen.getContext()
                .getString(R.string.haf_pushdialog_set_connection_alert));
        owner.progressDialog.show();
    }
}
