/*
 * Rebuilds a result page from the data stored for a SearchModeRequest. doInBackground reads that
 * data with real-time information turned off, onResult stores the page on the owner and then tells
 * the owner's PageLoader the request is done, which reports the page as loaded or updated
 * depending on forward. Every failure is reported with the same P2W_FAILED error code.
 */
package de.talnolor.data.request.source;

import de.talnolor.data.binary.BinaryTimetableReader;
import de.talnolor.data.binary.RouteSectionList;
import de.talnolor.data.request.AsyncRequest;
import de.talnolor.data.request.RequestError;

class PageLoadTask extends AsyncRequest {
    final SearchModeRequest owner;
    final boolean forward;
    private PagingRequest.PageLoader pageCallback;

    PageLoadTask(SearchModeRequest owner, boolean forward) {
        // The loader is an inner instance of the owner, so it reads the owner's currentPage when
        // reporting.
        pageCallback = owner.new PageLoader(forward);

        this.owner = owner;
        this.forward = forward;
    }

    @Override
    protected void onResult(Object result) {
        onDataLoaded((RouteSectionList) result);
    }

    @Override
    protected Object doInBackground() throws Exception {
        return loadPage();
    }

    protected RouteSectionList loadPage() throws Exception {
        // Stored data is read without real-time information
        BinaryTimetableReader reader = new BinaryTimetableReader(owner.requestConfig.getData());
        reader.setRealtimeDisabled(true);

        // Built from the owner's current request, which loadPrevious may have moved to a later
        // time before this task started.
        return new RouteSectionList(owner.request, reader);
    }

    @Override
    protected void onError(Exception e) {
        pageCallback.onError(new RequestError(RequestError.ErrorCode.P2W_FAILED, null));
    }

    protected void onDataLoaded(RouteSectionList data) {
        // Must be set before onRequestFinished, because the PageLoader passes currentPage to the
        // listeners.
        owner.currentPage = data;
        pageCallback.onRequestFinished();
    }
}
