/*
 * Orders location items by sortRank from highest to lowest, then by order ascending, then by name
 * ignoring case.
 */
package de.talnolor.location2;

import java.util.Comparator;

class LocationListComparator implements Comparator {

    final LocationList list;

    LocationListComparator(LocationList list) {
        this.list = list;
    }

    @Override
    public int compare(Object o1, Object o2) {
        LocationListItem item1 = (LocationListItem) o1;
        LocationListItem item2 = (LocationListItem) o2;
        return compareItems(item1, item2);
    }

    public int compareItems(LocationListItem item1, LocationListItem item2) {
        int score1 = item1.sortRank();
        int score2 = item2.sortRank();

        // Higher rank sorts first: a FIXED item (5) against a history one (4) gives 4 - 5 = -1, so
        // the FIXED item comes first.
        int compare = score2 - score1;
        if (compare == 0) {
            // Within one rank lower order comes first, so items added with order -1 precede search
            // results numbered from 0.
            compare = item1.order - item2.order;
        }

        if (compare == 0) {
			// in the case items can't be compared through their LocationListItem.order attribute, compare them by name

            compare = item1.name.compareToIgnoreCase(item2.name);
        }

        return compare;
    }
}
