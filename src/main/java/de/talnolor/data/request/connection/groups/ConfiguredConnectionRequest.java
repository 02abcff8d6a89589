/*
 * Wraps one connection request service built for a single request configuration and keeps track of
 * what it is doing. The service comes from ConnectionRequestFactory, using the given request
 * tagged with the configuration's id as its request variant. Each request method records the
 * requested action and then delegates to that service. The inner callback, registered on the
 * service, updates the recorded actions and the cached result list as callbacks arrive, and
 * forwards them on. Both actions drop back to NOP once the service reports done, error, cancel or
 * a search result.
 */
package de.talnolor.data.request.connection.groups;

import android.content.Context;
import android.util.Log;

import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.utils.ErrorMessages;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A ConnectionRequest with a RequestConfiguration that can be attached to a ConnectionGroup.
 */
class ConfiguredConnectionRequest extends AbstractConnectionRequest {
    /**
     * Only used to turn a NetworkException into a readable error message in the callback.
     */
    private final Context context;
    private final AbstractConnectionRequest requestService;
    private final ConnectionRequest requestConfig; // copy of connectionRequest

    /**
     * Set from the service's onAction callback; it reflects what the service actually started, not
     * what was asked.
     */
    private ConnectionAction completedAction = ConnectionAction.NOP;
    /**
     * Set by each request method before delegating; cleared to NOP when the service starts or ends
     * an action.
     */
    private ConnectionAction requestedAction = ConnectionAction.NOP;
    private final Lock lock = new ReentrantLock();

    ConfiguredConnectionRequest(Context context, ConnectionRequest connectionRequest,
            RequestConfiguration requestConfiguration) {
        this.context = context;
        this.requestConfig = new ConnectionRequest(connectionRequest);
        // The configuration id travels as the request variant of requestConfig, which is what the
        // factory receives.
        this.requestConfig.setRequestVariant(requestConfiguration.getId());
        this.requestService = ConnectionRequestFactory.create(context, requestConfig);
        // A null from the factory aborts construction, so a ConfiguredConnectionRequest always has
        // a service.
        if (this.requestService == null) {
            throw new IllegalStateException("Could not create connection request service.");
        }

        // register as listener
        this.requestService.addListener(new ConfiguredRequestCallback());
    }

    /**
     * Returns the current requested action.
     *
     * @return The currently executed action.
     */
    ConnectionAction getCurrentAction() {
        // Once the service has started an action, that action is reported; before that, the
        // pending request is. For example, after requestSearch() with no callback yet, this
        // returns SEARCH.
        if (completedAction == ConnectionAction.NOP) {
            return requestedAction;
        } else {
            return completedAction;
        }
    }

    /**
     * Returns the data to the request.
     *
     * @return The data received.
     */
    public ConnectionList getResult() {
        // May be null until the first data, search result or error callback; after a SEARCH action
        // starts it is reset to null.
        return this.connections;
    }

    @Override
    public void requestSearch() {
        // Recorded before delegating, so a callback fired during the call is not overwritten
        // afterwards.
        requestedAction = ConnectionAction.SEARCH;
        this.requestService.requestSearch();
    }

    @Override
    public void loadConnections(FullConnection conn) {
        this.requestedAction = ConnectionAction.REFRESH_SINGLE;
        this.requestService.loadConnections(conn);
    }

    @Override
    public void loadConnectionsAt(FullConnection c, TalnolorDateTime time) {
        this.requestedAction = ConnectionAction.REFRESH_SINGLE;
        this.requestService.loadConnectionsAt(c, time);
    }

    @Override
    public void loadConnectionsAtWithFilter(FullConnection c, TalnolorDateTime time, DataView filter) {
        Log.e("NotYetImplemented",
                "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this ConnectionRequestService-implementation!" +
                        " Instead executing refreshConnection(Connection, MyCalendar).");
        this.loadConnectionsAt(c, time);
    }

    @Override
    public void requestRefresh() {
        this.requestedAction = ConnectionAction.REFRESH_ALL;
        this.requestService.requestRefresh();
    }

    @Override
    public void requestScrollUp() {
        this.requestedAction = ConnectionAction.SCROLL_UP;
        this.requestService.requestScrollUp();
    }

    @Override
    public void requestScrollDown() {
        this.requestedAction = ConnectionAction.SCROLL_DOWN;
        this.requestService.requestScrollDown();
    }

    @Override
    public void requestSearchFirst() {
        this.requestedAction = ConnectionAction.SEARCH_FIRST;
        this.requestService.requestSearchFirst();
    }

    @Override
    public void requestSearchLast() {
        this.requestedAction = ConnectionAction.SEARCH_LAST;
        this.requestService.requestSearchLast();
    }

    @Override
    public RequestError getError() {
        // Errors are owned by the wrapped service, not by this wrapper.
        return requestService.getError();
    }

    @Override
    public void cancel() {
        // Only the requested action is cleared here; completedAction is reset when the service
        // reports onRequestCancelled.
        requestedAction = ConnectionAction.NOP;
        this.requestService.cancel();
    }

    private class ConfiguredRequestCallback extends ConnectionListenerForwarder {
        @Override
        public void onError(RequestError error) {
            // Gives getResult a list carrying the error when nothing has been received yet; an
            // existing result is kept.
            if (connections == null) {
                connections = new de.talnolor.data.impl.ConnectionList(requestConfig, error);
            }
            super.onError(error);
            completedAction = requestedAction = ConnectionAction.NOP;
        }

        @Override
        public void onNetworkError(NetworkException e) {
            // The exception is turned into a RequestError with a localized message and follows the
            // same path as onError.
            this.onError(new RequestError(ErrorMessages.getErrorMessage(context, e)));
        }

        @Override
        public void onRequestCancelled() {
            super.onRequestCancelled();
            completedAction = requestedAction = ConnectionAction.NOP;
        }

        @Override
        public void onAction(ConnectionAction action) {
            // Any pending request is now in progress, so the reported action switches from
            // requested to completed.
            completedAction = action;
            requestedAction = ConnectionAction.NOP;
            if (action == ConnectionAction.SEARCH) {
                connections = null;
            }
            super.onAction(action);
        }

        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList connectionList) {
            super.onActionWithData(action, connectionList);
            // Set after forwarding, so getResult still returns the previous list while
            // super.onActionWithData runs.
            connections = connectionList;
        }

        @Override
        public void onActionDone(ConnectionAction action) {
            super.onActionDone(action);
            completedAction = requestedAction = ConnectionAction.NOP;
        }

        @Override
        public void onSearchResult(FullConnection contextConnection, ConnectionList originConnections) {
            super.onSearchResult(contextConnection, originConnections);
            // The search result becomes the cached result, and the request counts as finished.
            connections = originConnections;
            completedAction = requestedAction = ConnectionAction.NOP;
        }
    }
}
