package de.talnolor.tracking;

import de.talnolor.tracking.data.TrackingEntry;

/**
 * Interface for objects capable of tracking Usage data of the app.
 */
public interface UsageTracker {

    /**
     * Starts the tracking session.
     *
     * @param data no longer used; callers pass null
     */
    void startSession(@Deprecated TrackingEntry data);

    /**
     * Ends the tracking session.
     */
    void endSession();

    /**
     * Tracks the given screen
     */
    void trackScreen(TrackingEntry data);

    /**
     * Tracks the given event
     */
    void trackEvent(TrackingEntry data);

}
