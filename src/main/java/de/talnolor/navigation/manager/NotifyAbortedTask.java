/*
 * Delivers ABORTED to one listener; abortNavigation posts one per listener to the UI thread, then
 * stops navigation.
 */
package de.talnolor.navigation.manager;

class NotifyAbortedTask implements Runnable {

    final NavigationManager manager;
    final NavigationEventListener target;

    NotifyAbortedTask(NavigationManager navigationManager, NavigationEventListener l) {
        manager = navigationManager;
        target = l;
    }

    public void run() {
        target.onEvent(NavigationEvent.ABORTED);
    }
}
