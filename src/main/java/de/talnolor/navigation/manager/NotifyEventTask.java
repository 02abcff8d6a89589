/*
 * Delivers one event to one listener; notifyEvent posts one instance per registered listener, so
 * each callback runs on the UI thread.
 */
package de.talnolor.navigation.manager;

class NotifyEventTask implements Runnable {
    final NavigationManager manager;
    final NavigationEventListener listener;
    final NavigationEvent event;

    NotifyEventTask(NavigationManager navigationManager, NavigationEventListener l, NavigationEvent navigationevent) {
        manager = navigationManager;
        listener = l;
        event = navigationevent;
    }

    public void run() {
        listener.onEvent(event);
    }
}
