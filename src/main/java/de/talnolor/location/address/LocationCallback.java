package de.talnolor.location.address;

import de.talnolor.data.Place;

/**
 * Every task calls this exactly once per lookup, with a fallback location when the lookup fails.
 */
public interface LocationCallback {
    /**
     * Returns a result to the callback.
     *
     * @param result The location.
     */
    void onResult(Place result);
}
