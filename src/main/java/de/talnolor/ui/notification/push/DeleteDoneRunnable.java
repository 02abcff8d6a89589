/*
 * Runs on the UI thread after a request succeeds, hiding the progress dialog before it reports
 * completion to the fragment's listener.
 */
package de.talnolor.ui.notification.push;

class DeleteDoneRunnable implements Runnable {
    final DeleteCallback callback;

    DeleteDoneRunnable(DeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.progressDialog.dismiss();
        callback.screen.listener.onSubscriptionComplete(callback.screen);
    }
}
