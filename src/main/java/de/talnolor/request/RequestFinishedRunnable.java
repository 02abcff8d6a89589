package de.talnolor.request;

import de.talnolor.data.request.RequestListener;

/**
 * Runnable that forwards onRequestFinished to the listener on whichever thread runs it.
 */
final class RequestFinishedRunnable implements Runnable {
    final RequestListener listener;

    RequestFinishedRunnable(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each run calls onRequestFinished again; the runnable keeps no record of having run.
        listener.onRequestFinished();
    }
}
