/*
 * Keeps a CoordinatorLayout child stacked under its ExpandableHeaderView siblings. Headers found
 * through layoutDependsOn are remembered, and on every layout or header change the child is
 * shifted so its top sits at the header's visible bottom. That bottom is the header's top plus its
 * translation plus its current count.
 */
package de.talnolor.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import de.talnolor.ui.view.ExpandableHeaderView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class PlaceBelowExpandingHeaderBehaviour extends CoordinatorLayout.Behavior {

    /**
     * Identity-based, so each header view is held once regardless of equals; entries are never
     * removed.
     */
    private Set<ExpandableHeaderView> headers = Collections.newSetFromMap(new IdentityHashMap<>());

    public PlaceBelowExpandingHeaderBehaviour() {
        super();
    }

    public PlaceBelowExpandingHeaderBehaviour(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View dependency) {
        if (dependency instanceof ExpandableHeaderView) {
            headers.add((ExpandableHeaderView) dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        placeBelowHeaders(child);
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {

        int top = placeBelowHeaders(child);

        // The largest first index among the headers is taken off the child's height; with no
        // headers the child fills the parent from top 0.
        int idx = 0;
        for (ExpandableHeaderView header : headers) {
            if (header.getFirstIndex() > idx) {
                idx = header.getFirstIndex();
            }
        }

        // Example: parent height 1000, top 250 and largest first index 100 lay the child out from
        // 250 to 1150.
        child.layout(0, top, parent.getWidth(), top + parent.getHeight() - idx);

        return true;
    }

    private int placeBelowHeaders(@NonNull View child) {
        int top = 0;

        for (ExpandableHeaderView header : headers) {
            if (header.getBottom() > top) {
                // Only a header whose bottom lies below the top found so far can push the child
                // down.
                top = (int) (header.getTop() + header.getTranslationY() + header.getCount());
            }
        }

        if (child.getTop() != top) {
            child.offsetTopAndBottom(top - child.getTop());
        }
        return top;
    }
}
