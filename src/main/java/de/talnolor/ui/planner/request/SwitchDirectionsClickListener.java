/*
 * Swaps start and target on click. It reverses the connection, refreshes the search, option and
 * map state, lets SearchTimeResolver reset the time if needed, and then sets the location mode to
 * LAST_LOCATION.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.data.request.LocationModeAware;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.SearchTimeResolver;

class SwitchDirectionsClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    SwitchDirectionsClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("tripplanner-switchdirections-pressed");
        resetInputs();
        swapDirections();
        planner.requestSource.setLocationMode(LocationModeAware.LocationMode.LAST_LOCATION);
    }

    private void resetInputs() {
        // The connection is reversed first, so the three refreshes read the swapped places.
        planner.connection.reverse();
        planner.refreshSearchState();
        planner.refreshTripOptions();
        planner.refreshMapState();
    }

    private void swapDirections() {
        // The resolver gets the current time, and its result is written back, which may be the
        // same time.
        planner.dateTimeView.setTime(SearchTimeResolver.resetSearchTimeIfNeeded(planner.dateTimeView.getTime()));
    }
}
