package de.talnolor.app.startup;

import java.util.List;

/**
 * Hands the given list of locations to the prefetch task for loading.
 */
class LoadLocationsRunnable implements Runnable {

    final LocationPrefetchTask.LocationPrefetchCallback task;
    final List locations;

    /**
     * The list is passed through unchanged, so null or empty handling is up to loadLocations.
     */
    LoadLocationsRunnable(LocationPrefetchTask.LocationPrefetchCallback task, List locations) {
        this.task = task;
        this.locations = locations;
    }

    @Override
    public void run() {
        // The false flag tells loadLocations that this list is not the default location resource.
        task.task.storeLocations(locations,false);
    }
}
