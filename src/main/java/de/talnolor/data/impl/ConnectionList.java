/*
 * Holds the result of one connection search: an ordered list of connections, the earliest and
 * latest ones, flags for earlier and later results, messages, a calculation time, an error and the
 * request. The constructors set only the request and the error, and the other protected fields are
 * left for subclasses to fill. setSortMode reorders the list in place. updateConnection swaps in a
 * newer version of a connection wherever it finds a match.
 */
package de.talnolor.data.impl;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionComparator;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Message;
import de.talnolor.data.SotSettings;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.ConnectionRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConnectionList implements de.talnolor.data.ConnectionList {

    protected List<FullConnection> connections = new ArrayList<>();
    protected boolean hasEarlier;
    protected boolean hasLater;
    protected FullConnection earliest;
    protected FullConnection latest;
    protected TalnolorDateTime calcTime;
    protected boolean complete;
    protected List<Message> messages = new ArrayList<>();
    protected SotSettings sotInfo;
    protected RequestError error;
    protected ConnectionRequest connectionRequest;

    /**
     * Stores a new ConnectionRequest built from the given one rather than the caller's object. A
     * null request leaves the field null, which createComparator treats as trusted.
     */
    protected ConnectionList(ConnectionRequest departurePath) {
        if (departurePath != null) {
            connectionRequest = new ConnectionRequest(departurePath);
        }
    }

    public ConnectionList(ConnectionRequest departurePath, RequestError errorOptions) {
        this(departurePath);
        error = errorOptions;
    }

    @Override
    public int getCount() {
        // The protected list can be replaced by subclasses, so a null list counts as zero entries.
        return connections == null ? 0 : connections.size();
    }

    @Override
    public FullConnection getConnectionAt(int index) {
        return connections.get(index);
    }

    @Override
    public void setSortMode(TalnolorDataTypes.ConnectionSortMode sortMode) {
        // Sorts in place, so after this call the indexes used with getConnectionAt follow the new
        // order.
        Collections.sort(this.connections, createComparator(sortMode));
    }

    protected Comparator<FullConnection> createComparator(TalnolorDataTypes.ConnectionSortMode sortMode) {
        // The comparator gets trust = true when there is no request or the request is active, and
        // false only for an inactive request.
        boolean trust = connectionRequest == null || connectionRequest.isActive();
        return new ConnectionComparator(sortMode, trust);
    }

    @Override
    public ConnectionRequest getRequest() {
        return this.connectionRequest;
    }

    @Override
    public boolean hasEarlier() {
        return hasEarlier;
    }

    @Override
    public boolean hasLater() {
        return hasLater;
    }

    @Override
    public FullConnection getFirst() {
        return earliest;
    }

    @Override
    public FullConnection getLast() {
        return latest;
    }

    @Override
    public RequestError getError() {
        return error;
    }

    @Override
    public TalnolorDateTime getCalcTime() {
        return calcTime;
    }

    @Override
    public boolean hasMore() {
        return complete;
    }

    @Override
    public SotSettings getSotInfo() {
        return sotInfo;
    }

    @Override
    public boolean updateConnection(FullConnection con) {
        boolean updated = false;
        // The list position is found through ConnectionUtils, while earliest and latest are
        // matched by checksum, so one call can replace the connection in up to three places. con
        // must not be null when earliest or latest is set, since its checksum is read. The result
        // is true if any replacement happened.
        int index = ConnectionUtils.indexOfConnection(this.connections, con);
        if (index >= 0) {
            connections.set(index, con);
            updated = true;
        }
        if (earliest != null
                && earliest.getChecksum().equals(con.getChecksum())) {
            earliest = con;
            updated = true;

        }
        if (latest != null
                && latest.getChecksum().equals(con.getChecksum())) {
            latest = con;
            updated = true;
        }
        return updated;
    }

    @Override
    public String getKey(FullConnection con) {
        return null;
    }

    @Override
    public boolean containsId(String id) {
        // The id is not consulted; the result is true whenever earlier or later results exist.
        return hasLater() || hasEarlier();
    }

    @Override
    public int messageCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Message getMessage(int index) {
        return messages.get(index);
    }

}
