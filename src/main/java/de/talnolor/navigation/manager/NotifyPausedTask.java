/*
 * Delivers NAVIGATION_PAUSED to one listener; pauseNavigation posts one per listener after setting
 * paused and clearing running.
 */
package de.talnolor.navigation.manager;

class NotifyPausedTask implements Runnable {
    final NavigationManager manager;
    final NavigationEventListener listener;

    NotifyPausedTask(NavigationManager navigationManager, NavigationEventListener l) {
        manager = navigationManager;
        listener = l;
    }

    public void run() {
        listener.onEvent(NavigationEvent.NAVIGATION_PAUSED);
    }
}
