/*
 * Deferred save action handed to the agreement check; running it calls sendSubscription on the
 * listener's fragment.
 */
package de.talnolor.ui.notification.push;

class SubscribeSaveRunnable implements Runnable {

    final SubscribeSaveClickListener listener;

    SubscribeSaveRunnable(SubscribeSaveClickListener listener){
        this.listener = listener;
    }


    @Override
    public void run() {
        listener.screen.sendSubscription();
    }

}
