/*
 * Map object holding one geographic position given at construction.
 */
package de.talnolor.maps.overlay3;

import de.talnolor.data.GeoPoint;

public class MapPoint extends MapObject {
    private GeoPoint location;

    public MapPoint(GeoPoint location) {
        this.location = location;
    }

    public GeoPoint getLocation() {
        return location;
    }
}
