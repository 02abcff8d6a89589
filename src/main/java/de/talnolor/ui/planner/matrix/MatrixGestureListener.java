/*
 * Turns touch gestures on a MatrixView into viewport moves, flings and tap callbacks. The view's
 * gesture detector calls these methods. Each method reads and writes the view's fields directly
 * (viewport, contentRect, the two scrollers, the tap listeners). onDown must run first so that a
 * running fling stops and tempViewport holds the viewport as it was at touch-down. Double taps are
 * handed to a ScrollToRunnable, which animates to the tapped column.
 */
package de.talnolor.ui.planner.matrix;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

class MatrixGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MatrixView view;

    MatrixGestureListener(MatrixView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Snapshot the viewport before any scroll or scale changes it, and stop both scrollers so
        // a fling in progress halts under the finger.
        view.tempViewport.set(view.viewport);
        view.overScroller.forceFinished(true);
        view.scroller.forceFinished(true);
        ViewCompat.postInvalidateOnAnimation(view);
        // Returning true is required, or the detector delivers no scroll, fling or tap events for
        // this gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.userTouching = true;
        // Converts pixel distance into viewport units by the ratio of viewport size to content
        // size. Example: a viewport 4 wide over a 400 px content rect, scrolled 100 px, gives dx =
        // 1.
        float dx = distanceX * view.viewport.width() / view.contentRect.width();
        float dy = distanceY * view.viewport.height() / view.contentRect.height();
        view.moveViewport(view.viewport.left + dx, view.viewport.bottom + dy);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the X velocity changes sign, and both are truncated to int before the view runs the
        // fling.
        view.fling((int) -velocityX, (int) velocityY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        float x = e.getX();
        float y = e.getY();

        // Regions are tested in order: anything right of the time column is a column tap, and the
        // time column's top and bottom header bands are earlier and later taps. A tap exactly on
        // timeColumnWidth matches none of them.
        if (view.columnTapListener != null && x > view.timeColumnWidth) {
            float viewportX = view.screenToViewportX(x);
            int column = view.columnAt(viewportX);
            // Keeps the index inside the connection list. Example: with 5 connections a computed
            // column of 7 becomes 4.
            column = MatrixView.clamp(0, column, view.connections.size() - 1);
            view.stopAnimations();
            view.columnTapListener.onColumnTap(column);
            return true;
        }

        if (view.earlierTapListener != null && x < view.timeColumnWidth && y < view.headerHeight && view.earlierVisible) {
            view.stopAnimations();
            view.earlierTapListener.onEarlierTap();
            return true;
        }

        // contentRect.top plus its height is the content bottom, so this band is the last
        // headerHeight pixels of the time column.
        if (view.laterTapListener != null && x < view.timeColumnWidth && y > (view.contentRect.top + view.contentRect.height() - view.headerHeight) && view.laterVisible) {
            view.stopAnimations();
            view.laterTapListener.onLaterTap();
            return true;
        }

        // Returning false leaves the tap unconsumed when no region and listener match.
        return false ;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        float x = e.getX();

        if (x > view.timeColumnWidth) {
            float viewportX = view.screenToViewportX(x);
            final int column = view.columnAt(viewportX);
            // The column is not clamped here. The scroll starts after 100 ms and animates for 1000
            // ms.
            view.postDelayed(new ScrollToRunnable(this, column), 100);
            return true;
        }

        return false;

    }

}
