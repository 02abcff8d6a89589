package de.talnolor.tracking;

import android.app.Activity;

import java.util.Map;

/**
 * Keys passed here are looked up in a tracker-specific mapping; Activity may be ignored by
 * implementations.
 */
interface Tracker {

    /**
     * Starts the tracking session of this tracker.
     */
    void startSession();

    /**
     * Ends the tracking session of this tracker.
     */
    void endSession();

    /**
     * Let's this tracker track info about the given screen.
     *
     * @param screenKey            the key to the tracker-specific screen name
     * @param params the params of this screen
     */
    void trackScreen(Activity activity, String screenKey, Map<String, String> params);

    /**
     * Let's this tracker track info about the given event.
     *  @param eventKey            the key to the tracker-specific event name
     * @param params the params of this event
     */
    void trackEvent(String eventKey, Map<String, String> params);

}
