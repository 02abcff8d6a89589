/*
 * Posted by ViewHelper.expandTouchArea. Once layout has run, it computes the target's hit
 * rectangle in the parent's coordinates, grows it by the padding on every side, and installs a
 * VisibleTouchDelegate on the parent.
 */
package de.talnolor.utils;

import android.graphics.Rect;
import android.view.View;

/**
* Worker, helping to enlarge the touch area of a view within its parent.
*/
final class TouchAreaExpander implements Runnable {
    final View target;
    final View parent;
    final int padding;

    TouchAreaExpander(View delegate, View parent, int pixels) {
        this.target = delegate;
        this.parent = parent;
        this.padding = pixels;
    }

    @Override
    public void run() {
        Rect r = new Rect();
        target.getHitRect(r);
        View walker = target;
        // Adds each intermediate ancestor's left/top offset to translate the rectangle into the
        // parent's coordinates. The walk stops only on reaching parent, so parent must be an
        // ancestor of target.
        do {
            walker = (View) walker.getParent();
            if (walker == parent) {
                break;
            } else {
                r.offset(walker.getLeft(), walker.getTop());
            }
        } while (true);
        // A negative inset enlarges the rectangle. Example: padding 10 turns a 40x40 rectangle
        // into 60x60.
        r.inset(-padding, -padding);
        parent.setTouchDelegate(new VisibleTouchDelegate(this, r, target));
    }

}
