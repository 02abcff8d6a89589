/*
 * Singleton request history over RelationHistoryStore whose entries are RequestEntry objects
 * carrying link and relation details. Its createEntryFor override sends every entry the base class
 * builds through createEntry here, so rekeying, touching and favouriting keep the details.
 * saveRelationInfo and saveUrlInfo set one detail on the request's entry, stamp it with the
 * current time and store it with put.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.p2w.DownloadResult;
import de.talnolor.data.request.p2w.P2wLink;
import de.talnolor.utils.Clock;

public class RequestHistoryStore extends RequestParamsHistory {

    private static RequestHistoryStore instance;

    @Override
    public StoredEntry getEntry(Object value) {
        return findRequest((RequestParams) value);
    }

    @Override
    protected BaseEntry createEntryFor(RequestParams value, StoredEntry oldEntry) {
        return createEntry(value, oldEntry);
    }

    private RequestHistoryStore() {
        super(RelationHistoryStore.getRelationStore());
    }

    public static RequestHistoryStore getInstance() {
        if (instance == null) {
            instance = new RequestHistoryStore();
        }
        return instance;
    }

    public synchronized RequestHistoryEntry<RequestParams> findRequest(RequestParams request) {
        return (RequestHistoryEntry<RequestParams>) super.getEntry(request);
    }

    public synchronized void saveRelationInfo(DownloadResult di) {
        RequestEntry newEntry = createEntry(di.getRequest(), findRequest(di.getRequest()));
        newEntry.setSecondaryDetail(di);
        newEntry.setTimestamp(Clock.getInstance().currentMillis());
        put(newEntry);
    }

    public synchronized void saveUrlInfo(P2wLink lb) {
        RequestHistoryEntry<RequestParams> oldEntry = findRequest(lb.getRequest());
        RequestEntry newEntry = createEntry(lb.getRequest(), oldEntry);
        newEntry.setPrimaryDetail(lb);
        newEntry.setTimestamp(Clock.getInstance().currentMillis());
        put(newEntry);
    }

    /**
     * Copies the request and keys the entry by the copy. When the old entry is a RequestEntry, its
     * link, relation, timestamp and favourite flag carry over; otherwise the new entry starts
     * without them.
     */
    protected RequestEntry createEntry(RequestParams req, StoredEntry<RequestParams> oldEntry) {
        RequestParams copy = copyRequest(req);
        RequestEntry newEntry = new RequestEntry(keyFor(copy), copy);

        if (oldEntry instanceof RequestEntry) {
            RequestEntry requestEntry = (RequestEntry) oldEntry;
            newEntry.setPrimaryDetail(requestEntry.getUrlInfo())
                    .setSecondaryDetail(requestEntry.getRelationInfo())
                    .setTimestamp(oldEntry.getTimestamp())
                    .setFavorite(oldEntry.isFavorite());
        }
        return newEntry;
    }
}
