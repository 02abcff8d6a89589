/*
 * Wraps a raw HCI result and the connection request that produced it into a TripSearchResult,
 * which is returned as a ConnectionList.
 */
package de.talnolor.hci.convert;

import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.TripSearchResult;
import de.talnolor.hci.model.HCIResult;

public class ConnectionConverter {

    public ConnectionList parseConnections(HCIResult result, ConnectionRequest connectionRequest) {
        return new TripSearchResult(connectionRequest, result);
    }

}
