/*
 * Backs the location history singleton with two stores keyed by the place's label. StopHistory
 * holds the place and its last-use time, and the "bhffav" key-value store holds a favorite flag.
 * The superclass reads and writes entries only through StopStorage. Two places with the same label
 * therefore share one entry.
 */
package de.talnolor.data.history;

import de.talnolor.data.Place;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.util.Arrays;

/**
 * The used locations, keyed by label; stations and times are kept by StopHistory, the favorite flag
 * beside them.
 */
public class LocationHistory extends AbstractHistoryStore<Place> {

    private static LocationHistory instance;

    private LocationHistory() {
        super(new StopStorage());
    }

    public static synchronized LocationHistory getInstance() {
        if (instance == null) {
            instance = new LocationHistory();
        }
        return instance;
    }

    @Override
    protected String keyOf(Place value) {
        // The label is the key in both stores, so it must be stable for a place to be found again.
        return value.getLabel();
    }

    private static final class StopStorage implements EntryStore<Place> {

        private KeyValueStore favorites() {
            // Opened on each use rather than held in a field.
            return Storage.open("bhffav");
        }

        @Override
        public Iterable<String> listKeys() {
            // Only stations StopHistory lists are offered, so a favorite flag without a station
            // never appears.
            return Arrays.asList(StopHistory.listStations());
        }

        @Override
        public StoredEntry<Place> load(String key) {
            Place loc = StopHistory.loadStation(key);
            // A key with no station yields null even if a favorite flag remains.
            if (loc == null) {
                return null;
            }
            return new BaseEntry<>(key, loc)
                    .setTimestamp(StopHistory.getLastUsed(key))
                    .setFavorite("1".equals(favorites().getString(key)));
        }

        @Override
        public void save(StoredEntry<Place> entry) {
            StopHistory.saveStation(entry.getValue(), entry.getTimestamp());
            // The flag is stored only while set; clearing it deletes the key instead of writing
            // another value.
            if (entry.isFavorite()) {
                favorites().putString(entry.getKey(), "1");
            } else {
                favorites().remove(entry.getKey());
            }
        }

        @Override
        public void remove(String key) {
            // The place is loaded first because removeStation takes a Place. The favorite flag is
            // dropped even when no station is found.
            Place loc = StopHistory.loadStation(key);
            if (loc != null) {
                StopHistory.removeStation(loc);
            }
            favorites().remove(key);
        }
    }
}
