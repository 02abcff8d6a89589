/*
 * A request history entry that also carries a link detail and a download result. Both are null
 * until set through the chaining setters, which return this for use right after the constructor.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.p2w.DownloadResult;
import de.talnolor.data.request.p2w.P2wLink;

class RequestEntry extends BaseEntry<RequestParams> implements RequestHistoryEntry<RequestParams> {

    private P2wLink urlInfo;
    private DownloadResult relationInfo;

    RequestEntry(String key, RequestParams value) {
        super(key, value);
    }

    RequestEntry setPrimaryDetail(P2wLink urlInfo) {
        this.urlInfo = urlInfo;
        return this;
    }

    RequestEntry setSecondaryDetail(DownloadResult relationInfo) {
        this.relationInfo = relationInfo;
        return this;
    }

    @Override
    public P2wLink getUrlInfo() {
        return urlInfo;
    }

    @Override
    public DownloadResult getRelationInfo() {
        return relationInfo;
    }
}
