package de.talnolor.maps.tiles;

import android.graphics.Point;
import android.graphics.Rect;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;
import de.talnolor.utils.GeoUtils;

public class MercatorProjection implements MapProjection {

    private final MapView mapView;
    /**
     * These latitude limits make the Mercator world exactly square; latitudes outside them are
     * clamped.
     */
    private static double minLatitude = -85.05112878;
    private static double maxLatitude = 85.05112878;
    private static double minLongitude = -180;
    private static double maxLongitude = 180;

    // in dp
    private int tileSize = 256;

    public MercatorProjection(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public int getZoomLevel() {
        return this.mapView.getCurrentZoomLevel(false);
    }

    @Override
    public int getTileSize() {
        return (int) (tileSize * this.mapView.getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public int getTileSizeAtZoom(int zoomLevel) {
        // The world is one tile at zoom 0 and doubles with each level; for example 256 px at zoom
        // 3 gives 2048 px.
        return getTileSize() << zoomLevel;
    }

    @Override
    public Rect getVisibleRect() {
        return this.mapView.getScreenRect(null);
    }
    
    /**
     * The ground resolution indicates the distance in meters on the ground that
     * is represented by a single pixel in the map.
     *
     * <pre>
     * ground resolution = cos(latitude * pi/180) * earth circumference / map width
     * </pre>
     */
    private double groundResolution(double latitude, int zoomLevel) {
        // Clamping keeps the cosine positive, so the ground resolution never becomes zero at the
        // poles.
        return Math.cos(clamp(latitude, minLatitude, maxLatitude) * Math.PI / 180)
                * GeoUtils.earthCircumference / getTileSizeAtZoom(zoomLevel);
    }

    @Override
    public double getWorldWidth() {
        return maxLongitude - minLongitude;
    }

    @Override
    public double getWorldHeight() {
        return maxLatitude - minLatitude;
    }

    @Override
    public GeoPoint fromScreenPoint(float x, float y) {
        return fromScreenPointAtZoom(x, y, getZoomLevel());
    }

    @Override
    public GeoPoint fromScreenPointAtZoom(float x, float y, int zoomLevel) {
        // Returns null until the view has a size, and callers must check for this.
        if (this.mapView.getWidth() <= 0 || this.mapView.getHeight() <= 0) {
            return null;
        }
        // 0,0 of the map is 0,0 of the world
        final Rect visibleRect = this.mapView.getScreenRect(null);
        int tileSize = getTileSizeAtZoom(zoomLevel);
        // add half a tile size because the center is in the middle of the world tile, not at the zero position
        final double latitude = this.yToLatitude((double) (visibleRect.top + tileSize / 2) + y, zoomLevel);
        final double longitude = this.xToLongitude((double) (visibleRect.left + tileSize / 2) + x, zoomLevel);
        return new GeoPoint(latitude, longitude);
    }

    @Override
    public Point toScreenPoint(GeoPoint geoPoint, Point reuse) {
        if (this.mapView.getWidth() <= 0 || this.mapView.getHeight() <= 0) {
            return null;
        }

        if (reuse == null) {
            reuse = new Point();
        }

        // all measurements are relative to the "zero" position
        // so we have to convert the center of the map to the zero position
        final GeoPoint center = this.mapView.getMapCenter();
        // The map center is placed at half the view width and height; (w >> 1) is w / 2 rounded
        // down.
        final double centerX = this.longitudeToX(center.getLongitudeE6() / 1E6, this.getZoomLevel()) - (this.mapView.getWidth() >> 1);
        final double centerY = this.latitudeToY(center.getLatitudeE6() / 1E6, this.getZoomLevel()) - (this.mapView.getHeight() >> 1);

        double mapX = this.longitudeToX(geoPoint.getLongitudeE6() / 1E6, this.getZoomLevel());
        double mapY = this.latitudeToY(geoPoint.getLatitudeE6() / 1E6, this.getZoomLevel());

        // translate from map position to screen position
        reuse.x = (int) (mapX - centerX);
        reuse.y = (int) (mapY - centerY);

        return reuse;
    }

    @Override
    public Point toScreenPointAtZoom(GeoPoint geoPoint, Point reuse, int zoomLevel) {
        if (reuse == null) {
            reuse = new Point();
        }
        double mapX = this.longitudeToX(geoPoint.getLongitudeE6() / 1E6, zoomLevel);
        double mapY = this.latitudeToY(geoPoint.getLatitudeE6() / 1E6, zoomLevel);
        reuse.x = (int) mapX;
        reuse.y = (int) mapY;
        // translate the point because the zero position of the map is the top-left corner
        int translateBy = -(getTileSizeAtZoom(zoomLevel) / 2);
        reuse.offset(translateBy, translateBy);
        return reuse;
    }

    @Override
    public float toMapScale(float screenDistance) {
        // Depends on the current center latitude, because Mercator scale grows toward the poles.
        return screenDistance / (float) groundResolution(this.mapView.getMapCenter().getLatitudeE6() / 1E6, this.getZoomLevel());
    }

    /**
     * Converts a latitude to the map scaled y-position. Returns values
     * ranging from 0 to world height
     *
     * @param latitude the latitude which to convert.
     * @return the mapscaled y-position value ranging from 0 to world height.
     */
    private double latitudeToY(double latitude, int zoomLevel) {
        double sinLatitude = Math.sin(clamp(latitude, minLatitude, maxLatitude) * (Math.PI / 180));
        // Gives 0 at the north limit, half the world size at the equator, and the full world size
        // at the south limit.
        return (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * getTileSizeAtZoom(zoomLevel);
    }

    /**
     * Converts a y-position to the corresponding latitude value.
     *
     * @param y the y-position.
     * @return the corresponding latitude.
     */
    private double yToLatitude(double y, int zoomLevel) {
        // Inverse of latitudeToY; y is not clamped, so values beyond the world give latitudes past
        // the clamp limits.
        return 90 - Math.atan(Math.exp(-(0.5 - (y / getTileSizeAtZoom(zoomLevel))) * (2 * Math.PI)))
                * 360 / Math.PI;
    }

    /**
     * Converts a longitude to the map scaled x-position. Returns values ranging
     * from 0 to world width
     *
     * @param longitude The longitude which to convert.
     * @return The mapscaled x-position value ranging from 0 to world width.
     */
    private double longitudeToX(double longitude, int zoomLevel) {
        return (clamp(longitude, minLongitude, maxLongitude) + 180) / 360 * getTileSizeAtZoom(zoomLevel);
    }

    /**
     * Converts a x-position to the corresponding longitude value.
     *
     * @param x the x-position.
     * @return the corresponding longitude.
     */
    private double xToLongitude(double x, int zoomLevel) {
        // Not clamped or wrapped, so x outside 0 to world size yields longitudes beyond ±180.
        return (x / getTileSizeAtZoom(zoomLevel) - 0.5) * 360;
    }

    private double clamp(final double value, final double min, final double max) {
        return Math.min(Math.max(value, min), max);
    }

}
