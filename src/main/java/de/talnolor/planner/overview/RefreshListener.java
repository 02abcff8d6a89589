/*
 * Calls refresh on the fragment's PlannerController when the swipe-refresh gesture fires.
 */
package de.talnolor.planner.overview;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OverviewFragment overview;

    RefreshListener(final OverviewFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onRefresh() {
        overview.planner.refresh();
    }
}
