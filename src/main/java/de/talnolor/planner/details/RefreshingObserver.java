/*
 * Mirrors the loading stream onto the pull-to-refresh spinner. A null value counts as not loading,
 * and nothing happens while the fragment has no refresh view.
 */
package de.talnolor.planner.details;

import androidx.lifecycle.Observer;

class RefreshingObserver implements Observer {

    final JourneyDetailsFragment fragment;

    RefreshingObserver(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        updateRefreshing((Boolean) o);
    }

    public void updateRefreshing(final Boolean refreshing) {
        if (fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(refreshing != null ? refreshing : false);
        }
    }
}
