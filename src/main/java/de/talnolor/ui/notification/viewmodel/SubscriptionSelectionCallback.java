/*
 * Loader listener for the departed-trip route of ConnectionRequestHelper. A found connection
 * becomes the target of the new request. If none is found, the trip's stored request is used
 * directly, so the ConnectionCallback receives a request either way.
 */
package de.talnolor.ui.notification.viewmodel;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.notification.push.NotificationConnectionLoader;

final class SubscriptionSelectionCallback implements NotificationConnectionLoader.ConnectionLoadListener {
    final PushSubscription trip;
    final ConnectionRequestHelper.ConnectionCallback callback;

    SubscriptionSelectionCallback(PushSubscription trip, ConnectionRequestHelper.ConnectionCallback callback) {
        this.trip = trip;
        this.callback = callback;
    }

    @Override
    public void onConnectionFound(FullConnection con, ConnectionList connectionList,
            AbstractConnectionRequest abstractConnectionRequest) {
        // Only the found connection is used; the connection list and the loader's own request are
        // ignored.
        ConnectionRequestHelper.requestConnectionWithTarget(trip, con, callback);
    }

    @Override
    public void onNoConnection() {
        ConnectionRequestHelper.requestConnectionDirect(trip, callback);
    }
}
