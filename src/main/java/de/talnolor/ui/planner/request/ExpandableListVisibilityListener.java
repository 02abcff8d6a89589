/*
 * Reacts to a group adapter's expand state by showing or hiding a container and expanding or
 * collapsing a recycler view to match.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.ui.adapter.ConnectionGroupAdapter;
import de.talnolor.utils.ViewHelper;

class ExpandableListVisibilityListener implements ConnectionGroupAdapter.ExpandListener {
    final ConnectionOverviewPage planner;
    final View container;
    final RecyclerView recyclerView;

    ExpandableListVisibilityListener(ConnectionOverviewPage planner, View container, RecyclerView recyclerView) {
        this.planner = planner;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        // The container's visibility is set first, then ViewHelper expands or collapses the
        // recycler view, always with true as the second argument; the planner field is never read.
        ViewHelper.setVisibleOrGone(container, expanded);
        if (expanded) {
            ViewHelper.expandView(recyclerView, true);
        } else {
            ViewHelper.collapseView(recyclerView, true);
        }
    }
}
