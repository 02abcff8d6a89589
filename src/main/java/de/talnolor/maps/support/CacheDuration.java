/*
 * Fixed cache durations in milliseconds. fromMillis looks a value back up in a map built once at
 * class load and accepts only exact matches, e.g. 3600000 gives HOUR, while 7200000 throws
 * IllegalArgumentException with the value as its message.
 */
package de.talnolor.maps.support;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

import java.util.HashMap;
import java.util.Map;

/**
 * An enum defining durations in milliseconds
 *
 */
public enum CacheDuration {
    SECOND( SECONDS.toMillis(1) ),
    MINUTE( MINUTES.toMillis(1) ),
    HOUR( HOURS.toMillis(1) ),
    DAY( DAYS.toMillis(1) ),
    /**
     * A week is 7 × 86,400,000 = 604,800,000 ms, and a year is a fixed 365 days, 31,536,000,000
     * ms, which fits a long.
     */
    WEEK( DAYS.toMillis(1)*7 ),
    YEAR( DAYS.toMillis(1)*365 );

    private static Map<Long,CacheDuration> BY_MILLIS = new HashMap<Long,CacheDuration>();
    static {
        for (CacheDuration val : CacheDuration.values()) BY_MILLIS.put(val.millis,val);
    }

    public static CacheDuration fromMillis(long millis) {
        CacheDuration duration = BY_MILLIS.get(millis);
        if (duration == null) {
            throw new IllegalArgumentException(millis + "");
        }
        return duration;
    }

    private final long millis;

    CacheDuration(long millis) {
        this.millis = millis;
    }

    public long getMillis() { return this.millis; }
}
