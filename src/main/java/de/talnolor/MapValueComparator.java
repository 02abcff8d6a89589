/*
 * Orders map entries by the natural order of their values; sortByValue uses it to order stations
 * by distance.
 */
package de.talnolor;

import java.util.Comparator;
import java.util.Map;

final class MapValueComparator<K, V extends Comparable<? super V>> implements Comparator<Map.Entry<K, V>> {

    @Override
    public int compare(Map.Entry<K, V> lhs, Map.Entry<K, V> rhs) {
        return compareValues(lhs, rhs);
    }

    public int compareValues(Map.Entry<K, V> lhs, Map.Entry<K, V> rhs) {
        return lhs.getValue().compareTo(rhs.getValue());
    }
}
