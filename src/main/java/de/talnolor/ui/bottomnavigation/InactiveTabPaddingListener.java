package de.talnolor.ui.bottomnavigation;

import android.animation.ValueAnimator;

/**
 * Animator callback used while deselecting. It writes each animated integer as the top padding of
 * the tab's container and keeps the other three sides unchanged.
 */
class InactiveTabPaddingListener implements ValueAnimator.AnimatorUpdateListener {
    final BottomNavigationTab tab;

    InactiveTabPaddingListener(BottomNavigationTab tab) {
        this.tab = tab;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        tab.container.setPadding( tab.container.getPaddingLeft(), (Integer) animator.getAnimatedValue(),  tab.container.getPaddingRight(),  tab.container.getPaddingBottom());
    }
}
