/*
 * Moves the map view so that a geographic point lands at the scroll position the projection gives
 * for it at the current zoom. scrollToAnimated drives the shared viewport Scroller, while
 * scrollToNow jumps with scrollTo. scrollToWhenReady defers the jump by one second through
 * ScrollRunnable on the main looper while the view has no width yet. That retry happens once: if
 * the view still has no size, scrollToNow returns false and nothing is posted again.
 */
package de.talnolor.maps.tiles;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.view.MapView;

public class MapScroller {

    private final MapView mapView;
    private final MapViewport viewport;
    private final Handler handler;

    public MapScroller(MapView mapView, MapViewport viewport) {
        this.mapView = mapView;
        handler = new Handler(Looper.getMainLooper());
        this.viewport = viewport;
    }

    public void scrollToAnimated(GeoPoint geoPoint, MapUpdateListener mapUpdateListener) {
        int startX = mapView.getScrollX();
        int startY = mapView.getScrollY();
        Point position = mapView.getProjection().toScreenPointAtZoom(geoPoint, null, mapView.getZoomLevel());

        mapView.setMapAnimationCallback(mapUpdateListener);
        // startScroll takes deltas, so a scroll from x 100 to a target at x 356 starts at 100 with
        // dx 256.
        viewport.getScroller().startScroll(startX, startY, position.x - startX, position.y - startY);
        mapView.postInvalidate();
    }

    public void scrollToWhenReady(GeoPoint geoPoint) {
        // Only the width is checked here, whereas scrollToNow also requires a positive height.
        if (mapView.getWidth() <= 0) {
            handler.postDelayed(new ScrollRunnable(this, geoPoint), 1000);
        } else {
            scrollToNow(geoPoint);
        }
    }

    /**
     * Returns false without scrolling while either dimension is zero or negative.
     */
    final boolean scrollToNow(GeoPoint geoPoint) {
        if (mapView.getWidth() <= 0 || mapView.getHeight() <= 0) {
            return false;
        } else {
            Point position = mapView.getProjection().toScreenPointAtZoom(geoPoint, null, mapView.getZoomLevel());
            mapView.scrollTo(position.x, position.y);
            return true;
        }
    }

    public int toPixels(int value) {
        return mapView.toPixels(value);
    }

    public boolean isLaidOut() {
        return mapView.isMapReady();
    }
}
