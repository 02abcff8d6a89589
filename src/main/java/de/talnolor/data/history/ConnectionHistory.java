/*
 * Singleton connection history for category 0x01 that treats its content as one unit. saveRecord
 * clears the whole category before storing a connection that isn't already in it, remove clears
 * the whole category rather than one entry, and restoreRemoved is disabled.
 */
package de.talnolor.data.history;

import de.talnolor.data.FullConnection;

import java.util.List;

public class ConnectionHistory extends ConnectionCacheBase {

    private static ConnectionHistory instance;

    public static ConnectionHistory getInstance() {
        if (instance == null) {
            instance = new ConnectionHistory();
        }
        return instance;
    }

    @Override
    public void saveRecord(ConnectionHistoryStore.ConnectionRecord record) {
        List<StoredEntry<FullConnection>> items = getAll();
        FullConnection c = record.getData();
        // Re-saving a connection that is already present skips removeAll.
        if (items.size() > 0 && getEntry(c) == null) {
            removeAll(); // keep one entry max
        }
        super.saveRecord(record);
    }

    @Override
    public void remove(FullConnection c) {
        StoredEntry existingEntry = getEntry(c);
        if (existingEntry != null) {
            removeAll(); // don't remove just one
        }
    }

    /**
     * First item of the filtered list, or null when it is empty.
     */
    public StoredEntry<FullConnection> getLatest() {
        List<StoredEntry<FullConnection>> items = getAll();
        if (items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    @Override
    public void restoreRemoved() {
        // intentionally does nothing
    }

    private ConnectionHistory() {
        super(0x01);
    }
}
