package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.tracking.Tracking;

/**
 * Sets the start to the current position when location access is granted, otherwise asks for it.
 */
class CurrentPositionClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    CurrentPositionClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("tripplanner-currentposition-pressed");
        if (planner.locationTracker.isGranted()) {
            planner.setCurrentLocation();
        } else {
            planner.showLocationPermissionSnackbar();
        }
    }
}
