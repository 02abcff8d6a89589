/*
 * Drives a CoordinatorLayout child that implements ItemStateCallback as a collapsing header whose
 * count moves between its first and last index. Upward nested scrolls shrink the count before the
 * scrolling view moves. Downward scroll that the view could not use grows the count. When the
 * gesture stops, a count left midway is settled by refresh() or reset(), depending on the last
 * direction. Every change is dispatched so that dependent views can follow the header.
 */
package de.talnolor.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.talnolor.ui.view.ItemStateCallback;

public class ExpandBehaviour extends CoordinatorLayout.Behavior {

    /**
     * Delta of the latest pre-scroll, kept for onStopNestedScroll; a positive value means the
     * header was collapsing.
     */
    private int lastDy;

    public ExpandBehaviour() {
        super();
    }

    public ExpandBehaviour(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // accept every nested scroll; non-matching children are ignored in the callbacks
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        if (!(child instanceof ItemStateCallback)) return;

        lastDy = dy;

        ItemStateCallback view = (ItemStateCallback) child;

        if (dy > 0 && view.getCount() > view.getFirstIndex()) {

            int oldCount = view.getCount();
            int size = oldCount - view.getFirstIndex();
            // Example: count 300, first index 100 and dy 50 give size 200; 20% of that is 40, so
            // the new count is 260. Sizes under 5 round down to zero.
            int sizeToRemove = (int) (Math.min((size * 0.2f), dy)); // at most 20% of the remaining collapsible size per scroll step
            int newCount = oldCount - sizeToRemove;

            view.setSelectedIndex(newCount);

            coordinatorLayout.dispatchDependentViewsChanged(child);

            // The drop is read back after setSelectedIndex, so only what the count really lost is
            // reported as consumed, and the scrolling view gets the rest.
            consumed[1] = (oldCount - view.getCount());
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        if (!(child instanceof ItemStateCallback)) return;

        ItemStateCallback view = (ItemStateCallback) child;

        if (view.getCount() > view.getFirstIndex() && view.getCount() < view.getLastIndex()) {
            // last dy is stored in onNestedPreScroll
            if (lastDy > 0) {
                view.refresh();
            } else {
                view.reset();
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!(child instanceof ItemStateCallback)) return;

        ItemStateCallback view = (ItemStateCallback) child;

        // Only scroll the target left unused expands the header; e.g. count 200, last index 400
        // and dyUnconsumed -50 give 250.
        if (dyUnconsumed < 0 && view.getCount() < view.getLastIndex()) {

            int size = view.getLastIndex() - view.getCount();
            int sizeToAdd = Math.min(size, -dyUnconsumed);
            int newCount = view.getCount() + sizeToAdd;

            view.setSelectedIndex(newCount);

            coordinatorLayout.dispatchDependentViewsChanged(child);
        }
    }

}
