/*
 * Base class for connection searches: subclasses fill the shared connection list, and inner
 * forwarder classes report the outcome to every registered listener. Each forwarder callback locks
 * the outer request and, only while dispatch is enabled, relays the event to a copy of the
 * inherited listener collection. When a request finishes, ActionNotifier sends the list with its
 * action, marks the action done, then runs the inherited finish handling. ConnectionRefresher
 * instead picks one connection from the list and reports it as a single refresh. Subclasses must
 * assign the connection list before the request finishes, because both finish paths read it.
 */
package de.talnolor.data.request.connection;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestSource;

import java.util.ArrayList;

public abstract class AbstractConnectionRequest extends RequestSource<ConnectionListener> {

    /**
     * Read by ActionNotifier and ConnectionRefresher when the request finishes, so it must be set
     * by then; ConnectionRefresher calls getCount() on it without a null check.
     */
    protected ConnectionList connections;

    public abstract void loadConnections(FullConnection originalCon);

    public abstract void loadConnectionsAt(FullConnection originalCon, TalnolorDateTime time);


    public abstract void loadConnectionsAtWithFilter(FullConnection originalCon, TalnolorDateTime time, DataView dataView);


    public abstract void requestSearch();

    public abstract void requestRefresh();

    public abstract void requestScrollUp();

    public abstract void requestScrollDown();

    public abstract void requestSearchFirst();

    public abstract void requestSearchLast();

    /**
     * Turns a single ConnectionListener call into a call on each listener registered with the
     * enclosing request.
     */
    public class ConnectionListenerForwarder extends ListenerDispatcher
            implements ConnectionListener {

        protected ConnectionListenerForwarder() {
        }

        @Override
        public void onSearchResult(FullConnection searchedCon,
                                   ConnectionList allCons) {
            // Locks the enclosing request rather than the forwarder, so every forwarder of one
            // request dispatches one event at a time.
            synchronized (AbstractConnectionRequest.this) {
                if (isDispatchEnabled()) {
                    // Iterates over a copy of the listeners, so a listener that registers or
                    // unregisters during its callback does not change this pass.
                    for (ConnectionListener counter : new ArrayList<ConnectionListener>(listeners)) {
                        counter.onSearchResult(searchedCon, allCons);
                    }
                }
            }
        }

        @Override
        public void onAction(ConnectionAction action) {
            synchronized (AbstractConnectionRequest.this) {
                if (isDispatchEnabled()) {
                    for (ConnectionListener counter : new ArrayList<ConnectionListener>(listeners)) {
                        counter.onAction(action);
                    }
                }
            }

        }

        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList allCons) {
            synchronized (AbstractConnectionRequest.this) {
                if (isDispatchEnabled()) {
                    for (ConnectionListener counter : new ArrayList<ConnectionListener>(listeners)) {
                        counter.onActionWithData(action, allCons);
                    }
                }
            }
        }

        @Override
        public void onActionDone(ConnectionAction action) {
            synchronized (AbstractConnectionRequest.this) {
                if (isDispatchEnabled()) {
                    for (ConnectionListener counter : new ArrayList<ConnectionListener>(listeners)) {
                        counter.onActionDone(action);
                    }
                }
            }
        }
    }

    /**
     * Reports a fixed action. The action is announced through dispatchAction and completed through
     * onRequestFinished.
     */
    protected class ActionNotifier extends ConnectionListenerForwarder {
        private final ConnectionAction action;

        /**
         * With no argument, the action defaults to SEARCH.
         */
        public ActionNotifier() {
            this(ConnectionAction.SEARCH);
        }

        protected ActionNotifier(ConnectionAction action) {
            this.action = action;
        }

        @Override
        public void onRequestFinished() {
            // Listeners get the data before the done signal, and both arrive before the inherited
            // finish notification.
            onActionWithData(action, connections);
            onActionDone(action);
            super.onRequestFinished();
        }

        /**
         * Executed to invoke the {@link ConnectionListener#onAction(ConnectionAction)} callback method.
         */
        public void dispatchAction() {
            onAction(action);
        }
    }

    protected class ScrollDirectionAction extends ActionNotifier {

        public ScrollDirectionAction(boolean up) {
            super(up ? ConnectionAction.SCROLL_DOWN : ConnectionAction.SCROLL_UP);
        }
    }

    protected class SearchBoundaryAction extends ActionNotifier {

        public SearchBoundaryAction(boolean first) {
            super(first ? ConnectionAction.SEARCH_FIRST : ConnectionAction.SEARCH_LAST);
        }
    }

    /**
     * Reports one connection of the finished list as a single refresh. An index of -1, which is
     * the default, selects the last connection.
     */
    protected class ConnectionRefresher extends ConnectionListenerForwarder {
        int index;

        public ConnectionRefresher(int index) {
            this.index = index;
        }

        public ConnectionRefresher() {
            this(-1);
        }

        @Override
        public void onRequestFinished() {
            // The sentinel -1 and an index at or past the end are clamped to the last connection.
            // For example, index 7 with 5 connections refreshes connection 4. An empty list
            // finishes without any search result.
            if (connections.getCount() > 0) {
                refreshConnection(connections.getConnectionAt(index < 0 || connections.getCount() <= index ? connections.getCount() - 1 : index),
                        connections);
            } else {
                super.onRequestFinished();
            }
        }

        /**
         * Public, so a caller can report any connection directly without going through the index
         * lookup in onRequestFinished.
         */
        public void refreshConnection(
                FullConnection con,
                ConnectionList allCons) {
            onSearchResult(con, allCons);
            onActionDone(ConnectionAction.REFRESH_SINGLE);
            // Calls the inherited finish handling directly rather than this class's override, so
            // the index lookup does not run a second time.
            super.onRequestFinished();
        }
    }
}
