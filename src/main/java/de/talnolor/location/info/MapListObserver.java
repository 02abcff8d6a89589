/*
 * Reloads the offline maps whenever the selected place changes, fills the fragment's map adapter,
 * and shows or hides the map list by the result.
 */
package de.talnolor.location.info;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import de.talnolor.data.Place;
import de.talnolor.maps.manager.NetworkMapManager;
import de.talnolor.maps.overlay2.OfflineMap;
import de.talnolor.utils.ViewHelper;

import java.util.List;

class MapListObserver implements Observer {
    final LocationInfoFragment fragment;

    MapListObserver(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged(@Nullable Object value) {
        this.updateMapList((Place) value);
    }

    /**
     * The place's sub index is passed as a string key, for example sub index 3 becomes "3"; a null
     * place uses "0".
     */
    public void updateMapList(Place location2) {
        List<OfflineMap> offlineMaps;
        if (location2 != null) {
            offlineMaps = NetworkMapManager.getPlans(fragment.getContext(), null, String.valueOf(location2.getSubIndex()));
        } else {
            offlineMaps = NetworkMapManager.getPlans(fragment.getContext(), null, "0");
        }
        fragment.mapListAdapter.setMaps(offlineMaps);
        // An empty result hides the map list view; any maps make it visible again.
        if (offlineMaps.size() <= 0) { // hide the whole list if it is empty.
            ViewHelper.setVisibleOrGone(fragment.mapListView, false);
        } else {
            ViewHelper.setVisibleOrGone(fragment.mapListView, true);
        }
    }
}
