package de.talnolor.utils;

/**
 * Retries a request that failed for want of a location service, once, with a new live request.
 */
class ServiceRetryTask implements Runnable {
    final LocationFetcher.LocationCallback callback;

    ServiceRetryTask(LocationFetcher.LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The fetcher is reached through the callback, and its timed request is started anew from
        // there.
        callback.owner().startTimedRequest();
    }
}
