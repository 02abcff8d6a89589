/*
 * Represents a trip as an ordered list of segments plus a stop table, assembled through
 * TripBuilder. The builder collects non-null segments, and build passes its list and stops to the
 * private constructor, which wraps the stops in a TicketList. getSegments returns a new Vector on
 * each call, and getAllPoints concatenates every segment's points in segment order.
 */
package de.talnolor.data;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class Trip {

    private final List<TripSegment> segments;
    private final String name;
    private final String description;
    private final TicketList info;

    private Trip(final TripBuilder builder) {
        // The builder's own list is kept, so segments added to the same builder after build also
        // appear in this trip.
        this.segments = builder.segments;
        this.name = builder.name;
        this.description = builder.description;
        // Gets null stops when setStops was never called on the builder.
        this.info = new TicketList(builder.stops);
    }

    public Vector<TripSegment> getSegments() {
        return new Vector<TripSegment>(segments);
    }

    public Vector<GeoPoint> getAllPoints() {
        Vector<GeoPoint> allGeopints = new Vector<GeoPoint>();
        for(TripSegment singleSegment: this.getSegments()){
            allGeopints.addAll(singleSegment.getPoints());
        }
        return allGeopints;
    }

    public static class TripBuilder {
        private List<TripSegment> segments = new ArrayList<TripSegment>();
        private String name;
        private String description;
        private Vector<Pair<String, String>> pairs = new Vector<Pair<String, String>>();
        private List<TimetableGroup> stops;

        public TripBuilder() {
        }

        public TripBuilder addSegment(TripSegment segment) {
            if (segment != null) {
                this.segments.add(segment);
            }
            return this;
        }

        public Trip build() {
            return new Trip(this);
        }

        public TripBuilder setStops(final List<TimetableGroup> stops) {
            this.stops = stops;
            return this;
        }
    }

}
