/*
 * Resolves one connection for a stored subscription or reminder and reports it through
 * ConnectionLoadListener. A constructor fixes the inputs and whether to load details directly.
 * start then builds a request from the stored ConnectionRequest and does one of two things: it
 * loads details through ConnectionHandler, or it runs a search whose results SearchResultHandler
 * matches by name. A failed detail load with a request error falls back to that search. Every dead
 * end ends in onNoConnection, and cancel stops whichever request has been created.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.notification.subscription.ReminderSettings;

/**
 * Finds a connection based on a given {@link PushSubscription} or {@link ReminderSettings}.
 * Either the connection details are loaded directly, or a connection search is
 * performed and its results are matched against the expected name.
 */
public class NotificationConnectionLoader {

    /**
     * The name that search results are compared against: each result's display name when
     * arrivalBased is true, otherwise its checksum.
     */
    private String stationName;
    private Context context;
    private FullConnection connection;
    private ConnectionRequest connectionInfo;
    /**
     * Set only for a departed PushSubscription; stays null in every other case when passed to
     * loadConnectionsAt.
     */
    private TalnolorDateTime request;

    /**
     * True when details are loaded straight from connection; false means search first and then
     * match by stationName.
     */
    private boolean useDirectSearch;
    /**
     * Set to true only by the PushSubscription constructor; it decides which field of a search
     * result is compared with stationName.
     */
    private boolean arrivalBased;

    private ConnectionLoadListener listener;
    /**
     * Created in searchConnection and null before that, which is why cancel checks it.
     */
    private AbstractConnectionRequest connectionRequest;
    private ConnectionHandler connectionHandler;
    private SearchResultHandler searchResultHandler;

    /**
     * A departed subscription always loads details directly, with request set from the item's
     * adjusted current time; otherwise direct loading needs a connection with a non-empty
     * subtitle.
     */
    public NotificationConnectionLoader(Context context, PushSubscription item) {
        this.context = context;
        this.arrivalBased = true;
        this.connection = item.getTrainCategory();
        this.stationName = item.getTrainNumber();
        this.connectionInfo = item.getRequest();

        if (item.isDeparted()) {
            useDirectSearch = true;
            request = item.adjustTime(new TalnolorDateTime());
        } else {
            useDirectSearch = connection != null && !TextUtils.isEmpty(connection.getSubtitle());
        }

    }

    /**
     * Matches search results by checksum taken from the trip itself, so a null trip leaves
     * stationName null and the search path then reports no connection.
     */
    public NotificationConnectionLoader(Context context, ReminderSettings item) {
        this.context = context;
        this.arrivalBased = false;
        this.connection = item.getTrip();
        this.connectionInfo = item.getRequest();
        this.stationName = connection != null ? connection.getChecksum() : null;
        this.useDirectSearch = connection != null && !TextUtils.isEmpty(connection.getSubtitle());
    }

    /**
     * Starts loading connection details or connection list.
     * @param listener listener to handle events.
     */
    public void start(ConnectionLoadListener listener) {
        // The listener is stored first so every failure path can report; a null connectionInfo
        // fails at once without any request.
        this.listener = listener;
        if (connectionInfo != null) {
            searchConnection();
        } else {
            notifyFailure();
        }
    }

    private void searchConnection() {
        // A null result from the factory is reported as no connection.
        connectionRequest = ConnectionRequestFactory.create(context, connectionInfo);
        if (connectionRequest != null) {
            if (useDirectSearch) {
                loadDetails();
            } else {
                searchByStation();
            }
        } else {
            notifyFailure();
        }
    }

    private void loadDetails() {
        connectionHandler = new ConnectionHandler();
        connectionRequest.addListener(connectionHandler);
        // request is null unless the subscription had departed, in which case its adjusted time is
        // passed along.
        connectionRequest.loadConnectionsAt(connection, request);
    }

    private void searchByStation() {
        // With no name nothing can be matched, so an empty stationName fails without sending a
        // search.
        if (!TextUtils.isEmpty(stationName)) {
            searchResultHandler = new SearchResultHandler();
            connectionRequest.addListener(searchResultHandler);
            connectionRequest.requestSearch();
        } else {
            notifyFailure();
        }
    }

    /**
     * Does nothing before a request has been created.
     */
    public void cancel() {
        if (connectionRequest != null) {
            connectionRequest.cancel();
        }
    }

    /**
     * Reports nothing when start has not set a listener.
     */
    private void notifyFailure() {
        if (listener != null) {
            listener.onNoConnection();
        }
    }

    private class SearchResultHandler extends NoOpConnectionListener {
        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList connections) {
            // Any other action that arrives with data counts as a failure.
            if (action == ConnectionAction.SEARCH) {
                if (connections != null && !TextUtils.isEmpty(stationName)) {
                    // do a best-effort matching for the first connection
                    // whose name equals the expected one
                    for (int i = 0; i < connections.getCount(); i++) {
                        FullConnection con = connections.getConnectionAt(i);
                        String name = arrivalBased ? con.getDisplayName() : con.getChecksum();
                        // The handler is detached before reporting so later callbacks from the
                        // same request do not reach it again; with results named A, B, B and
                        // stationName B, index 1 is reported and the loop ends.
                        if (stationName.equals(name) && listener != null) {
                            connectionRequest.removeListener(searchResultHandler);
                            // The match is wrapped as a one-entry list that keeps the original
                            // request.
                            SingleConnectionResult conns = new SingleConnectionResult(con, connectionInfo);
                            listener.onConnectionFound(con, conns, connectionRequest);
                            return;
                        }
                    }
                    // at this point: no matching connection found
                }
                // Reached for null results, an empty name or no match.
                notifyFailure();
            } else {
                notifyFailure();
            }
        }

        @Override
        public void onError(RequestError error) {
            notifyFailure();
        }

        @Override
        public void onNetworkError(NetworkException error) {
            notifyFailure();
        }

    }

    private class ConnectionHandler extends NoOpConnectionListener {
        @Override
        public void onSearchResult(FullConnection c, ConnectionList l) {
            if (listener != null) {
                connectionRequest.removeListener(connectionHandler);
                listener.onConnectionFound(c, new SingleConnectionResult(c, connectionInfo),
                        connectionRequest);
            }
        }

        @Override
        public void onError(RequestError error) {
            // fall back to searching and matching by name
            connectionRequest.removeListener(connectionHandler);
            // A request error on the detail load reuses the same request object to search and
            // match by name, while a network error fails outright.
            searchByStation();
        }

        @Override
        public void onNetworkError(NetworkException error) {
            notifyFailure();
        }
    }

    /**
     * onConnectionFound receives the connection, a one-entry list holding it and the request that
     * produced it, which callers can keep using or cancel.
     */
    public interface ConnectionLoadListener {
        void onConnectionFound(FullConnection c, ConnectionList l, AbstractConnectionRequest request);
        void onNoConnection();
    }
}
