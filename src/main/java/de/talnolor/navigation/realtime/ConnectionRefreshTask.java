/*
 * Runs a prepared connection request for the navigation manager's current route; the receiver
 * starts it on its own thread, and results arrive through listeners already attached to the
 * request.
 */
package de.talnolor.navigation.realtime;

import de.talnolor.data.request.connection.AbstractConnectionRequest;

class ConnectionRefreshTask implements Runnable {
    final NavigationPushReceiver receiver;
    final AbstractConnectionRequest request;

    ConnectionRefreshTask(NavigationPushReceiver receiver, AbstractConnectionRequest request) {
        this.receiver = receiver;
        this.request = request;
    }

    @Override
    public void run() {
        request.loadConnections(receiver.navigationManager.getRoute());
    }
}
