/*
 * Merges the result lists of several requests into one flat, sorted list of connections for a
 * single configured group. The per-request lists live in requestStates, ordered by the group's
 * request ids. Every update, removal, sort-mode change or matching connection update rebuilds the
 * flat items from scratch. A list that has a section for this group, when the group is aware of
 * sections, contributes that section's items for the current sort mode. Otherwise only the group's
 * own requests contribute their plain connections. Duplicates are dropped by checksum, keeping the
 * first contributor, and the result is sorted by timestamp and then by sort mode.
 */
package de.talnolor.data.request.connection.groups;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionGroupSet;
import de.talnolor.data.ConnectionGroups;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.ItemList;
import de.talnolor.data.SectionGroup;
import de.talnolor.data.SortedConnectionGroup;
import de.talnolor.data.TimedValue;
import de.talnolor.data.impl.ConnectionList;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.ListOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A subclass of {@link ConnectionList} that merges multiple {@link ConnectionList}s into a
 * group of sections that can also be updated by one request.
 */
public class GroupedConnectionList extends ConnectionList implements SectionGroup {
    /**
     * Overwritten by the constructor; it selects which sorted sub-group's items are taken from
     * sectioned lists.
     */
    private TalnolorDataTypes.ConnectionSortMode sortMode = TalnolorDataTypes.ConnectionSortMode.TIME;

    /**
     * The iteration order of this map decides which request wins duplicate connections and the
     * order of getSections.
     */
    private final SortedMap<String, de.talnolor.data.ConnectionList> requestStates;
    private final ConnectionGroupConfiguration groupConfiguration;
    /**
     * Rebuilt together with itemRequestIds; the two always describe the same set of connections.
     */
    private List<TimedValue> items = new ArrayList<>();
    private Map<String, String> itemRequestIds = new HashMap<>();
    /**
     * When false, findGroupResult never looks at sections, so only the group's own requests add
     * items.
     */
    private final boolean groupAware;

    GroupedConnectionList(ConnectionRequest connectionRequest,
            ConnectionGroupConfiguration connectionGroupConfiguration, boolean groupAware,
            TalnolorDataTypes.ConnectionSortMode sortMode) {
        super(connectionRequest);
        this.groupConfiguration = connectionGroupConfiguration;
        calcTime = new TalnolorDateTime();

        this.groupAware = groupAware;
        this.sortMode = sortMode;
        // Keys are ordered by ListOrderComparator over the group's request ids, rather than
        // alphabetically.
        this.requestStates = new TreeMap<>(
                new ListOrderComparator(connectionGroupConfiguration.getRequestIds()));

    }

    /**
     * Updates a state at a request.
     */
    void updateRequestState(String requestId, de.talnolor.data.ConnectionList connectionList) {
        // Replaces any earlier state for the same request id.
        this.requestStates.put(requestId, connectionList);
        // An update from a request other than the one named by the current variant switches the
        // variant to "DEFAULT".
        if (!requestId.equals(connectionRequest.getRequestVariant())) {
            connectionRequest.setRequestVariant("DEFAULT");
        }

        rebuildItems();
    }

    /**
     * Decides whether a ConnectionList is shown. A ConnectionList of this group
     * with a first or last connection always shows, others only under
     * specific circumstances.
     *
     * @param requestId      The requestId the list should be attached to.
     * @param connectionList The list with data.
     * @return {@code true} if list should be displayed.
     */
    boolean shouldShowRequest(String requestId, de.talnolor.data.ConnectionList connectionList) {
        // Whether the request is one of this group's own configured requests.
        boolean inGroup = groupConfiguration.getRequestIds().contains(requestId);

        // A group request with a first or last connection shows even when it has zero items; a
        // request outside the group never takes this path.
        if ((connectionList.getFirst() != null || connectionList.getLast() != null)
                && inGroup) {
            return true;
        }

        if (connectionList.getCount() == 0) {
            return false;
        }

        // A sectioned list shows when its section for this group holds at least one item in any
        // sort mode.
        ConnectionGroupSet sectionResults = findGroupResult(connectionList);
        if (sectionResults != null) {
            return !hasNoConnections(sectionResults);
        }

        return inGroup;
    }

    /**
     * Returns true when every sorted group has no items, and also when there are no sorted groups
     * at all.
     */
    private static boolean hasNoConnections(ConnectionGroupSet sectionResults) {
        Iterator<TimedValue> i;
        for (SortedConnectionGroup sc : sectionResults.getGroups()) {
            i = sc.getItems().iterator();
            if (i.hasNext()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the states of requests.
     */
    void removeRequests(Iterable<String> requestIds) {
        for (String requestId : requestIds) {
            this.requestStates.remove(requestId);
        }

        // Rebuilt once after all removals instead of once per id.
        rebuildItems();
    }

    @Override
    public String getKey(FullConnection connection) {
        // Returns the request id that supplied this connection, or null if the connection is not
        // in the merged list.
        return itemRequestIds.get(connection.getChecksum());
    }

    /**
     * Checks if a request has more results.
     */
    @Override
    public boolean containsId(String requestId) {
        // A null id asks about the merged list, which also goes through the scrollable check in
        // hasLater and hasEarlier.
        if (requestId == null) {
            return this.hasLater() || this.hasEarlier();
        }
        de.talnolor.data.ConnectionList requestResult = requestStates.get(requestId);
        // An unknown request id gives false.
        return requestResult != null && (requestResult.hasLater() || requestResult.hasEarlier());
    }

    /**
     * Rebuilds the list of displayed items.
     */
    private void rebuildItems() {
        // delete old data
        this.items.clear();
        this.itemRequestIds.clear();
        // All aggregate flags are recomputed from the request states below; complete starts true
        // and can only be lowered.
        this.earliest = null;
        this.latest = null;
        this.hasLater = false;
        this.hasEarlier = false;
        this.complete = true;

        // add data from requests
        for (String requestId : this.requestStates.keySet()) {
            // Runs in the map's order, so an earlier request keeps a shared connection and later
            // group requests override earliest and latest.
            this.processRequestState(requestId);
        }

        // hide real request if there are connections
        if (!this.items.isEmpty()) {
            // Once any connection is shown, an error from a single request is not exposed for the
            // group.
            this.error = null;
        }

        // Sorted only after all requests have been merged, since dedup depends on insertion order
        // and not on sort order.
        Collections.sort(this.items, new ConnectionItemComparator());
    }

    private void processRequestState(String requestId) {
        de.talnolor.data.ConnectionList requestState = requestStates.get(requestId);
        if (requestState == null) {
            return;
        }
        // hasLater and hasEarlier are ORed over all requests: one scrollable request is enough.
        if (requestState.hasLater()) {
            hasLater = true;
        }
        if (requestState.hasEarlier()) {
            hasEarlier = true;
        }
        if (!requestState.hasMore()) {
            this.complete = false;
        }

        if (error == null || requestState.getError() != null && requestState.getError().isNone()) {
            error = requestState.getError();
        }

        // A sectioned list adds its group section; otherwise the plain list is used, but only for
        // the group's own requests.
        ConnectionGroupSet connectionGroup = findGroupResult(requestState);
        if (connectionGroup != null) {
            this.addGroupItems(requestId, connectionGroup);
        } else {
            this.addRequestItems(requestId, requestState);
        }

        // copy first and last of the group's own requests
        if (groupConfiguration.getRequestIds().contains(requestId)) {
            if (requestState.getFirst() != null) {
                earliest = requestState.getFirst();
            }
            if (requestState.getLast() != null) {
                latest = requestState.getLast();
            }
        }
    }

    private ConnectionGroupSet findGroupResult(de.talnolor.data.ConnectionList connectionList) {
        // Returns null for lists without sections and whenever the group is not section-aware.
        if (!this.groupAware || !(connectionList instanceof ConnectionGroups)) {
            return null;
        }
        ConnectionGroups sectionGroups = (ConnectionGroups) connectionList;
        for (ConnectionGroupSet connectionGroup : sectionGroups.getGroups()) {
            if (connectionGroup.getTitle().equals(groupConfiguration.getId())) {
                return connectionGroup;
            }
        }
        return null;
    }

    private void addGroupItems(String requestId, ConnectionGroupSet sectionResults) {
        if (sectionResults == null) {
            return;
        }

        for (SortedConnectionGroup sortedConnectionGroup : sectionResults.getGroups()) {
            // Only the sub-group matching the current sort mode contributes, which is why a sort
            // mode change triggers a rebuild.
            if (sortedConnectionGroup.getSortMode() == sortMode) {
                Iterable<TimedValue> values = sortedConnectionGroup.getItems();
                for (TimedValue checked : values) {
                    addItem(requestId, checked);
                }
            }
        }
    }

    private void addRequestItems(String requestId, de.talnolor.data.ConnectionList requestState) {
        boolean isGroupManifestSource = groupConfiguration.getRequestIds().contains(requestId);
        if (!isGroupManifestSource) {
            return;
        }

        for (int i = 0; i < requestState.getCount(); ++i) {
            // Plain items get timestamp 0, so among themselves they are ordered only by the
            // sort-mode comparator.
            addItem(requestId, new TimedValue(requestState.getConnectionAt(i), 0L));
        }
    }

    private void addItem(String requestId, TimedValue timedValue) {
        String checksum = timedValue.getValue().getChecksum();
        // Dedup by checksum. For example, if requests A then B both return connection X, the item
        // from A is kept and getKey(X) returns A.
        if (itemRequestIds.containsKey(checksum)) {
            return;
        }
        items.add(timedValue);
        itemRequestIds.put(checksum, requestId);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FullConnection getConnectionAt(int position) {
        return items.get(position).getValue();
    }

    @Override
    public synchronized void setSortMode(TalnolorDataTypes.ConnectionSortMode sortMode) {
        // Same mode: no rebuild.
        if (this.sortMode == sortMode) {
            return;
        }
        this.sortMode = sortMode;
        rebuildItems();
    }

    @Override
    public boolean hasEarlier() {
        // Scrolling is offered only when the group configuration allows it, whatever the requests
        // report.
        return hasEarlier && groupConfiguration.isScrollable();
    }

    @Override
    public boolean hasLater() {
        return hasLater && groupConfiguration.isScrollable();
    }

    @Override
    public boolean updateConnection(FullConnection conn) {
        // Rebuilds only when some request list held the connection.
        boolean hasContained = containsConnection(conn);
        if (hasContained) {
            rebuildItems();
        }
        return hasContained;
    }

    private boolean containsConnection(FullConnection conn) {
        boolean contains = false;

        // can't just return because there could be updates in other request data.
        for (de.talnolor.data.ConnectionList list : this.requestStates.values()) {
            // updateConnection is called first, so the || cannot skip it once an earlier list
            // matched; every list gets the update.
            contains = list.updateConnection(conn) || contains;
        }

        return contains;
    }


    /**
     * Provides a List of view sections.
     * As one section is a ConnectionList, this means returning a new
     * list with the members of this.requestStates.values() .
     *
     * @return A List of all calculated sections, in order of requestList ids.
     */
    @Override
    public List<? extends ItemList> getSections() {
        // A fresh list whose elements are the stored per-request lists, in request-id order.
        return new ArrayList<>(this.requestStates.values());
    }

    /**
     * Sorts by descending timestamp, then by the comparator for the list's current sort mode.
     */
    public class ConnectionItemComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            return this.compareItems((TimedValue) object1, (TimedValue) object2);
        }

        public int compareItems(TimedValue object1, TimedValue object2) {
            FullConnection bi1 = object1.getValue();
            FullConnection bi2 = object2.getValue();
            // Larger timestamps come first; for example, 200 sorts before 100.
            if (object2.getTimestamp() > object1.getTimestamp()) {
                return 1;
            }
            if (object2.getTimestamp() < object1.getTimestamp()) {
                return -1;
            }
            // Ties, including all zero-timestamp plain items, fall through to the comparator for
            // the current sortMode, created anew on each comparison.
            Comparator realComparator = createComparator(sortMode);
            return realComparator.compare(bi1, bi2);
        }

    }
}
