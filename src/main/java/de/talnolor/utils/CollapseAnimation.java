/*
 * A view animation that shrinks a view's layout height linearly from its starting height toward
 * zero, then hides it with GONE at the end. ViewHelper.collapseView creates it with the view's
 * measured height.
 */
package de.talnolor.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
* Internal collapse animation
* @see de.talnolor.utils.ViewHelper#collapseView(View, boolean)
*/
final class CollapseAnimation extends Animation {
    final View view;
    final int startHeight;

    CollapseAnimation(View view, int initialHeight) {
        this.view = view;
        this.startHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At the final frame the view becomes GONE instead of getting height 0. Example:
        // startHeight 200 at interpolatedTime 0.25 gives height 150.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = startHeight - (int) (startHeight *
                    interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
