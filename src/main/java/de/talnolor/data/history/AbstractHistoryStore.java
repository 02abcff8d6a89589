/*
 * Keeps history entries in a map keyed by keyOf, mirrors changes to an EntryStore and publishes an
 * unmodifiable snapshot of the values through LiveData. reload reads storage, then rekeyEntries
 * drops null entries and moves entries whose stored key no longer matches keyOf, then trimEntries
 * drops rejected and surplus entries, then publish refreshes the snapshot. Public mutating methods
 * are synchronized on the instance. remove parks the removed entry in a second LiveData so
 * restoreRemoved can put it back.
 */
package de.talnolor.data.history;

import androidx.lifecycle.LiveData;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Place;
import de.talnolor.utils.Clock;
import de.talnolor.utils.Resolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractHistoryStore<T> implements HistoryStore<T> {

    private final EntryStore<T> storage;
    private List<StoredEntry<T>> entries;
    /**
     * Package-visible so HistoryRankComparator can read entries while sorting keys; applyMap may
     * leave null values here for rekeyEntries to drop.
     */
    final Map<String, StoredEntry<T>> entriesByKey = new HashMap<>();
    private final androidx.lifecycle.MutableLiveData<List<StoredEntry<T>>> liveEntries = createLiveList();
    /**
     * Entry last taken out by remove, or null. It is set with setValue, so remove, restoreRemoved
     * and forgetRemoved must run on the main thread.
     */
    private final androidx.lifecycle.MutableLiveData<StoredEntry<T>> liveSelected = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Limit on non-favourite entries for trimEntries, read before the constructor calls reload; -1
     * turns trimming off.
     */
    private final int maxHistory = MainConfig.getInstance().getIntOption("MAX_HISTORY", -1);

    protected androidx.lifecycle.MutableLiveData<List<StoredEntry<T>>> createLiveList() {
        return new androidx.lifecycle.MutableLiveData<>();
    }

    /**
     * Calling reload here means subclass overrides of keyOf, createEntry and isRemovable run
     * before any subclass constructor body.
     */
    AbstractHistoryStore(EntryStore<T> storage) {
        this.storage = storage;
        reload();
    }

    /**
     * rekeyEntries must run before trimEntries: storage.load may return null, and trimEntries
     * dereferences every entry it checks.
     */
    public synchronized void reload() {
        entriesByKey.clear();

        // load all entries
        for (String key : storage.listKeys()) {
            entriesByKey.put(key, storage.load(key));
        }

        // check keys
        rekeyEntries();
        trimEntries();
        publish();
    }

    /**
     * Both passes loop over copied key lists, so removals from the map are allowed. The size pass
     * sorts keys with HistoryRankComparator and keeps the first maxHistory non-favourites in that
     * order; later non-favourites are removed, favourites never. Example: maxHistory 2 and sorted
     * keys A (favourite), B, C, D keep A, B and C and remove D.
     */
    private void trimEntries() {
        // remove broken entries
        List<String> keys = new ArrayList<>(entriesByKey.keySet());
        for (String key : keys) {
            if (isRemovable(entriesByKey.get(key))) {
                entriesByKey.remove(key);
                storage.remove(key);
            }
        }

        // remove old entries
        if (entriesByKey.size() > maxHistory && maxHistory != -1) {
            EntryComparator entryComparator = new EntryComparator<T>();
            keys = new ArrayList<>(entriesByKey.keySet());
            Collections.sort(keys, new HistoryRankComparator(this, entryComparator));
            int count = 0;
            for (int i = 0; i < keys.size(); i++) {
                if (!entriesByKey.get(keys.get(i)).isFavorite()) {
                    if (count == maxHistory) {
                        entriesByKey.remove(keys.get(i));
                        storage.remove(keys.get(i));
                    } else {
                        count++;
                    }
                }
            }
        }
    }

    // returns true if the entry should be rejected from the list
    protected boolean isRemovable(StoredEntry<T> entry) {
        return false;
    }

    /**
     * Loops over a copy of the keys. A null entry, from a failed load or from applyMap, is removed
     * from map and storage. An entry whose stored key differs from keyOf(value) is rebuilt with
     * createEntry, which carries favourite and timestamp over, and saved under the new key; only
     * then is the old key removed.
     */
    private void rekeyEntries() {
        // drop missing entries and re-key entries whose key has changed
        Set<String> keys = new HashSet<>(entriesByKey.keySet());
        for (String key : keys) {
            StoredEntry<T> e = entriesByKey.get(key);
            if (e == null) {
                entriesByKey.remove(key);
                storage.remove(key);
                continue;
            }
            T req = e.getValue();
            if (!key.equals(keyOf(req))) { // key has changed, re-key the entry
                StoredEntry<T> newEntry = createEntry(req, e);
                entriesByKey.put(newEntry.getKey(), newEntry);
                storage.save(newEntry);
                entriesByKey.remove(key);
                storage.remove(key);
            }
        }
    }

    protected abstract String keyOf(T value);

    protected BaseEntry<T> createEntry(T value, StoredEntry<T> oldEntry) {
        BaseEntry<T> entry = new BaseEntry<>(keyOf(value), value);
        if (oldEntry != null) {
            entry.setFavorite(oldEntry.isFavorite()).setTimestamp(oldEntry.getTimestamp());
        }
        return entry;
    }

    /**
     * Builds a new list in HashMap iteration order, so list order is not a ranking. postValue
     * delivers on the main thread later, and of several posts before delivery observers get only
     * the last.
     */
    private void publish() {
        entries = Collections.unmodifiableList(new ArrayList<>(entriesByKey.values()));
        liveEntries.postValue(entries);
    }

    @Override
    public synchronized List<StoredEntry<T>> getAll() {
        return entries;
    }

    @Override
    public androidx.lifecycle.LiveData<List<StoredEntry<T>>> getLiveAll() {
        return liveEntries;
    }

    @Override
    public synchronized StoredEntry<T> getEntry(final T value) {
        return value != null
                ? entriesByKey.get(keyOf(value))
                : null;
    }

    @Override
    public androidx.lifecycle.LiveData<StoredEntry<T>> getLiveEntry(final T value) {
        // The result is recomputed on each list emission by looking the value's key up in the
        // current map, so it becomes null once the entry is gone.
        return androidx.lifecycle.Transformations.map(liveEntries, new HistoryLookupFunction(this, value));
    }

    @Override
    public androidx.lifecycle.LiveData<StoredEntry<T>> getLiveRemoved() {
        return liveSelected;
    }

    public synchronized void touch(T value) {
        if (value == null) {
            return;
        }
        StoredEntry<T> oldEntry = getEntry(value);
        BaseEntry<T> entry = createEntry(value, oldEntry);
        entry.setTimestamp(Clock.getInstance().currentMillis());
        put(entry);
    }

    /**
     * Not synchronized itself; its callers here are synchronized methods. Map and snapshot change
     * before storage.save is called.
     */
    void put(StoredEntry<T> entry) {
        entriesByKey.put(entry.getKey(), entry);
        publish();
        storage.save(entry);
    }

    @Override
    public synchronized void remove(T value) {
        if (value == null) {
            return;
        }
        String key = keyOf(value);
        // Remembers the removed entry so restoreRemoved can put it back.
        liveSelected.setValue(entriesByKey.get(key));
        entriesByKey.remove(key);
        publish();
        storage.remove(key);
    }

    @Override
    public synchronized void restoreRemoved() {
        // Restores the entry last removed by remove, unless an entry with its key already exists
        // again.
        StoredEntry<T> e = liveSelected.getValue();
        if (e == null) {
            return;
        }
        String key = keyOf(e.getValue());
        if (entriesByKey.containsKey(key)) {
            return;
        }
        // Cleared first so the same parked entry is restored once at most.
        liveSelected.setValue(null);
        put(e);
    }

    @Override
    public synchronized void forgetRemoved() {
        liveSelected.setValue(null);
    }

    /**
     * Returns early when there is no entry and the flag is being cleared, or when the flag is
     * unchanged. Otherwise it stores a copy with the new flag and the current time, so favouriting
     * an unknown value adds it.
     */
    public synchronized void setFavorite(T value, boolean isFavorite) {
        if (value == null) {
            return;
        }
        StoredEntry<T> oldEntry = getEntry(value);
        if (oldEntry == null && !isFavorite) {
            return;
        }
        if (oldEntry != null && isFavorite == oldEntry.isFavorite()) {
            return;
        }
        BaseEntry<T> newEntry = createEntry(value, oldEntry);
        newEntry.setFavorite(isFavorite);
        newEntry.setTimestamp(Clock.getInstance().currentMillis());
        put(newEntry);
    }

    /**
     * Walks backwards so counters count up from 0 toward the first item: for missing A, B, C, C
     * gets 0, B 1 and A 2. Items already present are skipped without using a number, and the
     * counter doubles as the count of added entries.
     */
    public synchronized void addMissing(List<T> items) {
        long timestamp = 0;
        for (int i = items.size() - 1; i >= 0; i--) { // add first item with highest timestamp
            T request = items.get(i);
            String key = keyOf(request);
            if (entriesByKey.containsKey(key)) {
                continue;
            }
            BaseEntry<T> entry = createEntry(request, null);
            entry.setTimestamp(timestamp);
            entriesByKey.put(entry.getKey(), entry);
            storage.save(entry);
            timestamp++;
        }
        if (timestamp > 0) { // new entries were added
            publish();
        }
    }

    public synchronized Map<String, Place> buildMap(Resolver<T> resolver) {
        HashMap<String, Place> result = new HashMap<>();
        final List<StoredEntry<T>> items = getAll();
        for (StoredEntry<T> item : items) {
            resolver.collectReferences(item.getValue(), result);
        }
        return result;
    }

    /**
     * Loops over the published snapshot, so map writes inside the loop are allowed. A null from
     * resolve stores a null marker that rekeyEntries then removes from map and storage. The same
     * instance leaves the entry alone. Any other value is put in the map under the old key and
     * saved, and rekeyEntries moves it if its key changed.
     */
    public synchronized void applyMap(Resolver<T> resolver, Map<String, Place> items, boolean create) {
        if (items.size() == 0) {
            return;
        }
        List<StoredEntry<T>> all = getAll();
        for (StoredEntry<T> item : all) {
            T replacement = resolver.resolve(item.getValue(), items, create);
            if (replacement == null) {
                entriesByKey.put(item.getKey(), null);
                continue;
            }
            if (replacement == item.getValue()) {
                continue;
            }

            // value was replaced, save
            BaseEntry<T> newEntry = createEntry(replacement, item);
            entriesByKey.put(item.getKey(), newEntry);
            storage.save(newEntry);
        }
        rekeyEntries();
        publish();
    }
}
