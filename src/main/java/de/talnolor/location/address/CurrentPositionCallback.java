/*
 * Receives the outcome of the location search started by LocationSearchTask and turns it into a
 * Place for that task's callback. The first search hit is used when there is one. Errors, network
 * failures and empty results fall back to the task's coordinate-named Place. Raw data, finish and
 * cancel events are ignored, so a cancelled search delivers nothing.
 */
package de.talnolor.location.address;

import de.talnolor.app.NetworkException;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.locationsearch.LocationResultListener;

import java.util.List;

class CurrentPositionCallback implements LocationResultListener {
    final LocationSearchTask owner;

    CurrentPositionCallback(LocationSearchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onData(byte[] result) {
        // nothing to do
    }

    @Override
    public void onError(RequestError error) {
        LocationCallback output = owner.callback;
        output.onResult(owner.toLocation(owner.request));
    }

    @Override
    public void onRequestFinished() {
        // nothing to do
    }

    @Override
    public void onNetworkError(NetworkException e) {
        LocationCallback output = owner.callback;
        output.onResult(owner.toLocation(owner.request));
    }

    @Override
    public void onLocations(List<Place> locations) {
        if (locations != null && locations.size() > 0) {
            Place loc = locations.get(0);
            // Only mode 98 marks the hit highlighted and mapped, whereas the fallback from
            // toLocation is mapped in every mode.
            if (owner.mode == 98) {
                loc.setHighlighted(true);
                loc.setMapped(true);
            }
            loc.setType(2);
            owner.callback.onResult(loc);
        } else {
            LocationCallback output = owner.callback;
            output.onResult(owner.toLocation(owner.request));
        }
    }

    @Override
    public void onRequestCancelled() {
        // nothing to do
    }
}
