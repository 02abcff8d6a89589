package de.talnolor.request;

import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;

/**
 * Carries one error to a listener so it can be posted as a Runnable; both fields are fixed at
 * construction.
 */
final class RequestTask implements Runnable {
    final RequestListener request;
    final RequestError params;
    RequestTask(RequestListener request, RequestError params) {
        this.request=request;
        this.params=params;
    }
    @Override
    public void run() {
        request.onError(params);
    }
}
