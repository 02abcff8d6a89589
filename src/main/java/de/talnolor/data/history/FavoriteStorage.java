/*
 * EntryStore for request history kept in two key-value stores: serialized requests in one,
 * timestamps and favourite flags under key-suffixed names in the other. Keys come from the request
 * store. save and remove are queued as tasks on HistoryWorker, while load parses on the calling
 * thread and swaps the request's places for matching LocationHistory entries. The protected
 * constructor and store accessors let RelationHistoryStore reuse this on other stores.
 */
package de.talnolor.data.history;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

class FavoriteStorage implements EntryStore<RequestParams> {

    private static FavoriteStorage instance;

    protected FavoriteStorage() {

    }

    static FavoriteStorage getInstance() {
        if (instance == null) {
            instance = new FavoriteStorage();
        }
        return instance;
    }

    protected KeyValueStore requestPrefs() {
        return Storage.open("favoritenlist_reqp");
    }

    protected KeyValueStore dataPrefs() {
        return Storage.open("favoritenlist_data");
    }

    @Override
    public Iterable<String> listKeys() {
        return requestPrefs().keys();
    }

    @Override
    public void save(final StoredEntry<RequestParams> entry) {
        HistoryWorker.post(new FavoriteSaveTask(this, entry));
    }

    @Override
    public void remove(String key) {
        HistoryWorker.post(new FavoriteRemoveTask(this, key));
    }

    @Override
    public StoredEntry<RequestParams> load(String key) {
        // A request that fails to parse yields null, which rekeyEntries in AbstractHistoryStore
        // drops from map and storage.
        RequestParams req = RequestParams.parse(requestPrefs().getString(key));
        if (req == null) {
            return null;
        }
        resolveStations(req);
        KeyValueStore ds = dataPrefs();
        boolean isFavorite = "1".equals(ds.getString(key + "ISFAVORITE"));
        // A missing timestamp stays 0; stored text that isn't a number throws
        // NumberFormatException.
        long timestamp = 0L;
        if (ds.contains(key + "TIMESTAMP")) {
            timestamp = Long.parseLong(ds.getString(key + "TIMESTAMP"));
        }
        return new BaseEntry<RequestParams>(key, req)
                .setTimestamp(timestamp)
                .setFavorite(isFavorite);
    }

    private void resolveStations(RequestParams req) {
        // Without a start location nothing is resolved, not even a connection's target or vias.
        if (req.getStartLocation() == null) {
            return;
        }
        req.setStartLocation(resolveStation(req.getStartLocation()));
        if (req instanceof ConnectionRequest) {
            resolveConnectionStations((ConnectionRequest) req);
        }
    }

    private void resolveConnectionStations(final ConnectionRequest req) {
        req.setTarget(resolveStation(req.getTarget()));
        for (int i = 0; i < MainConfig.getInstance().getMaxVias(); i++) {
            req.setViaLocation(i, resolveStation(req.getViaLocation(i)));
        }
    }

    /**
     * Returns the Place stored in LocationHistory when it has an entry for this one, else the
     * argument unchanged.
     */
    private Place resolveStation(Place location) {
        StoredEntry<Place> entry = LocationHistory.getInstance().getEntry(location);
        if (entry != null) {
            return entry.getValue();
        } else {
            return location;
        }
    }

}
