package de.talnolor.request;

import de.talnolor.data.request.RequestListener;

/**
 * Runnable that forwards onRequestFinished to the listener on whichever thread runs it.
 */
final class RequestStartRunnable implements Runnable {
    final RequestListener request;

    RequestStartRunnable(RequestListener request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onRequestFinished();
    }
}
