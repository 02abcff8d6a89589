/*
 * After a failed save, enables the save button, hides the progress dialog and shows the error
 * through displayError, all on the UI thread.
 */
package de.talnolor.ui.notification.push;

class ShowErrorTask implements Runnable {

    final SubscribeCallback callback;
    final String message;

    ShowErrorTask(SubscribeCallback callback,String message){
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.screen.saveButton.setEnabled(true);
        callback.screen.progressDialog.dismiss();
        PushSubscribeFragment.displayError(callback.screen, message);
    }

}
