/*
 * After a successful delete, closes the progress dialog and navigates back to the fragment's
 * parent screen on the UI thread.
 */
package de.talnolor.ui.notification.push;

class DeleteDoneTask implements Runnable {
    final SubscribeDeleteCallback callback;

    DeleteDoneTask(SubscribeDeleteCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        callback.screen.talnolorContext.getNavigator().replaceAt(callback.screen.parentScreen, callback.screen.parentScreen, 9);
    }
}
