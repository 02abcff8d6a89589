/*
 * Keeps the map marker in step with the selected place each time it changes.
 */
package de.talnolor.location.info;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import de.talnolor.data.Place;
import de.talnolor.utils.AppUtils;

class MapRefreshObserver implements Observer {
    final LocationInfoFragment fragment;

    MapRefreshObserver(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(@Nullable Object value) {
        this.refreshMapScreen((Place) value);
    }

    /**
     * With sDebugMode the tablet map host is cleared; otherwise the marker moves by unbinding and
     * rebinding. Before the preview exists, mapScreen is null and both calls do nothing.
     */
    public void refreshMapScreen(Place location2) {
        if (AppUtils.sDebugMode) {
            fragment.getTabletMapHost().clear();
        } else {
            fragment.unbindMap(fragment.mapScreen);
            fragment.bindMap(fragment.mapScreen);
        }
    }
}
