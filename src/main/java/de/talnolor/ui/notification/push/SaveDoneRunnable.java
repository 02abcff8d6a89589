/*
 * Runs on the UI thread after a request succeeds, hiding the progress dialog and then asking the
 * navigator to replace with callingScreen, passed both as the new screen and as the anchor.
 */
package de.talnolor.ui.notification.push;

class SaveDoneRunnable implements Runnable {
    final SaveCallback callback;

    SaveDoneRunnable(SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Return to the calling screen
        callback.screen.progressDialog.dismiss();
        callback.screen.talnolorContext.getNavigator().replaceAt(callback.screen.callingScreen, callback.screen.callingScreen,
                9);
    }
}
