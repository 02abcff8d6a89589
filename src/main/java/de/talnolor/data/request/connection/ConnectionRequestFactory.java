/*
 * Builds the connection request object that matches the configured search method. The online
 * method creates the network service and the offline method creates a local service. The hybrid
 * method wraps both in a CombinedConnectionService. The choice between the two local services
 * depends on whether the offline data can be used.
 */
package de.talnolor.data.request.connection;

import android.content.Context;

import de.talnolor.app.MainConfig;

public class ConnectionRequestFactory {
    public static AbstractConnectionRequest create(Context context, ConnectionRequest request) {

        // An online request is built for every method except OFFLINE, and an offline request for
        // every method except ONLINE, so HYBRID gets both.
        AbstractConnectionRequest onlineRequest = MainConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.OFFLINE
                ? createOnlineRequest(context, request)
                : null;
        AbstractConnectionRequest offlineRequest = MainConfig.getInstance().getSearchMethod() != MainConfig.SearchMethod.ONLINE
                ? createOfflineRequest(request)
                : null;

        switch (MainConfig.getInstance().getSearchMethod()) {
            case ONLINE:
                return onlineRequest;
            case OFFLINE:
                return offlineRequest;
            case HYBRID:
                return new CombinedConnectionService(onlineRequest, offlineRequest);
        }
        // Reached only if the search method matches none of the three cases.
        return null;
    }

    public static AbstractConnectionRequest createOfflineRequest(ConnectionRequest request) {
        // Uses OfflineConnectionService when the offline data can be used, and
        // LocalConnectionRequest otherwise.
        return MainConfig.getInstance().isOfflineDataUsable() ? new OfflineConnectionService(request) : new LocalConnectionRequest(request);
    }

    public static AbstractConnectionRequest createOnlineRequest(Context context, ConnectionRequest request) {
        return new SearchConnectionService(context, request);
    }
}
