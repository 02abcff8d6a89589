/*
 * Map point placed at a station's coordinates that also keeps the Place itself.
 */
package de.talnolor.maps.overlay3;

import de.talnolor.data.Place;

public class StationPoint extends MapPoint {
    private Place station;

    public StationPoint(Place station) {
        super(station.getCoordinates());
        this.station = station;
    }

    public Place getStation() {
        return station;
    }
}
