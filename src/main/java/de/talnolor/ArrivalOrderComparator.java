/*
 * Sorts EntryAggregation objects by calling compareWith with a fixed flag. buildItemsByKey passes
 * its byArrival value in, and compareWith receives it as its timesAreDepartures argument.
 */
package de.talnolor;

import java.util.Comparator;

final class ArrivalOrderComparator implements Comparator<EntryAggregator.EntryAggregation> {

    final boolean useArrival;

    ArrivalOrderComparator(boolean useArrival) {
        this.useArrival = useArrival;
    }

    @Override
    public int compare(EntryAggregator.EntryAggregation lhs, EntryAggregator.EntryAggregation rhs) {
        return compareEntries(lhs, rhs);
    }

    public int compareEntries(EntryAggregator.EntryAggregation lhs,
                              EntryAggregator.EntryAggregation rhs) {
        return lhs.compareWith(rhs, useArrival);
    }
}
