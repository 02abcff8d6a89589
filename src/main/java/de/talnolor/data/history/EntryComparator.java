package de.talnolor.data.history;

import java.util.Comparator;

/**
 * Ranks entries for trimming: favorites first, then the most recently used.
 */
class EntryComparator<T> implements Comparator<StoredEntry<T>> {

    @Override
    public int compare(StoredEntry<T> e1, StoredEntry<T> e2) {
        return compareEntries(e1, e2);
    }

    /**
     * Favorites sort before non-favorites. Within each group the newer timestamp comes first,
     * because e2 is compared against e1.
     */
    public int compareEntries(StoredEntry<T> e1, StoredEntry<T> e2) {
        if (e1.isFavorite() != e2.isFavorite()) {
            return e1.isFavorite() ? -1 : 1;
        }
        return Long.compare(e2.getTimestamp(), e1.getTimestamp());
    }
}
