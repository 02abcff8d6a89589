/*
 * Replaces the nearby-locations list with a message on the UI thread: it sets the empty view text,
 * drops all locations, redraws and stops the spinner.
 */
package de.talnolor.ui.dialog;

class LocationListUpdater implements Runnable {
    final NearbyLocationsScreen screen;
    final CharSequence message;

    LocationListUpdater(NearbyLocationsScreen screen, CharSequence message) {
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void run() {
        screen.emptyView.setText(message);
        screen.adapter.clearLocations();
        screen.adapter.notifyDataSetChanged();
        screen.setRefreshing(false);
    }
}
