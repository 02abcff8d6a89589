package de.talnolor.maps.overlay3;

import de.talnolor.data.Trip2;

/**
 * Map point placed where the trip is at construction time.
 */
public class TripPoint extends MapPoint {
    private Trip2 trip;

    public TripPoint(Trip2 trip) {
        // The position is looked up once, at the current clock time, and never refreshed
        // afterwards.
        super(trip.search(System.currentTimeMillis(), null, true));
        this.trip = trip;
    }

    public Trip2 getTrip() {
        return trip;
    }
}
