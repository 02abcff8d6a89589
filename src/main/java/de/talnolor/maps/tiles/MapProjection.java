/*
 * Converts between geographic points and pixel positions at the current or a given zoom level, and
 * reports tile, visible-area and world sizes.
 */
package de.talnolor.maps.tiles;

import android.graphics.Point;
import android.graphics.Rect;

import de.talnolor.data.GeoPoint;

public interface MapProjection {

    int getZoomLevel();

    int getTileSize();

    int getTileSizeAtZoom(int zoomLevel);

    Rect getVisibleRect();

    double getWorldWidth();

    double getWorldHeight();

    GeoPoint fromScreenPoint(float x, float y);

    GeoPoint fromScreenPointAtZoom(float x, float y, int zoomLevel);

    /**
     * In MercatorProjection a non-null reuse is filled and returned, and null creates a new Point.
     */
    Point toScreenPoint(GeoPoint geoPoint, Point reuse);

    Point toScreenPointAtZoom(GeoPoint geoPoint, Point reuse, int zoomLevel);

    float toMapScale(float pixels);

}
