package de.talnolor.notification.push;

import de.talnolor.data.Connection3;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Message2;
import de.talnolor.data.SotSettings;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * A fixed one-entry list around the matched connection, used to report a single result.
 */
public class SingleConnectionResult implements ConnectionList {

    private final Connection3 connection;
    private final ConnectionRequest connectionInfo;

    public SingleConnectionResult(Connection3 matchingConnection, ConnectionRequest connectionInfo) {
        this.connection = matchingConnection;
        this.connectionInfo = connectionInfo;
    }

    @Override
    public void setSortMode(TalnolorDataTypes.ConnectionSortMode mode) {

    }

    @Override
    public boolean updateConnection(Connection3 connection) {
        return false;
    }

    @Override
    public boolean containsId(String checksum) {
        return false;
    }

    @Override
    public Connection3 getConnectionAt(int index) {
        // Every index returns the same connection, since getCount() is always 1.
        return connection;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int messageCount() {
        // Returns 0 although getCount() returns 1.
        return 0;
    }

    @Override
    public String getKey(Connection3 connection) {
        return null;
    }

    @Override
    public boolean isSearching() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always false, as the list always wraps one connection.
        return false;
    }

    @Override
    public Connection3 getFirst() {
        // Returns null even though getConnectionAt() holds a connection.
        return null;
    }

    @Override
    public Connection3 getLast() {
        return null;
    }

    @Override
    public Message2 getMessage(int position) {
        return null;
    }

    @Override
    public RequestError getError() {
        return null;
    }

    @Override
    public TalnolorDateTime getCalcTime() {
        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public SotSettings getSotInfo() {
        return null;
    }

    @Override
    public ConnectionRequest getRequest() {
        return connectionInfo;
    }
}
