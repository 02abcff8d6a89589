/*
 * Translates a view from its current position, an absolute offset of zero, to the given target in
 * each axis, with fast-out-slow-in easing over the given duration.
 */
package de.talnolor.maps.flyout;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimation extends TranslateAnimation {

    public SlideAnimation(int toXType, float toXValue, int toYType, float toYValue, long duration) {
        super(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0f, toXType, toXValue, toYType, toYValue);
        setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        setDuration(duration);
    }

}
