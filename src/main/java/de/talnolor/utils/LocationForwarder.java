package de.talnolor.utils;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationService;

class LocationForwarder implements LocationService.LocationCallback {
    final LocationFetcher owner;

    LocationForwarder(LocationFetcher locationFetcher) {
        owner = locationFetcher;
    }

    @Override
    public void set(LocationInfo last) {
        // A cancelled fetch also goes to requestPosition. That method and its callback check
        // cancelled and do nothing.
        if (owner.cancelled || last == null) {
            owner.requestPosition();
        } else {
            // The coordinate is resolved to a Place synchronously on the executor thread.
            owner.deliverResult(owner.createLocation(owner.activity, last));
        }
    }
}
