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
        super(ConnectionHistoryStore.getInstance(), new CategoryFilter(category), new ConnectionComparator());
        this.category = category;
    }

    public void saveRecord(final ConnectionHistoryStore.ConnectionRecord record) {
        // Store and flag go together in one call, so the record becomes visible through
        // CategoryFilter.
        ConnectionHistoryStore.getInstance().storeRecord(record, category);
    }

    @Override
    public void toggle(final Connection3 c) {
        // Clears this category's flag instead of removing the record, which other categories may
        // still flag.
        ConnectionHistoryStore.getInstance().clearFlag(c, category);
    }

    @Override
    public void toggleAll() {
        // Iterates a snapshot from getAll, so clearing flags while looping does not disturb the
        // loop.
        List<StoredEntry<Connection3>> items = getAll();
        for (StoredEntry<Connection3> e : items) {
            ConnectionHistoryStore.getInstance().clearFlag(e.getValue(), category);
        }
    }
}
