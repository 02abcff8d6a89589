/*
 * Sorts history entries by unwrapping each stored connection and comparing them with the data
 * package's time-mode connection comparator.
 */
package de.talnolor.data.history;

import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;

import java.util.Comparator;

/**
 * Orders stored connections by their time, earliest first.
 */
class ConnectionComparator implements Comparator<StoredEntry<FullConnection>> {

    /**
     * The name is written in full because that class shares this one's simple name; one instance
     * serves all comparisons.
     */
    private final de.talnolor.data.ConnectionComparator byTime =
            new de.talnolor.data.ConnectionComparator(TalnolorDataTypes.ConnectionSortMode.TIME, true);

    @Override
    public int compare(StoredEntry<FullConnection> e1, StoredEntry<FullConnection> e2) {
        return byTime.compareConnections(e1.getValue(), e2.getValue());
    }
}
