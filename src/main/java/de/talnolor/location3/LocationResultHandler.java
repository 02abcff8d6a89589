/*
 * Delivers a looked-up Place to the provider's callback.
 */
package de.talnolor.location3;

import de.talnolor.data.Place;
import de.talnolor.location.address.LocationCallback;

class LocationResultHandler implements LocationCallback {
    final LocationRequestCallback callback;

    LocationResultHandler(final LocationRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Place location) {
        location.setRange(location.getRegion(), -1, -1);

        synchronized (callback.provider) {
            // Both flags are read under the provider's lock, so a result is dropped once stop has
            // run or a newer requestLocation has cancelled this request's state.
            if (!callback.provider.stopped && !callback.state.cancelled) {
                callback.provider.callbackHolder.handleResult(location, callback.provider.updateFlags);
            }
        }
    }
}
