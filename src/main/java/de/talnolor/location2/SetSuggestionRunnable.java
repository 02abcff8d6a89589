/*
 * Applies a new location to the adapter and refreshes every row; LocationAdapter.setLocation posts
 * it to the UI thread.
 */
package de.talnolor.location2;

import de.talnolor.data.GeoPoint;

class SetSuggestionRunnable implements Runnable {
    final LocationAdapter adapter;
    final GeoPoint location;

    SetSuggestionRunnable(LocationAdapter adapter, GeoPoint location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void run() {
        adapter.location = location;
        adapter.notifyDataSetChanged();
    }
}
