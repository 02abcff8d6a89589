/*
 * Maps the outcome of connection reconstruction onto search statuses of the owning
 * ConnectionSearchRequest. Errors and network errors both report INPUT_INCOMPLETE, and
 * cancellation reports CANCELED. A finished request and incoming data are ignored.
 */
package de.talnolor.data.request.connection;

import de.talnolor.app.NetworkException;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.SearchStatus;

class GeocodingFailureListener implements RequestListener {
    final ConnectionSearchRequest request;

    GeocodingFailureListener(ConnectionSearchRequest request) {
        this.request = request;
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onData(byte[] content) {

    }

    @Override
    public void onError(RequestError error) {
        request.callback.onSearchStatus(request.request, SearchStatus.INPUT_INCOMPLETE, null);
    }

    @Override
    public void onNetworkError(NetworkException e) {
        request.callback.onSearchStatus(request.request, SearchStatus.INPUT_INCOMPLETE, null);
    }

    @Override
    public void onRequestCancelled() {
        request.callback.onSearchStatus(request.request, SearchStatus.CANCELED, null);
    }
}
