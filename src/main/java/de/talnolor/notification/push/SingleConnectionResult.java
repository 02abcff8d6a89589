/*
 * Presents exactly one connection as a ConnectionList, together with the request it came from, so
 * listeners that expect a list can receive a single match. Only getConnectionAt, getCount and
 * getRequest return data; the other methods return false, zero or null, and setSortMode does
 * nothing.
 */
package de.talnolor.notification.push;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Message;
import de.talnolor.data.SotSettings;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

public class SingleConnectionResult implements ConnectionList {

    private final FullConnection connection;
    private final ConnectionRequest connectionInfo;

    public SingleConnectionResult(FullConnection matchingConnection, ConnectionRequest connectionInfo) {
        this.connection = matchingConnection;
        this.connectionInfo = connectionInfo;
    }

    @Override
    public void setSortMode(TalnolorDataTypes.ConnectionSortMode mode) {

    }

    @Override
    public boolean updateConnection(FullConnection connection) {
        return false;
    }

    @Override
    public boolean containsId(String checksum) {
        return false;
    }

    @Override
    public FullConnection getConnectionAt(int index) {
        // The index is ignored: getConnectionAt(0) and getConnectionAt(5) both return the same
        // connection, so callers should stay within getCount.
        return connection;
    }

    @Override
    public int getCount() {
        // Always 1, even when the wrapped connection is null.
        return 1;
    }

    @Override
    public int messageCount() {
        return 0;
    }

    @Override
    public String getKey(FullConnection connection) {
        return null;
    }

    @Override
    public boolean hasEarlier() {
        return false;
    }

    @Override
    public boolean hasLater() {
        return false;
    }

    /**
     * getFirst and getLast return null rather than the wrapped connection, so code that needs it
     * must use getConnectionAt.
     */
    @Override
    public FullConnection getFirst() {
        return null;
    }

    @Override
    public FullConnection getLast() {
        return null;
    }

    @Override
    public Message getMessage(int position) {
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

    /**
     * The only link back to the request that NotificationConnectionLoader passes in when it builds
     * this list.
     */
    @Override
    public ConnectionRequest getRequest() {
        return connectionInfo;
    }
}
