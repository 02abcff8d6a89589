/*
 * Receives a location result for a location history item: it stores the result's coordinate in the
 * view model, or null when the result is null, and then asks the item's location view, when
 * present, to refresh its state.
 */
package de.talnolor.ui.history.view;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;
import de.talnolor.ui.viewmodel.HistoryLocationViewModel;

class LocationHistoryCallback implements LocationService.LocationCallback {

    final LocationHistoryItemView itemView;
    final HistoryLocationViewModel viewModel;

    LocationHistoryCallback(LocationHistoryItemView itemView, HistoryLocationViewModel viewModel) {
        this.itemView = itemView;
        this.viewModel = viewModel;
    }

    @Override
    public void set(LocationInfo info) {
        viewModel.setLocation(info != null ? info.getCoordinate() : null);
        if (itemView.locationView != null) {
            itemView.locationView.updateState();
        }
    }

}
