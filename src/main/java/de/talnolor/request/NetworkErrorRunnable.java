package de.talnolor.request;

import de.talnolor.app.NetworkException;
import de.talnolor.data.request.RequestListener;

/**
 * Carries one NetworkException to a listener's onNetworkError so it can be posted as a Runnable; both
 * fields are fixed at construction.
 */
final class NetworkErrorRunnable implements Runnable {
    final RequestListener listener;
    final NetworkException exception;
    NetworkErrorRunnable(RequestListener listener, NetworkException exception) {
        this.listener=listener;
        this.exception=exception;
    }
    @Override
    public void run() {
        // Runs on whichever thread executes the runnable, so the handler it is posted to decides
        // the listener's thread.
        listener.onNetworkError(exception);
    }
}
