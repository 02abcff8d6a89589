/*
 * Takes the pinch span from the vertical finger distance only.
 */
package de.talnolor.ui.planner.matrix;

import android.view.ScaleGestureDetector;

public class SpanHelper {

    public static float getSpan(ScaleGestureDetector scaleGestureDetector) {
        return scaleGestureDetector.getCurrentSpanY();
    }

}
