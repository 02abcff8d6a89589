/*
 * Sorts connection requests by the distance between their start location and one fixed location,
 * nearest first, for ordering favorite connections in HomeModulePagerAdapter.
 */
package de.talnolor.home.adapter;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.location3.LocationInfo;
import de.talnolor.utils.GeoUtils;

import java.util.Comparator;

class ConnectionDistanceComparator implements Comparator {
    final HomeModulePagerAdapter outer;
    final LocationInfo location;

    ConnectionDistanceComparator(HomeModulePagerAdapter adapter,
                                 LocationInfo location) {
        outer = adapter;
        this.location = location;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDistance((ConnectionRequest) o1, (ConnectionRequest) o2);
    }

    public int compareDistance(ConnectionRequest o1, ConnectionRequest o2) {
        int dist1 = GeoUtils.distanceMeters(
                o1.getStartLocation().getCoordinates(), location.getCoordinate());
        int dist2 = GeoUtils.distanceMeters(
                o2.getStartLocation().getCoordinates(), location.getCoordinate());
        // Example: starts 500 m and 1200 m away give 500 − 1200 = −700, so the first request sorts
        // ahead of the second.
        return dist1 - dist2;
    }
}
