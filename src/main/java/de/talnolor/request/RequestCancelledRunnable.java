package de.talnolor.request;

import de.talnolor.data.request.RequestListener;

/**
 * Runnable that forwards onRequestCancelled to the listener on whichever thread runs it.
 */
final class RequestCancelledRunnable implements Runnable {
    final RequestListener listener;

    RequestCancelledRunnable(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The listener learns only that the request was cancelled, with no further detail.
        listener.onRequestCancelled();
    }
}
