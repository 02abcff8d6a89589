/*
 * Tells every state listener on the UI thread that resumeNavigation was refused: the subclass
 * returned false and the manager is not pausable, so navigation stays paused.
 */
package de.talnolor.navigation.manager;

import java.util.Iterator;

class NotifyNotResumedTask implements Runnable {
    final NavigationManager manager;

    NotifyNotResumedTask(NavigationManager navigationManager) {
        manager = navigationManager;
    }

    public void run() {
        for (Iterator iterator = manager.stateListeners.iterator(); iterator.hasNext();) {
            NavigationStateListener li = (NavigationStateListener)iterator.next();
            li.onStateChanged(NavigationStateListener.NavigationStatus.NOT_RESUMED, null);
        }
    }
}
