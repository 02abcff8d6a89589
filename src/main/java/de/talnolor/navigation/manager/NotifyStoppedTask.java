/*
 * Sends NAVIGATION_STOPPED to every listener on the UI thread after stopNavigation has set
 * stopped.
 */
package de.talnolor.navigation.manager;

import java.util.Iterator;

class NotifyStoppedTask implements Runnable {

    final NavigationManager manager;

    NotifyStoppedTask(NavigationManager navigationManager) {
        manager = navigationManager;
    }

    public void run() {
        // Iterates a snapshot, so a listener removed during a callback still gets this event.
        for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
            NavigationEventListener li = (NavigationEventListener)iterator.next();
            li.onEvent(NavigationEvent.NAVIGATION_STOPPED);
        }
    }
}
