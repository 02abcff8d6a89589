/*
 * Receives the location service's answer to runRequest: with no location it starts a fresh
 * request, otherwise the view model decides whether the given location is recent enough.
 */
package de.talnolor.emergencycontact.gethelp;

import de.talnolor.location3.LocationService;

class LocationChangeListener implements LocationService.LocationCallback {

    final EmergencyLocationViewModel viewModel;

    LocationChangeListener(EmergencyLocationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void set(de.talnolor.location3.LocationInfo locationInfo) {
        if (locationInfo == null) {
            viewModel.requestLocation();
        } else {
            viewModel.handleLocation(locationInfo);
        }
    }
}
