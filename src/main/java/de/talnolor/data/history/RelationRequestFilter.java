/*
 * Accepts entries whose value is a StationBoardRequest; HistoryProvider uses it for the relation
 * history view.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.source.StationBoardRequest;

final class RelationRequestFilter implements FilteredHistory.Filter<RequestParams> {
    @Override
    public boolean isAccepted(StoredEntry<RequestParams> entry) {
        return entry.getValue() instanceof StationBoardRequest;
    }
}
