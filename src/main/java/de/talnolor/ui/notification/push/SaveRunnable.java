/*
 * Deferred save action handed to PushManager.runIfUserHasAgreed; when run, it calls
 * sendSubscription on the click listener's fragment.
 */
package de.talnolor.ui.notification.push;

class SaveRunnable implements Runnable {
    final SaveClickListener clickListener;

    SaveRunnable(SaveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.screen.sendSubscription();
    }
}
