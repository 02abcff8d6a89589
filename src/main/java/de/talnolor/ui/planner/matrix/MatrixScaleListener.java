/*
 * Zooms the view's viewport vertically when a pinch changes the vertical distance between fingers,
 * keeping the point under the fingers fixed on screen. onScaleBegin records the starting span.
 * Each onScale step scales the viewport height by the ratio of the previous span to the new span,
 * clamps the viewport and schedules a redraw.
 */
package de.talnolor.ui.planner.matrix;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;

import androidx.core.view.ViewCompat;

class MatrixScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final MatrixView view;

    private float lastSpan;
    /**
     * Reused on every scale event so no new point is allocated per frame.
     */
    private PointF focusPoint = new PointF();

    MatrixScaleListener(MatrixView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        lastSpan = SpanHelper.getSpan(scaleGestureDetector);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

        float span = SpanHelper.getSpan(scaleGestureDetector);

        // An unchanged span counts as zoom out, so it can be refused at the upper limit, though
        // its ratio of 1 would change nothing.
        boolean zoomIn = (span - lastSpan) > 0;
        boolean zoomOut = !zoomIn;

        // Zoom limits: zooming in stops once the height is below visibleColumns, and zooming out
        // stops once it exceeds minutesPerDay. A refused step leaves lastSpan unchanged.
        if (view.viewport.height() < view.visibleColumns && zoomIn) {
            return false;
        }

        if (view.viewport.height() > view.minutesPerDay && zoomOut) {
            return false;
        }

        float vw = view.viewport.width();
        // Fingers spreading shrinks the height. Example: height 600, lastSpan 200, span 400 gives
        // 300. Width never changes.
        float vh = lastSpan / span * view.viewport.height();

        float focusX = scaleGestureDetector.getFocusX();
        float focusY = scaleGestureDetector.getFocusY();
        view.screenToViewport(focusX, focusY, focusPoint);

        // Positions left and top so the focus point keeps its screen spot. Y is measured up from
        // contentRect.bottom. Right and bottom are set to 0 here and then fixed from the new size.
        view.viewport.set(
                focusPoint.x - (focusX - view.contentRect.left) * vw / view.contentRect.width(),
                focusPoint.y - (view.contentRect.bottom - focusY) * vh / view.contentRect.height(),
                0f, 0f
        );
        view.viewport.right = view.viewport.left + vw;
        view.viewport.bottom = view.viewport.top + vh;
        view.clampViewport();
        ViewCompat.postInvalidateOnAnimation(view);

        lastSpan = span;

        return true;

    }
}
