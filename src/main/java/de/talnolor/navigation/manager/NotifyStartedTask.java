package de.talnolor.navigation.manager;

class NotifyStartedTask implements Runnable {
    final NavigationManager manager;
    final NavigationEventListener listener;

    NotifyStartedTask(NavigationManager navigationManager, NavigationEventListener l) {
        manager = navigationManager;
        listener = l;
    }

    /**
     * One task per listener, captured at post time.
     */
    public void run() {
        listener.onEvent(NavigationEvent.NAVIGATION_STARTED);
    }
}
