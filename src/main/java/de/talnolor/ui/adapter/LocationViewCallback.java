/*
 * Carries one row's view model and view to a location request; when a non-null LocationInfo
 * arrives, it stores the coordinate in the model and calls updateState on the view. A null result
 * leaves the row as it was.
 */
package de.talnolor.ui.adapter;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.StationListViewModel;

class LocationViewCallback implements LocationService.LocationCallback {

    final LocationListAdapter adapter;
    final StationListViewModel viewModel;
    final LocationView locationView;

    LocationViewCallback(LocationListAdapter adapter, StationListViewModel model, LocationView locationView) {
        this.adapter = adapter;
        viewModel = model;
        this.locationView = locationView;
    }

    @Override
    public void set(LocationInfo locationInfo) {
        if (locationInfo != null) {
            viewModel.setLocation(locationInfo.getCoordinate());
            locationView.updateState();
        }
    }
}
