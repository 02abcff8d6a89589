/*
 * Opens the event details screen when a row in LocationFlyout's event list is tapped, passing the
 * flyout's app state, its map screen and the tapped row view rather than the row's position.
 */
package de.talnolor.maps.flyout;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.events.EventDetailsScreen;
import de.talnolor.ui.view.CustomListView;

class StationItemClickListener implements CustomListView.OnItemClickListener {
    final LocationFlyout flyout;

    StationItemClickListener(LocationFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        EventDetailsScreen.openEventDetails(flyout.appState, flyout.mapScreen, view);
    }
}
