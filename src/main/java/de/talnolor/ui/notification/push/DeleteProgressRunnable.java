/*
 * Runs on the UI thread when a request starts; the loading layout is set only after show(), once
 * the dialog has built its own content.
 */
package de.talnolor.ui.notification.push;

import de.talnolor.android.R;

class DeleteProgressRunnable implements Runnable {
    final DeleteCallback callback;

    DeleteProgressRunnable(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Show progress
        callback.screen.progressDialog.show();
        callback.screen.progressDialog.setContentView(R.layout.haf_load_view);
    }
}
