/*
 * Wraps a RequestListener and forwards each requested Place to its handleResult together with the
 * fixed value 10000.
 */
package de.talnolor.ui.draganddrop.fragment;

import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.Place;

public class LocationRequester {

    private RequestListener service;

    public LocationRequester(RequestListener service) {
        this.service = service;
    }

    public void requestLocation(Place location) {
        service.handleResult(location, 10000);
    }
}
