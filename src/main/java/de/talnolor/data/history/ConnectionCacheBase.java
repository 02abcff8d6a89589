/*
 * Presents the ConnectionHistoryStore singleton filtered to one category flag and ordered by
 * ConnectionComparator. saveRecord stores a record under this category. remove and removeAll don't
 * delete from the store here; they call clearFlag for this category, removeAll doing so value by
 * value over getAll.
 */
package de.talnolor.data.history;

import de.talnolor.data.FullConnection;

import java.util.List;

class ConnectionCacheBase extends FilteredHistory<FullConnection> {

    private final int category;

    ConnectionCacheBase(int category) {
        super(ConnectionHistoryStore.getInstance(), new CategoryFilter(category), new ConnectionComparator());
        this.category = category;
    }

    public void saveRecord(final ConnectionHistoryStore.ConnectionRecord record) {
        ConnectionHistoryStore.getInstance().storeRecord(record, category);
    }

    @Override
    public void remove(final FullConnection c) {
        ConnectionHistoryStore.getInstance().clearFlag(c, category);
    }

    @Override
    public void removeAll() {
        List<StoredEntry<FullConnection>> items = getAll();
        for (StoredEntry<FullConnection> e : items) {
            ConnectionHistoryStore.getInstance().clearFlag(e.getValue(), category);
        }
    }
}
