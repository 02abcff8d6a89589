/*
 * Handles the end of the fragment's transition animation. It tells the host callbacks that the
 * content changed, then posts a DelayedHideRunnable that switches progress off 300 milliseconds
 * later.
 */
package de.talnolor.ui.dialog;

import android.os.Handler;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final JourneyDetailsFragment fragment;

    AnimationEndListener(JourneyDetailsFragment journeyDetailsFragment) {
        fragment = journeyDetailsFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.callbacks.onContentChanged();
        final Handler h = new Handler();
        h.postDelayed(new DelayedHideRunnable(this, h), 300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
