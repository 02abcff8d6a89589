/*
 * Tells every state listener on the UI thread that pauseNavigation was refused, with no message.
 */
package de.talnolor.navigation.manager;

import java.util.Iterator;

class NotifyNotPausedTask implements Runnable {
    final NavigationManager manager;

    NotifyNotPausedTask(NavigationManager navigationManager) {
        manager = navigationManager;
    }

    /**
     * Sent when a non-pausable manager refused to pause; navigation keeps running.
     */
    public void run() {
        // stateListeners is read when the task runs, so a reset() before then means the new, empty
        // list is used.
        for (Iterator iterator = manager.stateListeners.iterator();
             iterator.hasNext();) {
            NavigationStateListener li = (NavigationStateListener)iterator.next();
            li.onStateChanged(NavigationStateListener.NavigationStatus.NOT_PAUSED, null);
        }
    }
}
