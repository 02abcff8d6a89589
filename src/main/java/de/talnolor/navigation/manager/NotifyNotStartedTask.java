/*
 * Tells every state listener that startNavigation failed, because there was no route or
 * onStartNavigation returned false; started and running stay false.
 */
package de.talnolor.navigation.manager;

import java.util.Iterator;

class NotifyNotStartedTask implements Runnable {
    final NavigationManager manager;

    NotifyNotStartedTask(NavigationManager navigationManager) {
        manager = navigationManager;
    }

    public void run() {
        for (Iterator iterator = manager.stateListeners.iterator();
             iterator.hasNext();) {
            NavigationStateListener li = (NavigationStateListener)iterator.next();
            li.onStateChanged(NavigationStateListener.NavigationStatus.NOT_STARTED, null);
        }
    }
}
