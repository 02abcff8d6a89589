/*
 * FavoriteStorage variant on its own relation stores that also keeps two optional details per
 * request. save queues the base save and then a RelationSaveTask for the details. load rebuilds a
 * RequestEntry from the base fields and attaches a P2wLink from URL and READY_TIME and a
 * DownloadResult from the RELATION bytes when present. Its singleton is separate from
 * FavoriteStorage's.
 */
package de.talnolor.data.history;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.p2w.DownloadResult;
import de.talnolor.data.request.p2w.P2wLink;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

class RelationHistoryStore extends FavoriteStorage {

    private static RelationHistoryStore instance;

    @Override
    public StoredEntry load(String key) {
        return loadRelation(key);
    }

    static RelationHistoryStore getRelationStore() {
        if (instance == null) {
            instance = new RelationHistoryStore();
        }
        return instance;
    }

    @Override
    protected KeyValueStore requestPrefs() {
        return Storage.open("relation_rp");
    }

    @Override
    protected KeyValueStore dataPrefs() {
        return Storage.open("relation_data");
    }

    @Override
    public void save(final StoredEntry<RequestParams> entry) {
        super.save(entry);
        HistoryWorker.post(new RelationSaveTask(this, entry)); // save details
    }

    public RequestHistoryEntry loadRelation(String key) {
        StoredEntry<RequestParams> mainEntry = super.load(key);
        // An unparsable request gives null here too, as in FavoriteStorage.load.
        if (mainEntry == null) {
            return null;
        }

        RequestEntry re = new RequestEntry(mainEntry.getKey(), mainEntry.getValue());
        re.setTimestamp(mainEntry.getTimestamp()).setFavorite(mainEntry.isFavorite());

        KeyValueStore ds = dataPrefs();

        // The link is attached only when both URL and READY_TIME exist; either one alone is
        // ignored.
        if (ds.contains(key + "URL") && ds.contains(key + "READY_TIME")) {
            String url = ds.getString(key + "URL");
            TalnolorDateTime dt = new TalnolorDateTime().setMillis(Long.parseLong(ds.getString(key + "READY_TIME")));
            P2wLink link = new P2wLink(mainEntry.getValue(), url, dt);
            re.setPrimaryDetail(link);
        }
        if (ds.contains(key + "RELATION")) {
            DownloadResult di = new DownloadResult(mainEntry.getValue());
            di.setData(ds.getBytes(key + "RELATION"));
            re.setSecondaryDetail(di);
        }
        return re;
    }
}
