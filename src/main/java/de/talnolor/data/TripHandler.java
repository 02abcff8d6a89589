package de.talnolor.data;

import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.data.callback.RequestListener;

/**
 * Interface for a package of methods that have to be implemented by a trip handler.
 */
public interface TripHandler {

    /**
     * Processes the response and reports to the listener.
     */
    void handleResponse(AsyncTaskFactory factory, RequestListener listener);

    boolean hasResult();

    void onTripLoaded(Trip trip);

    Trip getTrip();


    /**
     * The drawn route: the loaded trip, null until loaded.
     */
    default Trip getPolyline() {
        return getTrip();
    }

    default boolean hasRealGraph() {
        return hasResult();
    }
}
