/*
 * Base for location searches. Subclasses start the search in execute, and ResultForwarder passes
 * the found places to each registered listener while dispatch is enabled, under a lock on the
 * enclosing request. This forwarder walks the listener collection directly, without the copy the
 * connection forwarder makes.
 */
package de.talnolor.data.request.locationsearch;

import de.talnolor.data.Place;
import de.talnolor.data.request.RequestSource;

import java.util.List;

public abstract class AbstractLocationRequest extends RequestSource<LocationResultListener> {
    /**
     * Executes the request with the default request controller.
     */
    public abstract void execute();

    protected class ResultForwarder extends ListenerDispatcher
            implements LocationResultListener {
        protected ResultForwarder() {
        }

        @Override
        public void onLocations(List<Place> locations) {
            synchronized (AbstractLocationRequest.this) {
                if (isDispatchEnabled()) {
                    for (LocationResultListener listener : listeners) {
                        listener.onLocations(locations);
                    }
                }
            }
        }
    }
}
