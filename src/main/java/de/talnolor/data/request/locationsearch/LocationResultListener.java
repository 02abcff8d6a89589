package de.talnolor.data.request.locationsearch;

import de.talnolor.data.Place;
import de.talnolor.data.request.RequestListener;

import java.util.List;

/**
 * Adds location results to the basic request callbacks.
 */
public interface LocationResultListener extends RequestListener {
    /**
     * Invoked when a new results of a location request arrived.
     *
     * @param locations available Talnolor locations.
     */
    void onLocations(List<Place> locations);
}
