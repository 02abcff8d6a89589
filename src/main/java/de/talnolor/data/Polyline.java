/*
 * Wraps a list of GeoPoints, kept as the given list and returned unchanged.
 */
package de.talnolor.data;

import java.util.List;

public class Polyline {
    private List<GeoPoint> points;

    public Polyline(List<GeoPoint> points) {
        this.points = points;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

}
