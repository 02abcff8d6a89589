/*
 * After a successful save, on the UI thread, hides the progress dialog and then hands the fragment
 * to its completion listener.
 */
package de.talnolor.ui.notification.push;

class CompleteTask implements Runnable {

    final SubscribeCallback callback;

    CompleteTask(SubscribeCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.screen.progressDialog.dismiss();
        callback.screen.listener.onSubscriptionComplete(callback.screen);
    }

}
