/*
 * Receives the outcome of the realtime push subscription sent for a newly active connection. All
 * three callbacks are empty, so start, failure and success have no effect.
 */
package de.talnolor.navigation;

import de.talnolor.notification.push.SyncCallback;

class ActiveConnectionAlertCallback implements SyncCallback {
    final NavigationConnectionController controller;

    ActiveConnectionAlertCallback(final NavigationConnectionController controller) {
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
