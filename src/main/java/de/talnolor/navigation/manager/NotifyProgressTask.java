/*
 * Sends the progress pair to one listener.
 */
package de.talnolor.navigation.manager;

class NotifyProgressTask implements Runnable {
    final NavigationManager manager;
    final NavigationEventListener listener;

    NotifyProgressTask(NavigationManager navigationManager, NavigationEventListener l) {
        manager = navigationManager;
        listener = l;
    }

    public void run() {
        // Progress is read when the task runs, not when it was posted, so the listener sees
        // current values.
        listener.onProgressChanged(manager.getProgress(), manager.getProgressMax());
    }
}
