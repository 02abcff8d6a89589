/*
 * Static entry point to request history, all backed by the RequestHistoryStore singleton. The
 * connection and relation views are lazily created FilteredHistory wrappers selecting
 * ConnectionRequest and StationBoardRequest entries, and the other methods delegate lookup, touch
 * and reload to that store.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.RequestParams;

public class HistoryProvider {
    private static HistoryStore<RequestParams> connectionHistory;
    private static HistoryStore<RequestParams> relationHistory;

    public static HistoryStore<RequestParams> getConnectionHistory() {
        if (connectionHistory == null) {
            connectionHistory = new FilteredHistory<>(RequestHistoryStore.getInstance(), new ConnectionRequestFilter());
        }
        return connectionHistory;
    }

    public static HistoryStore<RequestParams> getRelationHistory() {
        if (relationHistory == null) {
            relationHistory = new FilteredHistory<>(RequestHistoryStore.getInstance(), new RelationRequestFilter());
        }
        return relationHistory;
    }

    public static RequestHistoryEntry findRequestEntry(RequestParams req) {
        return RequestHistoryStore.getInstance().findRequest(req);
    }

    public static void checkRequest(RequestParams req) {
        RequestHistoryStore.getInstance().findRequest(req);
    }

    /**
     * Stamps the request with the current time, adding it when new, under the key
     * RequestParamsHistory derives for it.
     */
    public static void touchRequest(RequestParams req) {
        RequestHistoryStore.getInstance().touch(req);
    }

    public static void reloadAll() {
        RequestHistoryStore.getInstance().reload();
    }
}
