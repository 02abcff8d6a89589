/*
 * Wraps a listener and a RequestError so that onError can be run later as a Runnable; both fields
 * are set once in the constructor.
 */
package de.talnolor.request;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;

final class RequestErrorRunnable implements Runnable {
    final RequestListener listener;
    final RequestError error;
    RequestErrorRunnable(RequestListener listener, RequestError error) {
        this.listener=listener;
        this.error=error;
    }
    @Override
    public void run() {
        listener.onError(error);
    }
}
