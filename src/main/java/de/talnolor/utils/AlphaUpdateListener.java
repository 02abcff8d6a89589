/*
 * Copies each animated value of a ValueAnimator into one view's alpha. ViewHelper.animateAlpha
 * attaches it to float animators, so the cast to Float holds.
 */
package de.talnolor.utils;

import android.animation.ValueAnimator;
import android.view.View;

/**
* Stepwise change view alpha through listener on value-animator
*/
final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    AlphaUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
