/*
 * Receives location updates for a LocationFlyout, writes the coordinate into its view model and
 * refreshes the header view.
 */
package de.talnolor.maps.flyout;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

/**
 * Updates the locationView stored in the given LocationFlyout with the current LocationInfo.
 *
 */
class LocationUpdateListener implements LocationService.LocationCallback {
    final LocationFlyout flyout;

    LocationUpdateListener(LocationFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void set(LocationInfo current) {
        // A null update clears the coordinate; viewModel is already set when setupLocationView
        // starts the request.
        flyout.viewModel.setCoordinate(current != null ? current.getCoordinate() : null);
        if (flyout.locationView != null) {
            flyout.locationView.updateState();
        }
    }
}
