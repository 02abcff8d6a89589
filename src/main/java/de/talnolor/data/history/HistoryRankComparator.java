/*
 * Orders history keys by the entries they map to in the owner's map, delegating to
 * EntryComparator; trimEntries sorts keys with it to decide which entries stay.
 */
package de.talnolor.data.history;

import java.util.Comparator;

class HistoryRankComparator implements Comparator {

    final AbstractHistoryStore owner;

    final EntryComparator ranking;

    HistoryRankComparator(final AbstractHistoryStore owner, final EntryComparator ranking) {
        this.owner = owner;
        this.ranking = ranking;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareKeys((String) o1, (String) o2);
    }

    /**
     * Both keys must be in the map while sorting, or a null entry reaches compareEntries.
     */
    public int compareKeys(String key1, String key2) {
        StoredEntry e1 = (StoredEntry) owner.entriesByKey.get(key1);
        StoredEntry e2 = (StoredEntry) owner.entriesByKey.get(key2);
        return ranking.compareEntries(e1, e2);
    }
}
