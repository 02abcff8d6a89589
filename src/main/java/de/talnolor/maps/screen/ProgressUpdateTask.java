/*
 * Applies the distance list's loading state to its views on the main thread.
 */
package de.talnolor.maps.screen;

import android.view.View;

import de.talnolor.utils.ViewHelper;

class ProgressUpdateTask implements Runnable {

    final DistanceListFragment owner;
    final boolean loading;

    ProgressUpdateTask(DistanceListFragment owner, boolean loading) {
        this.owner = owner;
        this.loading = loading;
    }

    @Override
    public void run() {
        owner.emptyView.setProgressMode(loading);
        // The empty view shows while loading or when there are no items, and the list shows only
        // once loaded with items; for example, not loading with 3 items shows just the list.
        ViewHelper.setVisibleOrGone(owner.emptyView, loading || owner.stationList.getAdapter().getCount() == 0);
        owner.stationList.setVisibility(!loading && owner.stationList.getAdapter().getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
