/*
 * Orders list items first by the position of their linked category in the activity's products
 * list, then by their departure's source id.
 */
package de.talnolor.ar;

import java.util.Comparator;

class ArItemComparator implements Comparator {

    final ARActivity activity;

    ArItemComparator(ARActivity act) {
        activity = act;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((ArListItem) lhs, (ArListItem) rhs);
    }

    public int compareItems(ArListItem lhs, ArListItem rhs) {
        final int ln = activity.products.indexOf(lhs.getLinkedItem());
        final int rn = activity.products.indexOf(rhs.getLinkedItem());

        // A category absent from the list gives index -1 and sorts before listed ones; indexes 3
        // and 1 give 2, so lhs goes after rhs.
        return (ln == rn)
                ? lhs.getDeparture().getSourceId() - rhs.getDeparture().getSourceId()
                : ln - rn;
    }

}
