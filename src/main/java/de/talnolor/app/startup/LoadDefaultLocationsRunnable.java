/*
 * Runnable that reads the default location list from a raw resource and stores it through the task
 * behind the prefetch callback.
 */
package de.talnolor.app.startup;

import android.app.Activity;

import java.util.List;

import de.talnolor.android.R;

/**
 * Loads the locations referenced by the default location list resource
 */
class LoadDefaultLocationsRunnable implements Runnable {

    final LocationPrefetchTask.LocationPrefetchCallback task;
    final Activity activity;

    LoadDefaultLocationsRunnable(LocationPrefetchTask.LocationPrefetchCallback task, Activity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {

        List defaultLocations = LocationPrefetchTask.loadDefaultLocations(activity, R.raw.haf_default_locations);
        // Passes true as the second argument, whereas the runnable that stores a given list passes
        // false.
        task.task.storeLocations(defaultLocations, true);
    }
}
