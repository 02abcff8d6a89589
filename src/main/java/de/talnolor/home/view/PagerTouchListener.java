/*
 * Touch listener for the home pager that keeps sideways drags inside the pager. ACTION_DOWN
 * records the start point. A move that is more horizontal than vertical stops the direct parent
 * from intercepting, and each move disables every enclosing SwipeRefreshLayout. ACTION_UP or
 * ACTION_CANCEL lifts both again. The listener always returns false, so the pager still gets every
 * event.
 */
package de.talnolor.home.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PagerTouchListener implements View.OnTouchListener {
    final HomeModulePagerView pager;
    /**
     * Raw screen coordinates from the last ACTION_DOWN, used as the origin for the move test.
     */
    int downX;
    int downY;
    boolean dragging;

    PagerTouchListener(HomeModulePagerView view) {
        this.pager = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                ViewParent pagerParent = this.pager.viewPager.getParent();
                // Only the direct parent is released here, matching the only parent that was asked
                // not to intercept.
                pagerParent.requestDisallowInterceptTouchEvent(false);
                this.dragging = false;
                for (ViewParent parent = this.pager.viewPager.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent instanceof SwipeRefreshLayout) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) parent;
                        swipeRefreshLayout.setEnabled(true);
                    }
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                int dx = Math.abs(rawX - this.downX);
                int dy = Math.abs(rawY - this.downY);
                // Example: down at (100,200), move to (130,210) gives dx=30 and dy=10, so dragging
                // starts. The flag makes the request happen once per gesture.
                if (!this.dragging && dx > dy) {
                    this.dragging = true;
                    ViewParent pagerParent = this.pager.viewPager.getParent();
                    pagerParent.requestDisallowInterceptTouchEvent(true);
                }
                // This runs on every move, whether or not a drag was detected, so even a mostly
                // vertical move disables refresh until the gesture ends.
                for (ViewParent parent = this.pager.viewPager.getParent(); parent != null; parent = parent.getParent()) {
                    if (parent instanceof SwipeRefreshLayout) {
                        ((SwipeRefreshLayout) parent).setEnabled(false);
                    }
                }
            }
        } else {
            this.downX = (int) motionEvent.getRawX();
            this.downY = (int) motionEvent.getRawY();
        }
        return false;
    }
}
