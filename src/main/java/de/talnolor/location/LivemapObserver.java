/*
 * Reacts to the filter-enabled flag by swapping the map and list menu actions and by adding or
 * removing the embedded live map, with null treated as false.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

class LivemapObserver implements Observer {
    final StationTableFragment fragment;

    LivemapObserver(StationTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        onLivemapToggled((Boolean) o);
    }

    public void onLivemapToggled(Boolean enabled) {
        fragment.setMapListVisible(enabled != null ? enabled : false);
        if (enabled != null && enabled) {
            fragment.showLivemap();
        } else {
            fragment.removeLivemap();
        }
    }
}
