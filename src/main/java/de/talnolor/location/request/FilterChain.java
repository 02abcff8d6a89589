/*
 * Bundles the conditions a location must meet with a timeout, a limit and a listener. The listener
 * is fixed at construction; the rest is set through setters that return the chain for chaining.
 */
package de.talnolor.location.request;

import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {
    /**
     * Timeout and limit start at 0. They are only stored here and never read by this class itself.
     */
    private long timeout = 0;
    private int limit = 0;
    private List<Condition> conditions = new ArrayList<>();
    private LocationServiceListener listener;

    public FilterChain(LocationServiceListener listener) {
        this.listener = listener;
    }

    /**
     * Checks conditions in insertion order and stops at the first rejection. With no conditions,
     * every location is accepted.
     */
    public final boolean accepts(LocationInfo location) {
        for (Condition cond : conditions) {
            if (!cond.accept(location)) {
                return false;
            }
        }

        return true;
    }

    public FilterChain addCondition(Condition condition) {
        this.conditions.add(condition);
        return this;
    }

    public long getTimeout() {
        return timeout;
    }

    public FilterChain setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public FilterChain setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public LocationServiceListener getListener() {
        return listener;
    }

    public interface Condition {
        boolean accept(LocationInfo location);
    }
}
