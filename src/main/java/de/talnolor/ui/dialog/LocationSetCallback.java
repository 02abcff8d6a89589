/*
 * Handles the first location delivered for a location service request. A non-null fix is passed to
 * the adapter at once. The fragment's location listener is then added to the service for further
 * updates, read at the moment the callback fires.
 */
package de.talnolor.ui.dialog;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class LocationSetCallback implements LocationService.LocationCallback {
    final LocationSearchFragment fragment;
    final LocationService service;

    LocationSetCallback(LocationSearchFragment fragment, LocationService service) {
        this.fragment = fragment;
        this.service = service;
    }

    @Override
    public void set(LocationInfo location) {
        if (location != null) {
            fragment.adapter.setLocation(location.getCoordinate());
        }
        service.addProvider(fragment.locationListener);
    }
}
