/*
 * Shared FilterChain whose setLimit, setTimeout and addCondition return the chain without changing
 * it. As a result it never gains conditions and accepts every location, and its listener ignores
 * all callbacks.
 */
package de.talnolor.location.request;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;

public final class NullFilterChain extends FilterChain {
    private static FilterChain instance;

    private NullFilterChain(LocationServiceListener listener) {
        super(listener);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FilterChain getInstance() {
        if (instance == null) {
            NoOpListener listener = new NoOpListener();
            instance = new NullFilterChain(listener).setTimeout(30000);
        }

        return instance;
    }

    @Override
    public FilterChain setLimit(int limit) {
        return this;
    }

    @Override
    public FilterChain setTimeout(long timeout) {
        return this;
    }

    @Override
    public FilterChain addCondition(Condition condition) {
        return this;
    }

    /**
     * Has empty callbacks, so location updates, errors and disconnects sent to this chain's
     * listener are dropped.
     */
    private static class NoOpListener implements LocationServiceListener {
        @Override
        public void onDisconnect() {
        }

        @Override
        public void onLocationChanged(LocationInfo location) {
        }

        @Override
        public void onError(LocationError error) {
        }
    }
}
