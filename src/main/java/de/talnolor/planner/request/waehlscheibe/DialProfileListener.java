/*
 * Location callback used from DialRequestFragment.onResume, which stores each delivered
 * LocationInfo on the choice view model of the fragment's view models.
 */
package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class DialProfileListener implements LocationService.LocationCallback {
    final DialRequestFragment fragment;

    DialProfileListener(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void set(LocationInfo locationInfo) {
        fragment.viewModel
                .getChoiceViewModel()
                .setLocation(locationInfo);
    }
}
