/*
 * Accepts a location only if its timestamp is at most maxAge milliseconds before a newly created
 * TalnolorDateTime. DEFAULT allows 10000.
 */
package de.talnolor.location.request;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.location3.LocationInfo;

public class MaxAgeFilter implements FilterChain.Condition {
    public static final MaxAgeFilter DEFAULT = new MaxAgeFilter(10000);

    private long maxAge;

    public MaxAgeFilter(long maxAge) {
        this.maxAge = maxAge;
    }

    @Override
    public boolean accept(LocationInfo location) {
        long itemTime = location.getTime().getZonedMillis();
        // Example: at 50000 with maxAge 10000, the cutoff is 40000, so an item at 40000 passes and
        // one at 39999 fails.
        long currentTime = new TalnolorDateTime().getZonedMillis();

        // a negative max age accepts every item with a non-negative time
        return (maxAge >= 0 ? currentTime - maxAge : 0) <= itemTime;
    }
}
