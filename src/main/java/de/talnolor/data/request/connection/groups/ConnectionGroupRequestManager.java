package de.talnolor.data.request.connection.groups;

import android.content.Context;

import de.talnolor.app.NetworkException;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.RequestSource;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.NoOpConnectionListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A service dispatching connection and connectionGroup requests, and mapping request state to
 * the request's Group.
 */
public class ConnectionGroupRequestManager extends RequestSource<ConnectionGroupRequestManager.ConnectionGroupListener> {
    /**
     * Supplies the request and group definitions; its groups are iterated again on every
     * startSearch to notify listeners.
     */
    private final ConnectionGroupConfigurations configurations;
    /**
     * Keyed by request configuration id; each group attaches to these shared instances, so one
     * request can feed several groups.
     */
    private final Map<String, ConfiguredConnectionRequest> requestServices = new HashMap<>();
    private final Map<String, ConnectionGroupRequest> groupConnections = new HashMap<>();
    private final Set<String> autoSendIds = new HashSet<>();
    private final PendingRequestTracker pendingTracker = new PendingRequestTracker();

    public ConnectionGroupRequestManager(Context context, ConnectionRequest connectionRequest,
            ConnectionGroupConfigurations connectionGroupConfigurations,
            TalnolorDataTypes.ConnectionSortMode sortMode) {
        this.configurations = connectionGroupConfigurations;

        for (RequestConfiguration config : configurations.getRequests()) {
            ConfiguredConnectionRequest request =
                    new ConfiguredConnectionRequest(context, connectionRequest, config);
            this.requestServices.put(config.getId(), request);
            // The tracker must listen before any search starts, otherwise the first onAction would
            // be missed and onSearchStarted never fired.
            pendingTracker.registerCallback(config.getId(), request);
            if (config.isAutosend()) {
                autoSendIds.add(config.getId());
            }
        }

        // Runs after all requests exist so attachRequests sees the complete map.
        for (ConnectionGroupConfiguration config : configurations.getGroups()) {
            this.groupConnections.put(config.getId(),
                    new ConnectionGroupRequest(config, sortMode));
            this.groupConnections.get(config.getId()).attachRequests(requestServices);
        }
    }

    /**
     * Sends only requests flagged autosend, then tells listeners every configured group changed.
     */
    public void startSearch() {
        // Clearing first keeps stale ids from an earlier search from blocking onSearchFinished.
        pendingTracker.clearPending();
        for (String requestId : this.autoSendIds) {
            String ERROR_TAG = "start auto search " + requestId;
            // Assumes every autosend id is in requestServices, which holds because both are filled
            // from the same configuration loop.
            requestServices.get(requestId).requestSearch();
        }

        for (ConnectionGroupConfiguration group : configurations.getGroups()) {
            notifyListeners(group);
        }
    }

    /**
     * Refresh goes through the groups rather than the individual requests.
     */
    public void refreshGroups() {
        pendingTracker.clearPending();
        for (ConnectionGroupRequest request : this.groupConnections.values()) {
            request.requestRefresh();
        }
    }

    /**
     * Returns null for an unknown group id.
     */
    public AbstractConnectionRequest getGroup(String groupId) {
        return groupConnections.get(groupId);
    }

    @Override
    public RequestError getError() {
        // Errors are reported per request through listeners, so the manager itself never reports
        // one.
        return null;
    }

    @Override
    public void cancel() {
        // Cancels every underlying request, including those not sent automatically.
        for (AbstractConnectionRequest request : requestServices.values()) {
            request.cancel();
        }
    }

    /**
     * Notifies any listeners that a group has changed data.
     */
    private void notifyListeners(ConnectionGroupConfiguration group) {
        for (ConnectionGroupListener listener : listeners) {
            listener.onGroupChanged(group);
        }
    }

    /**
     * Listener interface for ConnectionGroup requests.
     */
    public interface ConnectionGroupListener extends RequestListener {
        /**
         * Called while any service is querying data.
         */
        void onSearchStarted();

        /**
         * Called when every service has returned.
         */
        void onSearchFinished();

        /**
         * Called when a group has changed and its list view needs to be updated.
         *
         * @param group The group that has been updated.
         */
        void onGroupChanged(ConnectionGroupConfiguration group);
    }

    /**
     * A monitor for any requests currently being executed.
     */
    private class PendingRequestTracker {
        /**
         * Holds the ids of requests between onAction and their matching done, error or update
         * callback; the empty-to-non-empty and non-empty-to-empty transitions drive the listener
         * events.
         */
        private final Set<String> pendingRequestIds = new HashSet<>();

        void registerCallback(String requestId, AbstractConnectionRequest request) {
            request.addListener(new TrackerRequestCallback(requestId));
        }

        /**
         * Clears the set of pending requests.
         */
        synchronized void clearPending() {
            pendingRequestIds.clear();
        }

        /**
         * Registers a new request as pending, and notifies listeners it has started.
         */
        private synchronized void markPending(String requestId) {
            // Only the first pending request fires onSearchStarted; a second request starting
            // while one runs fires nothing.
            if (pendingRequestIds.isEmpty()) {
                // notify listeners service start from state no-pending -> pending
                for (ConnectionGroupListener listener : listeners) {
                    listener.onSearchStarted();
                }
            }
            pendingRequestIds.add(requestId);
        }

        /**
         * Clears a single pending request, and notifies listeners if no more requests are running.
         */
        private synchronized void markDone(String requestId) {
            // Removing an id that is not pending still reaches the empty check, so a done callback
            // with nothing pending fires onSearchFinished again.
            pendingRequestIds.remove(requestId);
            if (pendingRequestIds.isEmpty()) {
                // notify listeners service finished from state pending -> no-pending
                for (ConnectionGroupListener listener : listeners) {
                    listener.onSearchFinished();
                }
            }
        }

        private class TrackerRequestCallback extends NoOpConnectionListener {
            final String requestId;

            private TrackerRequestCallback(String requestId) {
                this.requestId = requestId;
            }

            @Override
            public void onAction(ConnectionAction action) {
                // mark pending(request)
                markPending(requestId);
            }

            @Override
            public void onActionDone(ConnectionAction action) {
                // mark done(request)
                markDone(requestId);
            }

            @Override
            public void onError(RequestError error) {
                // mark done(request)
                markDone(requestId);
            }

            /**
             * A network update counts as a finished request, like an error.
             */
            @Override
            public void onNetworkError(NetworkException e) {
                markDone(requestId);
            }

            @Override
            public void onRequestCancelled() {
                markDone(requestId);
            }
        }
    }
}
