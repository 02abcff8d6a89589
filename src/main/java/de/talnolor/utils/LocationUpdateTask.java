package de.talnolor.utils;

import de.talnolor.location3.LocationInfo;

/**
 * Runs on the fetcher's executor: the first position ends the live request and is resolved to a
 * location for the callback.
 */
class LocationUpdateTask implements Runnable {
    final LocationFetcher.LocationCallback callback;
    final LocationInfo info;

    LocationUpdateTask(LocationFetcher.LocationCallback callback, LocationInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        LocationFetcher owner = callback.owner();
        // A fetcher cancelled before this task ran neither delivers nor stops; otherwise the
        // result is delivered before stop().
        if (!owner.cancelled) {
            owner.deliverResult(owner.createLocation(owner.activity, info));
            owner.stop();
        }
    }
}
