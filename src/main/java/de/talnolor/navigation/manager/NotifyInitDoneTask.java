/*
 * Reports success to the stored init callback after completeInitialization has set initialized.
 */
package de.talnolor.navigation.manager;

class NotifyInitDoneTask implements Runnable {
    final NavigationManager manager;

    NotifyInitDoneTask(NavigationManager navigationManager) {
        manager = navigationManager;
    }

    public void run() {
        manager.initCallback.onSuccess();
    }
}
