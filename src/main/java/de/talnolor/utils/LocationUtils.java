package de.talnolor.utils;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.common.R;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class LocationUtils {

    /**
     * @param l original location
     * @param productMask bitmask of products
     * @return a new list containing only those LocationInfo entries whose LocationInfo.getCategory() is a sub-bitfield of productMask
     */
    public static List<LocationInfo> filterProductsByMask(de.talnolor.data.Place l, int productMask) {
        return filterProducts(l, productMask, false);
    }

    /**
     * See {@link #filterProductsByMask(de.talnolor.data.Place, int)}, but filter out LocationInfos with a blank destination name.
     */
    public static List<LocationInfo> filterProducts(de.talnolor.data.Place l, int productMask, boolean withDestinationName) {
        List<LocationInfo> list = new ArrayList<>();
        for (LocationInfo info : l.getProducts()) {
            // Keeps an entry only when every bit of its category is also set in the mask; a
            // category of 0 always passes.
            if ((info.getCategory() & productMask) == info.getCategory()) {
                // With the flag off the name is never checked, so getSignature() is only called
                // when withDestinationName is true.
                if (!withDestinationName || !TextUtils.isEmpty(info.getSignature().getStopTo())) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public static de.talnolor.data.Place createCurrentLocation(Context context) {
        de.talnolor.data.Place currentLocation = new de.talnolor.data.Place();
        currentLocation.setLabel(context.getString(R.string.haf_current_position));
        // Type 98 marks this location as the current position rather than a stored place.
        currentLocation.setType(98);
        return currentLocation;
    }

    public static List<de.talnolor.data.Place> getFavoriteLocations() {
        List<StoredEntry<de.talnolor.data.Place>> favoriteEntries = HistoryManager.getFavoriteLocations().getAll();
        List<de.talnolor.data.Place> favoriteLocations = new Vector<>();
        for (int i = 0; i < favoriteEntries.size(); i++) {
            StoredEntry<de.talnolor.data.Place> entry = favoriteEntries.get(i);
            // Stops at the first non-favourite entry, so favourites are expected to come first in
            // the stored order; later favourites are never reached.
            if (!entry.isFavorite()) {
                break;
            } else {
                favoriteLocations.add(entry.getValue());
            }
        }
        return favoriteLocations;
    }

    /**
     * A comparator that compares the distances of two locations to a start point.
     */
    public static class DistanceComparator implements Comparator {

        private de.talnolor.data.GeoPoint start;

        public DistanceComparator(de.talnolor.location3.LocationInfo start) {
            this(start.getCoordinate());
        }

        public DistanceComparator(de.talnolor.data.GeoPoint start) {
            this.start = start;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareDistance((de.talnolor.data.Place) lhs, (de.talnolor.data.Place) rhs);
        }

        /**
         * Compares two Location objects based on their distance to the start point.
         *
         * @return If lhs is farther away than rhs, a positive value is returned.
         */
        public int compareDistance(de.talnolor.data.Place lhs, de.talnolor.data.Place rhs) {
            // Subtraction of metre distances gives the ordering sign; nearer locations sort first.
            return GeoUtils.distanceMeters(lhs.getCoordinates(), start) - GeoUtils.distanceMeters(rhs.getCoordinates(), start);
        }
    }
}
