package de.talnolor.data.history;

import de.talnolor.data.Connection3;

class CategoryFilter implements FilteredHistory.Filter<Connection3> {
    final int category;

    CategoryFilter(final int category) {
        this.category = category;
    }

    @Override
    public boolean isAccepted(StoredEntry<Connection3> entry) {
        // Entries of other types are never accepted, even if they share a key.
        return (entry instanceof ConnectionEntry) && (((ConnectionEntry) entry).hasFlag(category));
    }
}
