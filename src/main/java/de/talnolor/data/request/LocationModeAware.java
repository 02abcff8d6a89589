package de.talnolor.data.request;

/**
 * Implementations can be told which location value they should work with.
 */
public interface LocationModeAware {

    /**
     * Tells an implementation which location value to work with.
     */
    enum LocationMode {
        LAST_LOCATION,

        ANY
    }

    void setLocationMode(LocationMode mode);

}
