/*
 * Applies a refreshed connection on the UI thread: it copies per-part state first, then restarts
 * navigation with the connection and the manager's existing request.
 */
package de.talnolor.navigation.realtime;

import de.talnolor.data.FullConnection;

class UpdateStateTask implements Runnable {
    final NavigationPushReceiver receiver;
    final FullConnection connection;

    UpdateStateTask(NavigationPushReceiver receiver, FullConnection connection) {
        this.receiver = receiver;
        this.connection = connection;
    }

    @Override
    public void run() {
        receiver.copyItemState(connection);
        receiver.navigationManager.restartNavigation(connection, receiver.navigationManager.getRequest(), null);
    }
}
