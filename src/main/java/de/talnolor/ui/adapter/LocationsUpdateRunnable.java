/*
 * Replaces the adapter's location list and calls notifyDataSetChanged in one step, so the data and
 * the displayed rows change together.
 */
package de.talnolor.ui.adapter;

import java.util.List;

class LocationsUpdateRunnable implements Runnable {

    final LocationListAdapter adapter;
    final List locations;

    LocationsUpdateRunnable(LocationListAdapter adapter, List locations) {
        this.adapter = adapter;
        this.locations = locations;
    }

    @Override
    public void run() {
        adapter.locations = locations;
        adapter.notifyDataSetChanged();
    }
}
