/*
 * Sends NAVIGATION_RESUMED to every listener on the UI thread; one task covers all listeners,
 * unlike the started and paused tasks.
 */
package de.talnolor.navigation.manager;

import java.util.Iterator;

class NotifyResumedTask implements Runnable {
    final NavigationManager manager;

    NotifyResumedTask(NavigationManager navigationManager) {
        manager = navigationManager;
    }

    public void run() {
        // The copy-on-write list lets this loop run without taking the list lock.
        for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
            NavigationEventListener li = (NavigationEventListener)iterator.next();
            li.onEvent(NavigationEvent.NAVIGATION_RESUMED);
        }
    }
}
