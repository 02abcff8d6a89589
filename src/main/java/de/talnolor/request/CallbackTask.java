package de.talnolor.request;

import de.talnolor.app.NetworkException;
import de.talnolor.data.request.RequestListener;

/**
 * Carries one NetworkException to a listener's onUpdate so it can be posted as a Runnable; both
 * fields are fixed at construction.
 */
final class CallbackTask implements Runnable {
    final RequestListener request;
    final NetworkException callback;
    CallbackTask(RequestListener request, NetworkException callback) {
        this.request=request;
        this.callback=callback;
    }
    @Override
    public void run() {
        request.onUpdate(callback);
    }
}
