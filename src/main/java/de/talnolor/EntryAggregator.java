/*
 * Groups route legs into display rows. groupEntries buckets legs by category bitmask into a
 * TreeMap keyed by filter index. Within each bucket, addToAggregation merges matching legs into an
 * EntryAggregation. buildItems flattens those buckets into one list with a header item per key.
 * buildItemsByKey first splits legs by origin label, orders the stations by distance from the
 * request's start location, and then emits a station header followed by that station's sorted
 * aggregations. shouldShowItem and isPinnedHeader read an item's sortKey together with
 * configuration to decide how each item is shown.
 */
package de.talnolor;

import android.util.Log;

import de.talnolor.app.MainConfig;
import de.talnolor.data.Place;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.StationBoardUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class EntryAggregator {

    /**
     * The setters return this so options can be chained. The two flags are copied into a
     * ProductTimeComparator when an EntryAggregation is built with non-null options.
     */
    public static class AggregationOptions {
        private boolean sortByDeparture;
        private boolean sortByArrival;

        public AggregationOptions setSortByDeparture(boolean byDeparture) {
            this.sortByDeparture = byDeparture;
            return this;
        }

        public AggregationOptions setSortByArrival(boolean byArrival) {
            this.sortByArrival = byArrival;
            return this;
        }

        public boolean isSortByDeparture() {
            return sortByDeparture;
        }

        public boolean isSortByArrival() {
            return sortByArrival;
        }
    }

    /**
     * A group of legs considered equivalent to its first leg. The constructor always adds one leg,
     * so getFirst never sees an empty list.
     */
    public static class EntryAggregation implements Comparable<EntryAggregation> {

        public final List<RouteLeg> entries;
        /**
         * Stays null when options is null, as for station header items, and compareWith then skips
         * the option-based stage.
         */
        private StationBoardUtils.ProductTimeComparator matchOptions;

        public EntryAggregation(
                RouteLeg info, AggregationOptions options) {
            if (options != null) {
                matchOptions = new StationBoardUtils.ProductTimeComparator();
                matchOptions.setRealtime(options.isSortByDeparture());
                matchOptions.setArrival(options.isSortByArrival());
            }
            entries = new LinkedList<>();
            entries.add(info);
        }

        public RouteLeg getFirst() {

            return entries.get(0);
        }

        /**
         * New legs are matched against the first leg only, so the first leg defines membership for
         * the whole group.
         */
        public boolean addIfMatches(RouteLeg entry) {
            if (isSameGroup(getFirst(), entry)) {
                entries.add(entry);
                return true;
            }
            return false;
        }

        private boolean isSameGroup(RouteLeg aLeg, RouteLeg anotherLeg) {
            // Legs match only when id, duration, minutes delay and origin label are all equal; the
            // string checks treat two nulls as equal.
            return stringsEqual(aLeg.getId(), anotherLeg.getId()) &&
                    aLeg.getPart().getDuration() == anotherLeg.getPart().getDuration() &&
                    aLeg.getPart().getMinutesDelay() == anotherLeg.getPart().getMinutesDelay() &&
                    stringsEqual(aLeg.getPart().getOrigin().getLabel(), anotherLeg.getPart().getOrigin().getLabel());
        }

        private boolean stringsEqual(String aString, String anotherString) {
            return (aString == null && anotherString == null) || (aString != null && anotherString != null && aString.equals(anotherString));
        }

        @Override
        public int compareTo(EntryAggregation other) {
            return compareIgnoringTimes(other);
        }

        /**
         * compareTo routes here, so every natural-order comparison logs a warning and uses
         * duration as the time key.
         */
        public int compareIgnoringTimes(EntryAggregation other) {
            Log.w("EntryAggregation", "Compared EntryAggregations without regards to "
                    + "departure/arrival! Consider using compareTo(EntryAggregation, boolean)!");
            return compareWith(other, true);
        }

        public int compareWith(EntryAggregation other, boolean timesAreDepartures) {
            // compare by the configured options first, if any
            if (matchOptions != null) {
                // A nonzero result from the configured comparator decides immediately; only ties
                // fall through to the category, name and time stages.
                int byOptions = matchOptions.compareEntries(this, other);
                if (byOptions != 0)
                    return byOptions;
            }

            int byCategory = this.getFirst().getCategory() - other.getFirst().getCategory();
            if (byCategory != 0) {
                return byCategory;
            }
            // sort products by name & number
            String productName = this.getFirst().getId();
            String otherProductName = other.getFirst().getId();
            int firstLength = productName.length();
            int otherFirstLength = otherProductName.length();
            int firstPos = 0;
            int secondPos = 0;
            while (firstPos < firstLength && secondPos < otherFirstLength) {
                String token = DisplayFormatter.readToken(productName, firstLength, firstPos);
                firstPos += token.length();
                String otherToken = DisplayFormatter.readToken(otherProductName, otherFirstLength, secondPos);
                secondPos += otherToken.length();
                int cmp;
                // Digit tokens compare by length first, then character by character, so "9" sorts
                // before "10" because length 1 is less than 2; other tokens go through
                // compareNames.
                if (DisplayFormatter.isDigit(token.charAt(0)) && DisplayFormatter.isDigit(otherToken.charAt(0))) {
                    int len = token.length();
                    cmp = len - otherToken.length();
                    if (cmp != 0)
                        return cmp;
                    for (int i = 0; i < len; i++) {
                        cmp = token.charAt(i) - otherToken.charAt(i);
                        if (cmp != 0)
                            return cmp;
                    }
                } else {
                    cmp = DisplayFormatter.compareNames(token, otherToken);
                }
                if (cmp != 0) {
                    return cmp;
                }
            }

            // sort in such a way that entries that depart/arrive earlier
            // are listed above.
            int byTime = Integer.compare(timesAreDepartures ? this.getFirst().getPart().getDuration() : this.getFirst().getPart().getMinutesDelay(),
                    timesAreDepartures ? other.getFirst().getPart().getDuration() : other.getFirst().getPart().getMinutesDelay());
            // Earlier time sorts first, for example 5 before 12 gives a negative result.
            if (byTime != 0) {
                return byTime;
            }
            // Final tie-breaker when every token and the time are equal: the shorter id comes
            // first.
            return firstLength - otherFirstLength;
        }
    }

    public static class AggregationItem {
        /**
         * Aggregation items keep MIN_VALUE, which shouldShowItem treats as hidden. Key items carry
         * a filter index or MAX_VALUE, and station headers are set to MAX_VALUE.
         */
        public int sortKey = Integer.MIN_VALUE;

        public EntryAggregation aggregation;

        public AggregationItem(int sortKey) {
            this.sortKey = sortKey;
        }

        public AggregationItem(EntryAggregation aggregation) {
            this.aggregation = aggregation;
        }

    }




    /**
     * A leg is added under every filter whose mask overlaps its category. For example, filters {1,
     * 2} and category 3 put it under keys 0 and 1. Legs matching no filter go under MAX_VALUE,
     * which the TreeMap orders last.
     */
    public static AbstractMap<Integer, List<EntryAggregation>> groupEntries(int[] filters, List<RouteLeg> infos,AggregationOptions options) {
        AbstractMap<Integer, List<EntryAggregation>> matchedEntries = new TreeMap<Integer, List<EntryAggregation>>();

        for (RouteLeg aLeg : infos) {
            boolean found = false;
            for (int i = 0; i < filters.length; i++) {
                if ((filters[i] & aLeg.getCategory()) != 0) {
                    addToGroup(matchedEntries, i, aLeg, options);
                    found = true;
                }
            }
            if (!found) {
                addToGroup(matchedEntries, Integer.MAX_VALUE, aLeg, options);
            }
        }

        return matchedEntries;
    }

    private static void addToGroup(AbstractMap<Integer, List<EntryAggregation>> matchedEntries,
                                   Integer sortKey, RouteLeg aLeg,AggregationOptions options) {
        // The first leg for a key starts a new list; later legs are merged into an existing
        // aggregation or appended as a new one.
        if (matchedEntries.get(sortKey) == null) {
            matchedEntries.put(sortKey, new LinkedList<EntryAggregation>());
            matchedEntries.get(sortKey).add(new EntryAggregation(aLeg, options));
        } else {
            addToAggregation(matchedEntries.get(sortKey), aLeg, options);
        }
    }

    private static void addToAggregation(List<EntryAggregation> aggregations, RouteLeg leg, AggregationOptions options) {
        boolean added = false;
        for (int i = 0; i < aggregations.size(); i++) {
            // The assignment records the match result, and the first matching aggregation takes
            // the leg.
            if (added = aggregations.get(i).addIfMatches(leg)) {
                break;
            }
        }
        if (!added) {
            aggregations.add(new EntryAggregation(leg, options));
        }
    }

    /**
     * Sorts each bucket's list in place, so the lists in the passed map are reordered as a side
     * effect.
     */
    public static ArrayList<AggregationItem> buildItems(AbstractMap<Integer, List<EntryAggregation>> entries, boolean timesAreDepartures) {
        ArrayList<EntryAggregator.AggregationItem> items = new ArrayList<EntryAggregator.AggregationItem>();
        for (Entry<Integer, List<EntryAggregation>> entry : entries.entrySet()) {
            items.add(new AggregationItem(entry.getKey()));
            List<EntryAggregation> values = entry.getValue();
            Collections.sort(values, new DepartureOrderComparator(timesAreDepartures));
            for (EntryAggregation aggregation : values) {
                items.add(new AggregationItem(aggregation));
            }
        }
        return items;
    }

    public static ArrayList<AggregationItem> buildItemsByKey(int[] filters, List<RouteLeg> entries, AggregationOptions options,
                                                             boolean byArrival, Route route) {

        Map<String, Map<Integer, List<EntryAggregation>>> keyedAggregates = new HashMap<>();
        Map<String, List<RouteLeg>> keyedItems = new HashMap<>();
        Map<String, Integer> distances = new LinkedHashMap<>();
        // Without a route, distances are all -1, and stations keep their first-seen order.
        Place currentStation = route != null ? route.getRequest().getStartLocation() : null;

        for (RouteLeg aLeg : entries) {
            String currentKey = aLeg.getPart().getOrigin().getLabel();
            int distance = currentStation != null ? GeoUtils.distanceMeters(aLeg.getPart().getOrigin().getCoordinates(),
                    currentStation.getCoordinates()): -1;
            if (keyedItems.containsKey(currentKey)) {
                keyedItems.get(currentKey).add(aLeg);
            } else {
                keyedItems.put(currentKey, new ArrayList<>());
                keyedItems.get(currentKey).add(aLeg);
            }
            // Only the first leg seen for a label sets that station's distance.
            if (!distances.containsKey(currentKey)) {
                distances.put(currentKey, distance);
            }
        }

        // Collections.sort is stable and the source is a LinkedHashMap, so stations at equal
        // distance keep their first-seen order.
        distances = sortByValue(distances);

        for (Entry<String, List<RouteLeg>> entriesForKey : keyedItems.entrySet()) {
            keyedAggregates.put(entriesForKey.getKey(), groupEntries(filters, entriesForKey.getValue(), options));
        }

        ArrayList<EntryAggregator.AggregationItem> items = new ArrayList<>();
        for (Entry<String, Integer> distanceForKey : distances.entrySet()) {
            // The header reuses the station's first leg with null options; the aggregation
            // constructor leaves sortKey at MIN_VALUE, hence the overwrite below.
            EntryAggregation leg = new EntryAggregation(keyedItems.get(distanceForKey.getKey()).get(0), null);
            AggregationItem station = new AggregationItem(leg);
            station.sortKey = Integer.MAX_VALUE; // marks this item as the station header
            items.add(station);
            Map<Integer, List<EntryAggregation>> aggregates =  keyedAggregates.get(distanceForKey.getKey());
            // Unlike buildItems, no header item is added per filter key here; the groups simply
            // follow in TreeMap key order.
            for (Entry<Integer, List<EntryAggregation>> aggregatesForSortKey : aggregates.entrySet()) {
                List<EntryAggregation> values = aggregatesForSortKey.getValue();
                Collections.sort(values, new ArrivalOrderComparator(byArrival));
                for (EntryAggregation aggregation : values ) {
                    items.add(new AggregationItem(aggregation));
                }
            }
        }
        return items;
    }

    public static boolean shouldShowItem(AggregationItem item, Route route) {
        // Items still at MIN_VALUE, which are the aggregation rows, are never shown; every other
        // item is shown unless isFiltered holds.
        if(item.sortKey == Integer.MIN_VALUE) {
            return false;
        }
        else {
           return !isFiltered(route);
        }
    }

    public static boolean isFiltered(Route route){
        // Requires a non-null route with a start location, and compares its type against 1 as
        // given.
        return MainConfig.getInstance().isMultiStationTableEnabled() && 1 != route.getRequest().getStartLocation().getType();
    }

    public static boolean isPinnedHeader(AggregationItem item, Route route) {
        // Every MAX_VALUE item qualifies, which covers station headers and the header for legs
        // that matched no filter.
        if(item.sortKey == Integer.MAX_VALUE) {
            return isFiltered(route);
        }
        else {
            return false;
        }
    }

    private static <K, V extends Comparable<? super V>> Map<K, V> sortByValue( Map<K, V> map )
    {
        // The entries are copied into a list for sorting, then reinserted into a LinkedHashMap so
        // that iteration follows the sorted order.
        List<Entry<K, V>> list = new LinkedList<>( map.entrySet() );
        Collections.sort( list, new MapValueComparator() );

        Map<K, V> result = new LinkedHashMap<>();
        for (Entry<K, V> entry : list )
        {
            result.put( entry.getKey(), entry.getValue() );
        }
        return result;
    }

}
