/*
 * Accepts only ConnectionEntry instances whose hasFlag reports the configured category; every
 * other entry type is rejected.
 */
package de.talnolor.data.history;

import de.talnolor.data.FullConnection;

class CategoryFilter implements FilteredHistory.Filter<FullConnection> {
    final int category;

    CategoryFilter(final int category) {
        this.category = category;
    }

    @Override
    public boolean isAccepted(StoredEntry<FullConnection> entry) {
        return (entry instanceof ConnectionEntry) && (((ConnectionEntry) entry).hasFlag(category));
    }
}
