/*
 * A view animation that grows a view's layout height from zero to a target height.
 * ViewHelper.expandView uses it after measuring the view and setting its height to 1.
 */
package de.talnolor.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
* Internal animator
*/
final class ExpandAnimation extends Animation {
    final View view;
    final int targetHeight;

    ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: targetHeight 300 at 0.5 gives 150. At the end the height becomes WRAP_CONTENT
        // instead of fixed pixels, so the view can later resize with its content.
        view.getLayoutParams().height = (interpolatedTime == 1f) ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
