/*
 * Pages come from PageLoadTask, which reads the DownloadResult stored with the history entry for
 * this request. The constructor looks that entry up once, and getError repeats the lookup while
 * none has been found, so REQUEST_SEARCHMODE_IMPOSSIBLE is reported only while no entry matches.
 */
package de.talnolor.data.request.source;

import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.p2w.DownloadResult;

/**
 * Loads pages from the data stored with the matching request history entry.
 */
class SearchModeRequest extends PagingRequest {

    /**
     * Package-visible so PageLoadTask can read the stored data from it.
     */
    DownloadResult requestConfig;

    public SearchModeRequest(StationBoardRequest request) {
        super(request);
        loadRequestConfig();
    }

    private void loadRequestConfig() {
        // Once found, the config is kept; a null result is looked up again on the next call.
        if (requestConfig != null) {
            return;
        }

        RequestHistoryEntry historyEntry = HistoryProvider.findRequestEntry(request);
        requestConfig = (historyEntry == null) ? null : historyEntry.getRelationInfo();
    }

    @Override
    public RequestError getError() {
        loadRequestConfig();

        return new RequestError((requestConfig != null) ? RequestError.ErrorCode.NONE : RequestError.ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE, null);
    }

    @Override
    protected CancellableTask createPageTask(boolean forward) {
        return new PageLoadTask(this, forward);
    }

}
