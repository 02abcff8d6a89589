/*
 * Runnable that removes one listener from the app's pendingCallbacks when it runs, so the removal
 * happens at that later point rather than when the task is created.
 */
package de.talnolor.app;

import de.talnolor.app.permission.PermissionResultListener;

class RemoveListenerTask implements Runnable {
    final TalnolorBaseApp app;
    final PermissionResultListener listener;

    RemoveListenerTask(TalnolorBaseApp app, PermissionResultListener listener) {
        this.app = app;
        this.listener = listener;
    }

    @Override
    public void run() {
        app.pendingCallbacks.remove(listener);
    }
}
