/*
 * Callback contract for signalling that a request finished or its error state changed.
 */
package de.talnolor.data.callback;

import de.talnolor.data.request.RequestError;

public interface RequestListener {
    void onFinished();

    void onRequestChanged(RequestError requestError);
}
