package de.talnolor.data.request.connection;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.RequestListener;

/**
 * An event listener that is called with the result of a connection search.
 */
public interface ConnectionListener extends RequestListener {
    /**
     * NOP has no sender in these files.
     */
    enum ConnectionAction {
        SEARCH, REFRESH_ALL, REFRESH_SINGLE, SCROLL_UP, SCROLL_DOWN, SEARCH_FIRST, SEARCH_LAST, NOP
    }

    /**
     * Passes the result of the connection search.
     *
     * @param searchedCon the connection refreshed.
     * @param allCons     the result of the connection request.
     */
    void onSearchResult(FullConnection searchedCon,
                        ConnectionList allCons);

    /**
     * Sent when an action starts, through ActionNotifier.dispatchAction.
     */
    void onAction(ConnectionAction action);

    /**
     * Carries the connection list when an action finishes, just before onActionDone.
     */
    void onActionWithData(ConnectionAction action, ConnectionList allCons);

    void onActionDone(ConnectionAction action);
}
