package de.talnolor.data.history;

import de.talnolor.data.Connection3;

import java.util.List;

/**
 * View over the shared record store that shows only entries carrying this category flag; writes
 * set or clear that flag.
 */
class ConnectionCacheBase extends FilteredHistory<Connection3> {

    private final int category;

    ConnectionCacheBase(int category) {
        super(ConnectionHistory2.getInstance(), new CategoryFilter(category), new ConnectionComparator());
        this.category = category;
    }

    public void saveRecord(final ConnectionHistory2.ConnectionRecord record) {
        // Store and flag go together in one call, so the record becomes visible through
        // CategoryFilter.
        ConnectionHistory2.getInstance().storeRecord(record, category);
    }

    @Override
    public void remove(final Connection3 c) {
        // Clears this category's flag instead of removing the record, which other categories may
        // still flag.
        ConnectionHistory2.getInstance().clearFlag(c, category);
    }

    @Override
    public void removeAll() {
        // Iterates a snapshot from getAll, so clearing flags while looping does not disturb the
        // loop.
        List<StoredEntry<Connection3>> items = getAll();
        for (StoredEntry<Connection3> e : items) {
            ConnectionHistory2.getInstance().clearFlag(e.getValue(), category);
        }
    }
}
