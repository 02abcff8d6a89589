/*
 * On each change of the selected place, hands the place to the fragment's line adapter and clears
 * the tablet map host.
 */
package de.talnolor.location.info;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import de.talnolor.data.Place;

class LocationObserver implements Observer {
    final LocationInfoFragment fragment;

    LocationObserver(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(@Nullable Object value) {
        this.updateLocation((Place) value);
    }

    /**
     * Relies on the fragment's locationInfoAdapter, which bindLocationViews creates before
     * registering this observer.
     */
    public void updateLocation(Place location2) {
        fragment.locationInfoAdapter.setLineData(location2);
        fragment.getTabletMapHost().clear();
    }
}
