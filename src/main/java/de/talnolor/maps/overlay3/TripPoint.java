/*
 * Map point for a journey, placed once at construction where trip.search puts it for the current
 * time; it does not move later.
 */
package de.talnolor.maps.overlay3;

import de.talnolor.data.MatchedJourney;

public class TripPoint extends MapPoint {
    private MatchedJourney trip;

    public TripPoint(MatchedJourney trip) {
        super(trip.search(System.currentTimeMillis(), null, true));
        this.trip = trip;
    }

    public MatchedJourney getTrip() {
        return trip;
    }
}
