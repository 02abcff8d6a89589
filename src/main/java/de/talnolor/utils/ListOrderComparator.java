package de.talnolor.utils;

import java.util.Comparator;
import java.util.List;

/**
 * Orders strings by their position in a given list; strings not in the list come after all listed
 * ones, in their natural order among themselves.
 */
public class ListOrderComparator implements Comparator<String> {

    private final List<String> order;

    public ListOrderComparator(List<String> order) {
        this.order = order;
    }

    @Override
    public int compare(String lhs, String rhs) {
        // indexOf is linear, so each comparison costs a scan of the list; a string listed twice
        // counts at its first position.
        int left = order.indexOf(lhs);
        int right = order.indexOf(rhs);
        // With order [b, a]: b < a < c < d.
        if (left < 0 && right < 0) {
            return lhs.compareTo(rhs);
        }
        if (left < 0) {
            return 1;
        }
        if (right < 0) {
            return -1;
        }
        return Integer.compare(left, right);
    }
}
