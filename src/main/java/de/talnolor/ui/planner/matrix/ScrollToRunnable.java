/*
 * Deferred action posted by a double tap: it animates the view to a column over 1000 ms.
 */
package de.talnolor.ui.planner.matrix;

class ScrollToRunnable implements Runnable {

    final MatrixGestureListener outer;
    /**
     * Column index, stored unclamped.
     */
    final int position;

    ScrollToRunnable(MatrixGestureListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        outer.view.scrollToColumnAnimated(position, 1000);
    }

}
