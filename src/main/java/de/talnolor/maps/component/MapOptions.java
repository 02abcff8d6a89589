/*
 * Holds the camera and display options for one map move in a mutable builder whose setters return
 * the same instance, so calls can be chained. A null zoom limit, padding or listener means the
 * value was never set. Traffic, compass and zoom start with defaults.
 */
package de.talnolor.maps.component;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapUpdateListener;

public class MapOptions {

    /**
     * The points the camera should fit; setBounds fills it with exactly two points, south-west
     * first and north-east second.
     */
    private GeoPoint[] polygons;
    /**
     * Starts as false; the setters here only ever store a non-null value.
     */
    private Boolean trafficEnabled = false;
    /**
     * Default zoom used when setZoom is never called.
     */
    private Float zoom = 14.5f;
    private Float minZoom;
    private Float maxZoom;
    private Integer padding;
    private MapUpdateListener updateListener;
    private Boolean compassEnabled = false;

    /**
     * Unboxes the field; setCompassEnabled is the only setter and always stores a value, so it
     * stays non-null.
     */
    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public MapOptions setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
        return this;
    }

    public GeoPoint[] getPolygons() {
        return polygons;
    }

    public MapOptions setPolygons(final GeoPoint... polygons) {
        // Stores the varargs array itself, so an array passed in directly is shared with the
        // caller, not copied.
        this.polygons = polygons;
        return this;
    }

    public MapOptions setBounds(final GeoPoint southWest, final GeoPoint northEast) {
        return setPolygons(southWest, northEast);
    }

    public boolean isTrafficEnabled() {
        // Treats null as false, so the result is a plain boolean even though the field is boxed.
        return trafficEnabled != null && trafficEnabled;
    }

    public MapOptions setTrafficEnabled(final boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        return this;
    }

    public Float getZoom() {
        return zoom;
    }

    public MapOptions setZoom(final float zoom) {
        this.zoom = zoom;
        return this;
    }

    public Float getMinZoom() {
        return minZoom;
    }

    public MapOptions setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public Float getMaxZoom() {
        return maxZoom;
    }

    public MapOptions setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public Integer getPadding() {
        return padding;
    }

    public MapOptions setPadding(Integer padding) {
        this.padding = padding;
        return this;
    }

    public MapUpdateListener getUpdateListener() {
        return updateListener;
    }

    public MapOptions setUpdateListener(MapUpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }
}
