package de.talnolor.request;

import de.talnolor.data.request.RequestListener;

/**
 * Runnable that forwards onRequestCancelled to the listener on whichever thread runs it.
 */
final class RequestCancelledRunnable implements Runnable {
    final RequestListener request;

    RequestCancelledRunnable(RequestListener request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onRequestCancelled();
    }
}
