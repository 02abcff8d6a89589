/*
 * Applies a finished nearby-locations search on the UI thread. The callback first sets the empty
 * text, then the task's locations and the screen's center coordinates go to the adapter. The cast
 * holds because searchNearbyLocations always passes a NearbyLocationsCallback.
 */
package de.talnolor.ui.dialog;

class ResultUpdateRunnable implements Runnable {
    final NearbyLocationsScreen screen;
    final NearbyLocationsScreen.LocationRequestTask task;

    ResultUpdateRunnable(NearbyLocationsScreen screen, NearbyLocationsScreen.LocationRequestTask task) {
        this.screen = screen;
        this.task = task;
    }

    @Override
    public void run() {
        ((NearbyLocationsCallback) task.callback).onComplete();
        screen.adapter.setLocations(task.locations,
                screen.location.getCoordinates());
        // The redraw is needed because setLocations alone does not notify the list.
        screen.adapter.notifyDataSetChanged();
    }
}
