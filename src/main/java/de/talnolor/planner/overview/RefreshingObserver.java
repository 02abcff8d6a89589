/*
 * Mirrors the loading flag into the swipe-refresh indicator; a null value counts as not loading,
 * and nothing happens until the fragment has found its refresh layout.
 */
package de.talnolor.planner.overview;

import androidx.lifecycle.Observer;

class RefreshingObserver implements Observer<Boolean> {

    final OverviewFragment overview;

    RefreshingObserver(final OverviewFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onChanged(final Boolean loading) {
        onRefreshingChanged(loading);
    }

    public void onRefreshingChanged(final Boolean loading) {
        if (overview.refreshLayout != null) {
            overview.refreshLayout.setRefreshing(loading != null && loading);
        }
    }
}
