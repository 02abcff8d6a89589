/*
 * Sorts EntryAggregation objects by delegating to compareWith with a fixed flag. buildItems passes
 * its timesAreDepartures argument in, which picks duration (true) or minutes delay (false) as the
 * time key.
 */
package de.talnolor;

import java.util.Comparator;

final class DepartureOrderComparator implements Comparator<EntryAggregator.EntryAggregation> {

    final boolean useDeparture;

    DepartureOrderComparator(boolean useDeparture) {
        this.useDeparture = useDeparture;
    }

    @Override
    public int compare(EntryAggregator.EntryAggregation lhs, EntryAggregator.EntryAggregation rhs) {
        return compareEntries(lhs, rhs);
    }

    public int compareEntries(EntryAggregator.EntryAggregation lhs,
                              EntryAggregator.EntryAggregation rhs) {
        return lhs.compareWith(rhs, useDeparture);
    }
}
