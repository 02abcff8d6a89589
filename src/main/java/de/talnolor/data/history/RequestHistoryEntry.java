/*
 * Stored request entry that also exposes a link detail and a downloaded relation detail, either of
 * which may be null.
 */
package de.talnolor.data.history;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.p2w.DownloadResult;
import de.talnolor.data.request.p2w.P2wLink;

public interface RequestHistoryEntry<T extends RequestParams> extends StoredEntry<T> {
    P2wLink getUrlInfo();

    DownloadResult getRelationInfo();
}
