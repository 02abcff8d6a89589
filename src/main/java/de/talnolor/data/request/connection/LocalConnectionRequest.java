/*
 * Serves a connection search from a result stored in the request history instead of fetching it.
 * The stored data is looked up from the options. A search parses it with a timetable reader that
 * has realtime turned off. The resulting holder becomes the inherited connections list, which
 * later scroll requests move in place. Refresh and single-connection reloads only report
 * cancellation and load nothing.
 */
package de.talnolor.data.request.connection;

import android.util.Log;

import de.talnolor.data.FullConnection;
import de.talnolor.data.DataView;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.binary.BinaryTimetableReader;
import de.talnolor.data.binary.PlnConnectionHolder;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestSource;
import de.talnolor.data.request.p2w.DownloadResult;
import de.talnolor.request.RequestRunner;

/**
 * Load a connection-result from offline-storage.
 */
public class LocalConnectionRequest extends AbstractConnectionRequest {

    private final ConnectionRequest options;

    /**
     * Stays null until the history holds a matching entry; loadResultSet retries on each call
     * while it is null.
     */
    private DownloadResult resultSet;

    public LocalConnectionRequest(ConnectionRequest options) {
        this.options = options;
        loadResultSet();
    }

    private void loadResultSet() {
        if (resultSet == null) {
            RequestHistoryEntry entry = null;
            if (options != null) {
                // Without options no lookup happens, so getError then reports
                // REQUEST_SEARCHMODE_IMPOSSIBLE.
                entry = HistoryProvider.findRequestEntry(options);
            }
            resultSet = entry != null ? entry.getRelationInfo() : null;
        }
    }

    @Override
    public RequestError getError() {
        // Reloads first so that an entry added to the history after construction is still found.
        loadResultSet();

        RequestError.ErrorCode code = resultSet != null ? RequestError.ErrorCode.NONE : RequestError.ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE;
        return new RequestError(code, null);
    }

    @Override
    public void requestSearch() {
        RequestError error = getError();
        if (error.isError()) {
            // Listeners receive P2W_FAILED here, not the code returned by getError.
            RequestRunner.notifyError(new ActionNotifier(), new RequestError(RequestError.ErrorCode.P2W_FAILED, null));
        } else {
            // The search runs through the controller inherited from AbstractConnectionRequest.
            getController().start(new SearchConnectionRequest());
        }
    }

    @Override
    public void loadConnections(FullConnection connection) {
        RequestRunner.notifyCancelled(new RequestSource.ListenerDispatcher());
    }

    @Override
    public void loadConnectionsAt(FullConnection connection, TalnolorDateTime time) {
        RequestRunner.notifyCancelled(new RequestSource.ListenerDispatcher());
    }

    @Override
    public void loadConnectionsAtWithFilter(FullConnection connection, TalnolorDateTime time, DataView view) {
        // we currently have no support for data views in local connection lists
        Log.e("NotYetImplemented", "refreshConnection(Connection, MyCalendar, DataView) not yet implemented for this "
                + "ConnectionRequestService-implementation! Instead executing refreshConnection(Connection, MyCalendar).");
        loadConnectionsAt(connection, time);
    }

    @Override
    public void requestRefresh() {
        RequestRunner.notifyCancelled(new RequestSource.ListenerDispatcher());
    }

    @Override
    public void requestScrollUp() {
        // connections is set only by a finished search, so scrolling before one does nothing.
        if (connections == null) {
            return;
        }
        getController().start(new ScrollConnectionRequest(false));
    }

    @Override
    public void requestScrollDown() {
        if (connections == null) {
            return;
        }
        getController().start(new ScrollConnectionRequest(true));
    }

    @Override
    public void requestSearchFirst() {
        throw new UnsupportedOperationException("Search first connection not implemented.");
    }

    @Override
    public void requestSearchLast() {
        throw new UnsupportedOperationException("Search last connection not implemented.");
    }


    /**
     * Reads the stored result. onPreExecute announces the action, and doInBackground builds and
     * searches the holder. onResult then stores the holder as connections before telling the
     * listener it finished.
     */
    private class SearchConnectionRequest extends de.talnolor.data.request.AsyncRequest {

        private ActionNotifier callback = new ActionNotifier();

        @Override
        protected void onPreExecute() {
            callback.dispatchAction();
        }

        @Override
        protected Object doInBackground() throws Exception {
            return postCancelled();
        }

        @Override
        protected void onResult(Object result) {
            onResultReady((PlnConnectionHolder) result);
        }

        protected PlnConnectionHolder postCancelled() throws Exception {
            // resultSet is non-null here because requestSearch starts this only when getError
            // reports no error.
            BinaryTimetableReader reader = new BinaryTimetableReader(resultSet.getData());
            reader.setRealtimeDisabled(true);
            
            PlnConnectionHolder c = new PlnConnectionHolder(options, reader, true);
            c.search(options.getTime());
            return c;
        }

        protected void onResultReady(PlnConnectionHolder c) {
            // Assigning before onRequestFinished means listeners that read connections on finish
            // already see the new list.
            connections = c;
            callback.onRequestFinished();
        }

        @Override
        protected void onError(Exception e) {
            // Any exception while reading or searching is reported as P2W_FAILED, and connections
            // keeps its previous value.
            callback.onError(new RequestError(RequestError.ErrorCode.P2W_FAILED, null));
        }

    }

    /**
     * Scrolls the holder left by the last search; its ScrollDirectionAction is built with the same
     * direction flag.
     */
    private class ScrollConnectionRequest extends de.talnolor.data.request.AsyncRequest {

        @Override
        protected void onResult(Object result) {
            onResultReady((PlnConnectionHolder) result);
        }

        @Override
        protected Object doInBackground() {
            return postCancelled();
        }

        boolean forward;

        private ActionNotifier callback;

        public ScrollConnectionRequest(boolean forward) {
            this.forward = forward;
            callback = new ScrollDirectionAction(forward);
        }

        @Override
        protected void onPreExecute() {
            callback.dispatchAction();
        }

        protected PlnConnectionHolder postCancelled() {
            PlnConnectionHolder c = (PlnConnectionHolder) connections;
            // The cast relies on connections having been set by SearchConnectionRequest. The
            // shared holder is moved in place with a step argument of 3, so onResultReady has
            // nothing to reassign.
            c.scroll(forward, 3);
            return c;
        }

        protected void onResultReady(PlnConnectionHolder c) {
            callback.onRequestFinished();
        }
    }
}
