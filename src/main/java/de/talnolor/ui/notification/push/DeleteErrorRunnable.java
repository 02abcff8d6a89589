/*
 * Runs on the UI thread after a request fails; it hides the progress dialog first, then passes the
 * message to showError, which may drop it.
 */
package de.talnolor.ui.notification.push;

class DeleteErrorRunnable implements Runnable {
    final DeleteCallback callback;
    final String message;

    DeleteErrorRunnable(DeleteCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        // Show error to user
        callback.screen.progressDialog.dismiss();
        callback.screen.showError(message);
    }
}
