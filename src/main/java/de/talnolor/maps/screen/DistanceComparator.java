/*
 * Orders map markers by ascending distance of their locations from the reference point that
 * DistanceListFragment.distanceTo uses.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.Place;
import de.talnolor.maps.MapMarker;

import java.util.Comparator;

class DistanceComparator implements Comparator<MapMarker> {

    final DistanceListFragment fragment;

    DistanceComparator(DistanceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(MapMarker one, MapMarker two) {
        return compareByDistance(one, two);
    }

    public int compareByDistance(MapMarker lhs, MapMarker rhs) {
        Place pos1 = lhs.getLocation();
        Place pos2 = rhs.getLocation();

        // Negative when lhs is nearer; for example, distances 120 and 450 give -330.
        return fragment.distanceTo(pos1) - fragment.distanceTo(pos2);
    }
}
