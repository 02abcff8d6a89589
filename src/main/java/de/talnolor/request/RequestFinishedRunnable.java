package de.talnolor.request;

import de.talnolor.data.request.RequestListener;

/**
 * Runnable that forwards onRequestFinished to the listener on whichever thread runs it.
 */
final class RequestFinishedRunnable implements Runnable {
    final RequestListener request;

    RequestFinishedRunnable(RequestListener request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.onRequestFinished();
    }
}
