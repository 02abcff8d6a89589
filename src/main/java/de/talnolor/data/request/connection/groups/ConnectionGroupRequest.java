/*
 * Merges the results of several sub-requests into one grouped connection list and offers them as a
 * single connection request. Each public action becomes a StartGroupRequestTask run on the UI
 * thread, which queues the attached sub-request ids and marks them pending. processNextRequest
 * then reuses a usable earlier result, starts the sub-request, attaches to one already running a
 * compatible action, or drops it. GroupRequestCallback instances merge sub-results as they arrive
 * and clear pending ids. finish reports through the delegate once nothing is pending and resets
 * the action to NOP; CancelGroupRequestTask works on the same queue, set and action field.
 */
package de.talnolor.data.request.connection.groups;

import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Load a single grouped-connection-result from multiple sources.
 */
class ConnectionGroupRequest extends AbstractConnectionRequest {

    final ConnectionGroupConfiguration group;

    /**
     * Sub-requests by id, filled by attachRequests; only ids in this map are ever queued.
     */
    Map<String, ConfiguredConnectionRequest> requests = new HashMap<>();

    /**
     * Ids whose part in the current action is not finished; finish reports nothing while this set
     * is non-empty.
     */
    Set<String> pendingRequests = new HashSet<>();

    /**
     * Ids waiting for processNextRequest during a start task; it is empty once that task's loop
     * ends.
     */
    Queue<String> requestQueue = new LinkedList<>();

    /**
     * NOP means idle; callbacks compare against this value to decide whether they belong to the
     * running action.
     */
    ConnectionAction currentAction = ConnectionAction.NOP;

    /**
     * Created from the first sub-result to arrive and kept across actions; refresh, scroll and
     * first/last requests do nothing until it exists.
     */
    private GroupedConnectionList result;
    
    ConnectionListenerForwarder delegate = new ConnectionGroupRequestDelegate(this);

    private TalnolorDataTypes.ConnectionSortMode sortMode;

    ConnectionGroupRequest(ConnectionGroupConfiguration group, TalnolorDataTypes.ConnectionSortMode sortMode) {
        this.group = group;
        this.sortMode = sortMode;
    }

    /**
     * Must run before any action, because start tasks skip ids that are not in requests. Unless
     * server groups are used, only the group's own request ids are kept, and each kept sub-request
     * gets a callback tagged with its id.
     */
    void attachRequests(Map<String, ConfiguredConnectionRequest> requestMap) {
        requests = new HashMap<>(requestMap);

        if (!MainConfig.getInstance().isServerConnectionGroupsUsed()) {
            requests.keySet().retainAll(group.getRequestIds());
        }

        for (String requestId : requests.keySet()) {
            requests.get(requestId).addListener(new GroupRequestCallback(requestId));
        }
    }

    @Override
    public void cancel() {
        // Blocks until the UI thread has run the cancel.
        AppUtils.runOnUiThreadAndWait(new CancelGroupRequestTask(this));
    }

    private void startAction(ConnectionAction action) {
        startRequests(action, group.getRequestIds(), null, null);
    }

    private void refreshSingle(FullConnection c, TalnolorDateTime calendar) {
        // Only the sub-request that produced the connection is restarted; result must already
        // exist, since its key lookup is used.
        Iterable<String> requests = Collections.singletonList(result.getKey(c));
        startRequests(ConnectionAction.REFRESH_SINGLE, requests, c, calendar);
    }

    /**
     * Running the start task on the UI thread and waiting keeps queue and pending-set changes on
     * that thread, and the caller returns only after every sub-request was dispatched.
     */
    private void startRequests(ConnectionAction action, Iterable<String> ids, FullConnection connection, TalnolorDateTime time) {
        AppUtils.runOnUiThreadAndWait(new StartGroupRequestTask(this, action, ids, connection, time));
    }

    /**
     * On a search, report the connections already in the result,
     * without those of the given requests.
     *
     * @param additionalRevokedRequests the request IDs whose results are
     *                                  removed by the current action.
     */
    void addInitialResults(Iterable<String> additionalRevokedRequests) {
        // Only a search shows earlier results up front. The listed ids' results are removed first
        // because those sub-requests are about to answer again, and a list left empty is not
        // reported.
        if (currentAction == ConnectionAction.SEARCH) {
            if (result != null && result.getCount() > 0) {
                result.removeRequests(additionalRevokedRequests);

                if (result.getCount() > 0) {
                    delegate.onActionWithData(currentAction, result);
                }
            }
        }
    }

    /**
     * Start the request that is pending in the queue.
     *
     * @return true, if a request was processed, false if the queue is empty
     */
    final boolean processNextRequest(FullConnection connection, TalnolorDateTime time) {
        String requestId = requestQueue.poll();

        if (requestId == null) {
            return false;
        }

        // Ids no longer pending are skipped, for example one whose earlier copy in the queue
        // already finished or was dropped, and true keeps the caller's loop running.
        if (!pendingRequests.contains(requestId)) {
            return true;
        }

        ConfiguredConnectionRequest request = requests.get(requestId);

        // A reusable result is merged at once and the sub-request is not called again.
        if (isResultUsable(request, currentAction)) {
            addResult(currentAction, requestId, request.getResult());
            pendingRequests.remove(requestId);
        }
        else {
            if (request.getCurrentAction() == ConnectionAction.NOP) {
                // An idle sub-request is started; its callbacks later remove it from pending.
                dispatchAction(request, currentAction, connection, time);
            }
            else if (isCompatibleAction(request.getCurrentAction(), currentAction)) {
                // as the request is already running, we just listen to its results
            }
            else {
                // we cannot attach to the current request
                pendingRequests.remove(requestId);
            }
        }

        return true;
    }

    /**
     * Dispatch the action to the given request.
     * @param request   the request to process
     * @param action    the current action
     * @param connection    the current connection to refresh.
     * @param time      the time to refresh the connection at.
     */
    private void dispatchAction(ConfiguredConnectionRequest request, ConnectionAction action, FullConnection connection, TalnolorDateTime time) {
        switch (action) {
            case SEARCH:
                request.requestSearch();
                break;
            case REFRESH_ALL:
                request.requestRefresh();
                break;
            case REFRESH_SINGLE:
                request.loadConnectionsAt(connection, time);
                break;
            case SCROLL_UP:
                request.requestScrollUp();
                break;
            case SCROLL_DOWN:
                request.requestScrollDown();
                break;
            case SEARCH_FIRST:
                request.requestSearchFirst();
                break;
            case SEARCH_LAST:
                request.requestSearchLast();
                break;
            default:
                break;
        }
    }

    /**
     * Example: an error-free stored result is reused for SEARCH, and for SEARCH_FIRST only when it
     * already has a first connection. It is never reused for refresh, scroll or single refresh,
     * which always ask the sub-request again.
     */
    private boolean isResultUsable(ConfiguredConnectionRequest request, ConnectionAction action) {
        // if no result available, it is not usable
        if (request.getResult() == null) {
            return false;
        }

        // a result with an error is not usable
        if (request.getResult().getError() != null) {
            return false;
        }

        switch (action) {
            case SEARCH:
                return true;
            case SEARCH_FIRST:
                return request.getResult().getFirst() != null;
            case SEARCH_LAST:
                return request.getResult().getLast() != null;
            default:
                return false;
        }
    }

    private void addResult(ConnectionAction action, String requestId, ConnectionList result) {
        ensureResult(result);
        // shouldShowRequest decides whether this sub-result enters the merged list; if it does
        // not, listeners are not notified.
        if (this.result.shouldShowRequest(requestId, result)) {
            int countBefore = countConnections();
            this.result.updateRequestState(requestId, result);
            int countAfter = countConnections();

            // Listeners get the whole merged list, not just the new sub-result.
            delegate.onActionWithData(action, this.result);
        }
    }

    /**
     * isComplete is true when the reporting sub-request's action matches the group's; only then is
     * a connection that the merged list cannot update reported with a null list.
     */
    private void refreshConnectionResult(FullConnection connection, boolean isComplete) {
        if (result == null) {
            return;
        }

        if (result.updateConnection(connection)) {
            delegate.onSearchResult(connection, result);
        }
        else if (isComplete) {
            delegate.onSearchResult(connection, null);
        }
    }

    /**
     * Counts the listed connections plus one each for a first and a last connection. Example: 5
     * listed with a first but no last gives 6.
     */
    private int countConnections() {
        int count = result.getCount();
        if (result.getFirst() != null) {
            ++count;
        }
        if (result.getLast() != null) {
            ++count;
        }
        return count;
    }

    private void ensureResult(ConnectionList requestResult) {
        if (result == null) {
            // The merged list takes its request from the first sub-result, and later sub-results
            // do not replace it.
            result = new GroupedConnectionList(requestResult.getRequest(), group, MainConfig.getInstance().isServerConnectionGroupsUsed(), sortMode);
        }
    }

    /**
     * Called after each sub-request ends and once after dispatching, but only the call that finds
     * the pending set empty reports. Example: with two sub-requests the first completion returns
     * here and the second reports done. An error passed while other ids are still pending is not
     * reported by that call. An explicit error wins, then the merged list's own error when it
     * holds no connections, else success; the action then returns to NOP.
     */
    void finish(RequestError error) {
        if (!pendingRequests.isEmpty()) {
            return;
        }

        if (error != null) {
            delegate.onError(error);
        }
        else if (result != null && result.getCount() == 0 && result.getError() != null && result.getError().isError()) {
            delegate.onError(result.getError());
        }
        else {
            delegate.onActionDone(currentAction);
        }
        currentAction = ConnectionAction.NOP;
    }

    /**
     * A running search serves a refresh, and a running refresh serves a search; any other pair
     * must match exactly.
     */
    private boolean isCompatibleAction(ConnectionAction actionA, ConnectionAction actionB) {
        if (actionA == actionB) {
            return true;
        }

        switch (actionA) {
            case SEARCH:
                return actionB == ConnectionAction.REFRESH_ALL;
            case REFRESH_ALL:
                return actionB == ConnectionAction.SEARCH;
            default:
                return false;
        }

    }

    @Override
    public void requestSearch() {
        startAction(ConnectionAction.SEARCH);
    }

    @Override
    public void loadConnections(FullConnection c) {
        refreshSingle(c, null);
    }

    @Override
    public void loadConnectionsAt(FullConnection c, TalnolorDateTime time) {
        refreshSingle(c, time);
    }

    @Override
    public void loadConnectionsAtWithFilter(FullConnection c, TalnolorDateTime time, DataView view) {
        // we currently have no support for dataviews (filtered connections) in grouped connection list
        Log.e("NotYetImplemented", "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this "
                + "ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
        loadConnectionsAt(c, time);
    }

    @Override
    public void requestRefresh() {
        // there is no refresh without a initial result
        if (result != null) {
            startAction(ConnectionAction.REFRESH_ALL);
        }
    }

    @Override
    public void requestScrollUp() {
        // Scrolling needs a scrollable group and an existing result that has more connections in
        // that direction; otherwise the call does nothing.
        if (group.isScrollable() && result != null && result.hasEarlier()) {
            startAction(ConnectionAction.SCROLL_UP);
        }
    }

    @Override
    public void requestScrollDown() {
        if (group.isScrollable() && result != null && result.hasLater()) {
            startAction(ConnectionAction.SCROLL_DOWN);
        }
    }

    @Override
    public void requestSearchFirst() {
        // Runs only when the group allows first/last and the merged list still lacks that
        // connection.
        if (group.isFirstLastAllowed() && result != null && result.getFirst() == null) {
            startAction(ConnectionAction.SEARCH_FIRST);
        }
    }

    @Override
    public void requestSearchLast() {
        if (group.isFirstLastAllowed() && result != null && result.getLast() == null) {
            startAction(ConnectionAction.SEARCH_LAST);
        }
    }

    @Override
    public RequestError getError() {
        // Always null; group errors reach listeners through the delegate in finish.
        return null;
    }

    /**
     * Listens to one sub-request and maps its callbacks onto the group state, using the id it was
     * registered with.
     */
    private class GroupRequestCallback extends NoOpConnectionListener {

        private final String requestId;

        private GroupRequestCallback(String requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onActionDone(ConnectionAction action) {
            // Done callbacks from an action the group is no longer running are ignored, so a stale
            // sub-request cannot finish the group.
            if (isCompatibleAction(action, currentAction)) {
                pendingRequests.remove(requestId);
                finish(null);
            }
        }

        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList result) {
            // Data is merged whatever action it belongs to.
            addResult(action, requestId, result);
        }

        @Override
        public void onSearchResult(FullConnection c, ConnectionList result) {
            // done holds when the sub-request's current action matches the group's, and only then
            // is the sub-request taken off pending.
            boolean done = isCompatibleAction(requests.get(requestId).getCurrentAction(), currentAction);
            refreshConnectionResult(c, done);

            if (done) {
                pendingRequests.remove(requestId);
                finish(null);
            }
        }

        @Override
        public void onError(RequestError error) {
            ConfiguredConnectionRequest request = requests.get(requestId);
            if (isCompatibleAction(request.getCurrentAction(), currentAction)) {
                ConnectionList requestResult = request.getResult();
                // The sub-result's error state is stored in the merged list, so finish can report
                // it when the list ends up without connections.
                if (requestResult != null) {
                    ensureResult(requestResult);
                    result.updateRequestState(requestId, requestResult);
                }

                pendingRequests.remove(requestId);
                finish(error);
            }
        }

        @Override
        public void onRequestCancelled() {
            ConfiguredConnectionRequest request = requests.get(requestId);
            if (isCompatibleAction(request.getCurrentAction(), currentAction)) {
                pendingRequests.remove(requestId);
                // Cancellation is reported only when the last pending sub-request is cancelled;
                // finish is not called here, so currentAction keeps its value.
                if (pendingRequests.isEmpty()) {
                    delegate.onRequestCancelled();
                }
            }
        }
    }


}
