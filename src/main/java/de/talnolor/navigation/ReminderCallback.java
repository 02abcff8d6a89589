/*
 * Receives the result of syncing the active connection's realtime subscription while that
 * connection is being unsubscribed. Every callback is empty, so the outcome is ignored.
 */
package de.talnolor.navigation;

import de.talnolor.notification.push.SyncCallback;

class ReminderCallback implements SyncCallback {
    final NavigationConnectionController controller;

    ReminderCallback(final NavigationConnectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final String msg) {
    }

    @Override
    public void onSuccess() {
    }
}
