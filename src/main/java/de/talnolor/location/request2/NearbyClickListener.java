/*
 * Handles a tap on the current-position button. If location permission is granted, a
 * current-location place goes to the search handler; otherwise the fragment shows its permission
 * snackbar.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.data.Place;
import de.talnolor.utils.LocationUtils;

class NearbyClickListener implements View.OnClickListener {

    final StationTableRequestFragment fragment;

    NearbyClickListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.inputHelper.isGranted()) {
            Place currentPosition = LocationUtils.createCurrentLocation(fragment.getContext());
            // The listener is replaced before handleResult is called, so the callback built around
            // the current-position button is the one in place when the result is handled.
            fragment.searchHandler.setListener(new StationTableRequestFragment.WeakSearchCallback(fragment.searchHandler, fragment.currentPositionButton));
            fragment.searchHandler.handleResult(currentPosition, 100);
            fragment.currentPositionButton.setEnabled(false);
        } else {
            fragment.showLocationPermissionSnackbar();
        }
    }
}
