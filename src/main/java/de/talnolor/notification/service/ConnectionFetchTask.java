/*
 * Runnable that rebuilds the owner's stored connection over HTTP. On the thread that runs it, it
 * hands the result, or null on any exception, back to ConnectionAlertHandler.onConnectionLoaded.
 */
package de.talnolor.notification.service;

import de.talnolor.data.FullConnection;
import de.talnolor.request.ConnectionReconstructor;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;

/**
 * This class is responsible for fetching remotely the connection data.
 */
class ConnectionFetchTask implements Runnable {

    final ConnectionAlertHandler owner;

    ConnectionFetchTask(ConnectionAlertHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // fetch connection
            HttpTransport transp = HttpTransportFactory.create(owner.context);
            transp.setTimeout(1000 * 10);
            transp.setReadTimeout(10000);

            // The empty listener drops request events; only the return value is used.
            final FullConnection conn = ConnectionReconstructor.reconstructConnection(
                    owner.context, owner.connection, transp, owner.new EmptyConnectionListener());

            // update alert state
            owner.onConnectionLoaded(conn);
        } catch (Exception e) {
            // Failures still reach the owner, so the alert is shown and rescheduled instead of
            // being lost.
            owner.onConnectionLoaded(null);
        }
    }
}
