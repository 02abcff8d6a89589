/*
 * Accepts entries whose value is a ConnectionRequest; HistoryProvider uses it for the connection
 * history view.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;

final class ConnectionRequestFilter implements FilteredHistory.Filter<RequestParams> {
    @Override
    public boolean isAccepted(StoredEntry<RequestParams> entry) {
        return entry.getValue() instanceof ConnectionRequest;
    }
}
