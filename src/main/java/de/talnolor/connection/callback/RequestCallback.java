package de.talnolor.connection.callback;

import de.talnolor.data.Place;

/**
 * Receives the result of e.g. a location query.
 */
public interface RequestCallback {
    /**
     * Delivers the selected location
     *
     * @param loc the location to return
     * @param id  the mode for which the location was requested
     */
    void handleResult(Place loc, int id);
}
