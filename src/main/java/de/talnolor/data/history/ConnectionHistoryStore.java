/*
 * Keeps one entry per connection. storeRecord adds a view's category bit to the entry and
 * clearFlag takes it away, deleting the entry once no bit remains, so several views can share one
 * stored connection. Entries persist through RecordStorage, which splits each into a JSON record
 * and a flags string under the same key; load needs both halves. The store is a lazily created
 * singleton whose mutators synchronize on it.
 */
package de.talnolor.data.history;

import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.storage.EntryStore;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.Clock;

/**
 * The one record store of stored connections; each record carries the category flags of the views
 * (ConnectionCacheBase) that show it and is removed when no flag is left.
 */
public class ConnectionHistoryStore extends AbstractHistoryStore<FullConnection> {

    /**
     * One connection with the request that found it and the time it was stored; a null timestamp
     * means the current time.
     */
    public static class ConnectionRecord {
        private final ConnectionRequest request;
        private final FullConnection data;
        private final TalnolorDateTime timestamp;

        public ConnectionRecord(ConnectionRequest request, FullConnection data, TalnolorDateTime timestamp) {
            this.request = request;
            this.data = data;
            this.timestamp = timestamp;
        }

        public ConnectionRequest getRequest() {
            return request;
        }

        public FullConnection getData() {
            return data;
        }

        public TalnolorDateTime getTimestamp() {
            return timestamp;
        }
    }

    private static ConnectionHistoryStore instance;

    private ConnectionHistoryStore() {
        super(new RecordStorage());
    }

    /**
     * Synchronized so concurrent first calls create only one store.
     */
    public static synchronized ConnectionHistoryStore getInstance() {
        if (instance == null) {
            instance = new ConnectionHistoryStore();
        }
        return instance;
    }

    @Override
    protected String keyOf(FullConnection value) {
        // The checksum is preferred, and connections without one are keyed by their id.
        return value.getChecksum() != null ? value.getChecksum() : value.getId();
    }

    @Override
    protected BaseEntry<FullConnection> createEntry(FullConnection value, StoredEntry<FullConnection> oldEntry) {
        // A replaced entry keeps its request, flags, favorite mark and timestamp; a new one starts
        // with no request and no flags.
        BaseEntry<FullConnection> entry = oldEntry instanceof ConnectionEntry
                ? new ConnectionEntry(keyOf(value), value, ((ConnectionEntry) oldEntry).getConnection(), ((ConnectionEntry) oldEntry).getFlags())
                : new ConnectionEntry(keyOf(value), value, null, 0);
        if (oldEntry != null) {
            entry.setFavorite(oldEntry.isFavorite()).setTimestamp(oldEntry.getTimestamp());
        }
        return entry;
    }

    public synchronized void storeRecord(ConnectionRecord record, int category) {
        FullConnection c = record.getData();
        StoredEntry<FullConnection> old = getEntry(c);
        // Example: stored flags 1 and category 4 give flags 5; with no stored entry the result is
        // just the category.
        int flags = old instanceof ConnectionEntry ? ((ConnectionEntry) old).getFlags() : 0;
        // A record without a request keeps the stored entry's request, so a later store from
        // another view does not lose it.
        ConnectionRequest request = record.getRequest() != null || !(old instanceof ConnectionEntry)
                ? record.getRequest() : ((ConnectionEntry) old).getConnection();
        ConnectionEntry entry = new ConnectionEntry(keyOf(c), c, request, flags | category);
        // Without a record timestamp the clock's current time is used.
        entry.setTimestamp(record.getTimestamp() != null ? record.getTimestamp().getMillis() : Clock.getInstance().currentMillis());
        put(entry);
    }

    public synchronized void clearFlag(FullConnection c, int category) {
        StoredEntry<FullConnection> old = getEntry(c);
        // Unknown connections, and stored entries of another type, are left unchanged.
        if (!(old instanceof ConnectionEntry)) {
            return;
        }
        ConnectionEntry oldEntry = (ConnectionEntry) old;
        // Example: flags 5 cleared of 4 leave 1 and the entry is rewritten; flags 4 cleared of 4
        // leave 0 and the entry is removed.
        int flags = oldEntry.getFlags() & ~category;
        if (flags == 0) {
            remove(c);
            return;
        }
        ConnectionEntry entry = new ConnectionEntry(old.getKey(), c, oldEntry.getConnection(), flags);
        entry.setTimestamp(old.getTimestamp());
        put(entry);
    }

    /**
     * Connections as JSON in an EntryStore, the flags beside them.
     */
    private static final class RecordStorage implements de.talnolor.data.history.EntryStore<FullConnection> {

        private final EntryStore records = new EntryStore("connection_history");

        private KeyValueStore flags() {
            return Storage.open("connection_history.flags");
        }

        @Override
        public Iterable<String> listKeys() {
            return records.listKeys();
        }

        @Override
        public StoredEntry<FullConnection> load(String key) {
            EntryStore.Entry e = records.load(key);
            // Flags are kept as a decimal string in a separate key-value store under the same key.
            String f = flags().getString(key);
            // A key missing from either store reads as no entry.
            if (e == null || f == null) {
                return null;
            }
            ConnectionEntry entry = new ConnectionEntry(key, e.data, e.requestParams, Integer.parseInt(f));
            // A record without a timestamp loads with timestamp 0.
            entry.setTimestamp(e.timestamp != null ? e.timestamp.getMillis() : 0);
            return entry;
        }

        @Override
        public void save(StoredEntry<FullConnection> entry) {
            // Only ConnectionEntry values can be saved; any other entry type fails here with a
            // ClassCastException.
            ConnectionEntry ce = (ConnectionEntry) entry;
            records.save(new EntryStore.Entry(entry.getKey(), entry.getValue(),
                    new TalnolorDateTime().setMillis(entry.getTimestamp()), ce.getConnection()));
            flags().putString(entry.getKey(), String.valueOf(ce.getFlags()));
        }

        @Override
        public void remove(String key) {
            // Both halves are deleted together, matching load, which needs both.
            records.delete(key);
            flags().remove(key);
        }
    }
}
