/*
 * Drives pinch zoom in two phases. While the fingers move, the viewport is scaled visually around
 * the gesture focus and a target centre is recomputed. When the gesture ends, the viewport is
 * reset and the map switches to the nearest whole zoom level centred on that target. The state
 * lives in fields that onScaleBegin sets and onScale updates, so the detector must call begin,
 * scale and end in that order.
 */
package de.talnolor.maps.tiles;

import android.graphics.Rect;
import android.view.ScaleGestureDetector;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;
import de.talnolor.utils.GeoUtils;

public class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

    private float scaleFactor;

    private MapView mapView;

    private MapViewport viewState;

    private int focusX;

    private int focusY;

    private GeoPoint focusGeoPoint;

    public PinchZoomListener(MapView mapView, MapViewport viewState) {
        this.mapView = mapView;
        this.viewState = viewState;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        this.scaleFactor *= detector.getScaleFactor();
        // The cumulative factor is expressed in zoom steps with log2, so a factor of 2 means +1
        // level and 0.5 means -1.
        double newZoom = this.mapView.getZoomLevel() + Math.log(this.scaleFactor) / Math.log(2);
        // limit zoom levels
        if (newZoom < this.mapView.getMaxZoomLevel() && newZoom > this.mapView.getMinZoomLevel()) {
            Rect visibleRect = this.mapView.getProjection().getVisibleRect();
            // scale the viewport around the focus
            viewState.setScale(this.scaleFactor, visibleRect.left + focusX, visibleRect.top + focusY);
            this.focusGeoPoint = this.mapView.getMapCenter();
            // find the offset of the focus from the center
            GeoPoint gesturePosition = this.mapView.getProjection().fromScreenPointAtZoom(focusX, focusY, this.mapView.getZoomLevel());
            int distanceFromCenter = GeoUtils.distanceMeters(gesturePosition, focusGeoPoint);
            double bearing = GeoUtils.bearingDegrees(gesturePosition, focusGeoPoint);
            double scaledDistance = (double) distanceFromCenter / this.scaleFactor;
            // Steps from the touched point toward the old centre by distance divided by
            // scaleFactor, so 1000 m at factor 2 becomes 500 m and the touched spot stays under
            // the fingers after zooming.
            this.focusGeoPoint = GeoUtils.destinationPoint(gesturePosition, scaledDistance, (float) bearing);
            mapView.postInvalidate();
        } else {
            // Undoes this event's factor so the running product stays inside the zoom range.
            this.scaleFactor /= detector.getScaleFactor();
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        this.scaleFactor = 1;
        this.focusX = (int) detector.getFocusX();
        this.focusY = (int) detector.getFocusY();
        // A map that is not zoomable ignores the pinch.
        return this.mapView.isZoomable();
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        viewState.reset();
        // Rounded to a whole level: a factor of 1.6 gives log2 ≈ 0.68, which becomes +1, while 1.3
        // gives ≈ 0.38, which becomes 0 and only redraws.
        final int zoomDelta = (int) Math.round(Math.log(this.scaleFactor) / Math.log(2));
        // limit zoom levels
        if (this.mapView.getZoomLevel() + zoomDelta <= this.mapView.getMaxZoomLevel() && this.mapView.getZoomLevel() + zoomDelta >= this.mapView.getMinZoomLevel()) {
            if (zoomDelta != 0) {
                GeoPoint geoPoint = this.focusGeoPoint;
                this.mapView.getMapScroller().scrollToWhenReady(geoPoint);
                this.mapView.getMapScroller().toPixels(this.mapView.getZoomLevel() + zoomDelta);
            } else {
                mapView.postInvalidate();
            }
            mapView.notifyViewChanged();
        }
    }

}
