/*
 * Callbacks for one request: response bytes, request or network errors, finish and cancellation.
 */
package de.talnolor.data.request;

import de.talnolor.app.NetworkException;

public interface RequestListener {
    void onData(byte[] respBody);

    void onError(RequestError error);

    void onNetworkError(NetworkException e);

    void onRequestFinished();

    void onRequestCancelled();
}
