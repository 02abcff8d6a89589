/*
 * On pull-to-refresh, asks the controller to load more for the journey currently shown. That
 * journey is null before any has loaded.
 */
package de.talnolor.planner.details;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final JourneyDetailsFragment fragment;

    RefreshListener(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.controller.loadMore(fragment.viewModels.getDetailsViewModel().getJourney().getValue());
    }
}
