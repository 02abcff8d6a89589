/*
 * Forwards a swipe-to-refresh gesture on the nearby-locations list to refreshLocation, which asks
 * for a fresh position and then searches again.
 */
package de.talnolor.ui.dialog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class LocationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NearbyLocationsScreen screen;

    LocationRefreshListener(NearbyLocationsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        screen.refreshLocation();
    }
}
