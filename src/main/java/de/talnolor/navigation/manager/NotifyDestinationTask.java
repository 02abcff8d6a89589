/*
 * Runs on the UI thread after notifyDestinationReached, telling every listener the destination was
 * reached.
 */
package de.talnolor.navigation.manager;

import java.util.Iterator;

class NotifyDestinationTask implements Runnable {
    final NavigationManager manager;
    final boolean stopAfter;

    NotifyDestinationTask(NavigationManager navigationManager, boolean flag) {
        manager = navigationManager;
        stopAfter = flag;
    }

    public void run() {
        // Holding the list lock makes addListener and removeListener wait until the loop ends.
        synchronized (manager.listeners) {
            for (Iterator iterator = manager.listeners.iterator(); iterator.hasNext();) {
                NavigationEventListener li = (NavigationEventListener)iterator.next();
                li.onEvent(NavigationEvent.DESTINATION_REACHED);
            }
        }

        // Passing true also clears the persisted active connection and drops route and request.
        if (stopAfter)
            manager.stopNavigation(true);
    }
}
