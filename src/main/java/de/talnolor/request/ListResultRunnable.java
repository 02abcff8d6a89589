/*
 * Delivers a location list to the listener on whichever thread runs it, handing over the list
 * exactly as given to the constructor.
 */
package de.talnolor.request;

import de.talnolor.data.request.locationsearch.LocationResultListener;

import java.util.List;

final class ListResultRunnable implements Runnable {
    final LocationResultListener listener;
    final List items;

    ListResultRunnable(LocationResultListener listener, List items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        listener.onLocations(items);
    }
}
