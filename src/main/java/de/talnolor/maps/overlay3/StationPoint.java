package de.talnolor.maps.overlay3;

import de.talnolor.data.Location2;

/**
 * Map point placed at a station's coordinates.
 */
public class StationPoint extends MapPoint {
    private Location2 station;

    public StationPoint(Location2 station) {
        // The coordinates are read once, at construction time.
        super(station.getCoordinates());
        this.station = station;
    }

    public Location2 getStation() {
        return station;
    }
}
