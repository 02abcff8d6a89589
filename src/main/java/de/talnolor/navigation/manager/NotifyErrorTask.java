/*
 * Forwards a request error message to the init callback on the UI thread; initialize must have set
 * initCallback.
 */
package de.talnolor.navigation.manager;

class NotifyErrorTask implements Runnable {
    final NavigationManager manager;
    final String message;

    NotifyErrorTask(NavigationManager navigationManager, String message) {
        manager = navigationManager;
        this.message = message;
    }

    public void run() {
        manager.initCallback.onError(message);
    }
}
