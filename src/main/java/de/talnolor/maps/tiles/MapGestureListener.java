/*
 * Turns GestureDetector callbacks into map actions. Taps, flings and scrolls go first to the
 * view's overlay manager, and only when no overlay consumes them does the map itself centre,
 * handle the tap, fling or pan. Long presses and shown presses go only to the overlays. On a
 * rotated map, tap events are mapped through the viewport matrix, and fling and scroll deltas are
 * turned back by the viewport rotation so they follow map axes. Every access through getMapView
 * clears the view's animation callback, so any gesture that reaches it drops that callback.
 */
package de.talnolor.maps.tiles;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;

public class MapGestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    private final MapView mapView;
    private final MapViewport viewState;
    private final MapScroller tapHandler;

    public MapGestureListener(MapView mapView, final MapViewport viewState) {
        this.mapView = mapView;
        // The scroller is fetched once here, and this instance is used for every later double tap.
        this.tapHandler = this.mapView.getMapScroller();
        this.viewState = viewState;
    }

    /**
     * Returns the MapView component after clearing its map animation callback.
     *
     * @return MapView
     */
    private MapView getMapView() {
        this.mapView.setMapAnimationCallback(null);
        return this.mapView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Overlays and the projection see coordinates mapped through the viewport matrix, not raw
        // screen positions.
        final MotionEvent transformedEvent = transformEvent(event, viewState);
        if (this.getMapView().getOverlayManager().dispatchDoubleTap(transformedEvent, this.getMapView())) {
            return true;
        }
        GeoPoint geoPoint = getMapView().getProjection().fromScreenPoint((int) transformedEvent.getX(), (int) transformedEvent.getY());
        this.tapHandler.scrollToAnimated(geoPoint, null);
        // A double tap the overlays decline centres the map on the tapped point. The result is the
        // scroller's isLaidOut value rather than a fixed true.
        return this.tapHandler.isLaidOut();
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // The overlays take the double tap itself in onDoubleTap; its later events are not theirs.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        final MotionEvent transformedEvent = transformEvent(event, viewState);
        if (this.getMapView().getOverlayManager().dispatchSingleTap(transformedEvent, this.getMapView())) {
            return true;
        }
        GeoPoint geoPoint = getMapView().getProjection().fromScreenPoint((int) transformedEvent.getX(), (int) transformedEvent.getY());
        // Falls back to the view's own tap handling, whose result becomes the gesture's result.
        return this.getMapView().handleTap(geoPoint);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims every down event; this value is what GestureDetector.onTouchEvent returns for the
        // down.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Non-pannable maps reject the fling before the overlays see it, so overlays get no fling
        // either.
        if (!mapView.isPannable()) {
            return false;
        }
        // rotate the axis
        final float[] rotatedPoint = rotatePoint(velocityX, velocityY);
        final float rotatedVelocityX = rotatedPoint[0];
        final float rotatedVelocityY = rotatedPoint[1];
        if (this.getMapView().getOverlayManager().dispatchFling(e1, e2, rotatedVelocityX, rotatedVelocityY, this.getMapView())) {
            return true;
        }
        // A running fling is stopped so the new one replaces it.
        if (!this.viewState.getScroller().isFinished()) {
            this.viewState.getScroller().forceFinished(true);
        }
        int tileSize = this.getMapView().getProjection().getTileSizeAtZoom(this.getMapView().getZoomLevel());
        // Velocities are negated because the scroll offset moves opposite to the finger. The end
        // position is bounded by ±tileSize at the current zoom, e.g. a 256 px tile at zoom 1 gives
        // -512..512.
        this.viewState.getScroller().fling(this.getMapView().getScrollX(), this.getMapView().getScrollY(), (int) -rotatedVelocityX, (int) -rotatedVelocityY, -tileSize, tileSize, -tileSize, tileSize);
        this.getMapView().postInvalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // The raw, untransformed event goes to the overlays, with no map fallback.
        this.getMapView().getOverlayManager().dispatchLongPress(e, this.getMapView());
    }

    /**
     * Rotates by the negated viewport rotation. For example, at 90° the vector (10, 0) becomes (0,
     * -10), so the drag follows the unrotated map axes.
     */
    private float[] rotatePoint(float x, float y) {
        final float[] rotatedPoint = {x, y};
        final Matrix matrix = new Matrix();
        matrix.setRotate(viewState.getRotation() * -1);
        matrix.mapPoints(rotatedPoint);
        return rotatedPoint;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mapView.isPannable()) {
            return false;
        }
        // rotate the axis
        final float[] rotatedPoint = rotatePoint(distanceX, distanceY);
        final float rotatedDistanceX = rotatedPoint[0];
        final float rotatedDistanceY = rotatedPoint[1];
        if (this.getMapView().getOverlayManager().dispatchScroll(e1, e2, rotatedDistanceX, rotatedDistanceY, this.getMapView())) {
            return true;
        }
        // Distances are cast to int, so the fraction of each event's scroll is dropped.
        this.getMapView().scrollBy((int) rotatedDistanceX, (int) rotatedDistanceY);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // GestureDetector calls this only after a press is held briefly without moving; the
        // overlays receive it as a down event.
        this.getMapView().getOverlayManager().dispatchDown(e, this.getMapView());
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Single taps are handled in onSingleTapConfirmed, which waits until no double tap can
        // follow.
        return false;
    }

    /**
     * Creates a copy of the touch event transformed by the view state's
     * transformation matrix. If the viewstate is unrotated, no transformation
     * will be performed.
     */
    private MotionEvent transformEvent(final MotionEvent event, final MapViewport viewState) {

        // The comparison is exact, so any nonzero rotation, however small, produces a transformed
        // copy.
        if (viewState.getRotation() == 0) {
            // not rotated, no transformation required
            return event;
        }

        // make a copy of the event
        final MotionEvent motionEvent = MotionEvent.obtain(event);
        // Only the copy is transformed; the caller's event stays unchanged.
        motionEvent.transform(viewState.getMatrix());
        return motionEvent;

    }

}
