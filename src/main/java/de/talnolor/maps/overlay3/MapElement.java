/*
 * Abstract map object describing a camera target as location, zoom, bearing, tilt and points, plus
 * a visibility flag fixed at construction.
 */
package de.talnolor.maps.overlay3;

import de.talnolor.data.GeoPoint;

public abstract class MapElement extends MapObject {
    private boolean visible;

    public MapElement(boolean visible) {
        this.visible = visible;
    }

    public abstract GeoPoint getLocation();
    public abstract float getZoom();
    public abstract float getBearing();
    public abstract float getTilt();
    public abstract GeoPoint[] getPoints();

    public boolean isVisible() {
        return visible;
    }
}
