/*
 * Applies each animated rectangle to the view's viewport and schedules a redraw on the next
 * animation frame. The edges are copied one by one, so the viewport never shares the animator's
 * rect object, which may be reused between frames.
 */
package de.talnolor.ui.planner.matrix;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import androidx.core.view.ViewCompat;

class RectUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final MatrixView view;

    RectUpdateListener(MatrixView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RectF result = (RectF) animation.getAnimatedValue();
        view.viewport.top = result.top;
        view.viewport.left = result.left;
        view.viewport.right = result.right;
        view.viewport.bottom = result.bottom;
        ViewCompat.postInvalidateOnAnimation(view);
    }

}
