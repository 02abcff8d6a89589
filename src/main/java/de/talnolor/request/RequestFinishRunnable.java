package de.talnolor.request;

import de.talnolor.data.request.RequestListener;

/**
 * Runnable that forwards onRequestCancelled to the listener on whichever thread runs it.
 */
final class RequestFinishRunnable implements Runnable {
    final RequestListener request;

    RequestFinishRunnable(RequestListener request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onRequestCancelled();
    }
}
