/*
 * Animator evaluator that moves each edge of a RectF linearly from start to end for a given
 * fraction. It returns one shared RectF that is overwritten on every call, so a caller that keeps
 * a result must copy it.
 */
package de.talnolor.ui.planner.matrix;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

class RectEvaluator implements TypeEvaluator {

    final MatrixView view;

    RectF rect;

    RectEvaluator(MatrixView view) {
        this.view = view;
        this.rect = new RectF();
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        RectF start = (RectF) startValue;
        RectF end = (RectF) endValue;

        return interpolate(fraction, start, end);

    }

    public RectF interpolate(float fraction, RectF start, RectF end) {
        // Example: left going from 0 to 100 at fraction 0.25 gives 25. The other edges follow the
        // same rule.
        float left = start.left + (end.left - start.left) * fraction;
        float top = start.top + (end.top - start.top) * fraction;
        float right = start.right + (end.right - start.right) * fraction;
        float bottom = start.bottom + (end.bottom - start.bottom) * fraction;
        rect.set(left, top, right, bottom);
        return rect;
    }

}
