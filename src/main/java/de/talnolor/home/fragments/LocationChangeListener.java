/*
 * Forwards location fixes from the location provider into the fragment's view model and refreshes
 * the location header.
 */
package de.talnolor.home.fragments;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class LocationChangeListener implements LocationService.LocationCallback {
    final NearbyDeparturesFragment fragment;

    LocationChangeListener(NearbyDeparturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void set(LocationInfo li) {
        // A null fix is passed on as a null coordinate.
        fragment.viewModel.setLocation(li == null ? null : li.getCoordinate());
        if (fragment.locationHead != null) {
            fragment.locationHead.updateState();
        }
    }
}
