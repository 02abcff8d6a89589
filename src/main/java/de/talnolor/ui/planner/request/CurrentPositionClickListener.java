package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.tracking.Tracking;

/**
 * Toggles the current position: clears it when a location is known, otherwise requests one.
 */
class CurrentPositionClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    CurrentPositionClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("tripplanner-currentposition-pressed");
        if (planner.locationTracker.hasLocation()) {
            planner.clearCurrentLocation();
        } else {
            planner.setCurrentLocation();
        }
    }
}
