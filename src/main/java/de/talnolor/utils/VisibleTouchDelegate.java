package de.talnolor.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Delegate helping to catch touch event for invisible view space.
 */
class VisibleTouchDelegate extends TouchDelegate {
    final TouchAreaExpander owner;

    VisibleTouchDelegate(TouchAreaExpander owner, Rect r, View target) {
        super(r, target);
        this.owner = owner;
    }

    /**
     * Touches are dropped while the target is GONE, so a hidden view's enlarged area does not
     * steal events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (owner.target.getVisibility() != View.GONE) {
            return super.onTouchEvent(event);
        } else {
            return false; // ignore when target is gone
        }
    }

}
