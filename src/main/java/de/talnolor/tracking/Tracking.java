package de.talnolor.tracking;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import de.talnolor.app.AppPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class Tracking {
    /**
     * Simple id counter.
     * To ensure the id can be atomically increased,
     * it needs to be an {@link AtomicInteger}.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(666);
    /**
     * A set of all active sessions.
     */
    private static final Set<Integer> activeSessions = new HashSet<>();
    /**
     * The data trackers
     */
    private static List<Tracker> trackers;
    /**
     * The last screen
     */
    private static String lastScreen;

    private static void initTrackers(Context ctx) {
        if (trackers == null) {
            trackers = TrackerFactory.create(ctx);
        }
    }

    /**
     * Starts a session, if none was already started before.
     *
     * @return The id of the new session
     */
    public static synchronized int startSession(Context ctx) {
        // An id is issued even when tracking is disabled, so callers can always pair start and end
        // calls.
        int id = nextSessionId();
        // Trackers start only for the first open session; nested sessions just add their ids.
        if (AppPreferences.getInstance().isTrackingEnabled() && !hasActiveSessions()) {
            initTrackers(ctx);
            for (Tracker tracker : trackers) {
                tracker.startSession();
            }
        }
        activeSessions.add(id);
        return id;
    }

    private static synchronized void releaseTrackers() {
        if (!hasActiveSessions() && trackers != null) {
            for (Tracker tracker : trackers) {
                tracker.endSession();
            }
            // Dropping the list means the next first session rebuilds the trackers from config.
            trackers = null;
        }
    }

    /**
     * Ends the session with the given session id.
     * This only ends the session if all other sessions were ended as well.
     *
     * @param id The id to end
     */
    public static synchronized void endSession(int id) {
        // Unknown or already ended ids are ignored, so ending twice is harmless.
        if (!isActive(id)) { // ignore call , id is not relevant
            return;
        }
        activeSessions.remove(id);
        releaseTrackers();
    }

    public static synchronized void endAllSessions() {
        // Trackers end however many callers still hold open sessions.
        activeSessions.clear();
        releaseTrackers();
    }

    /**
     * @return A new session id.
     */
    private static synchronized int nextSessionId() {
        return idCounter.getAndIncrement();
    }

    /**
     * @return Whether there are any active sessions.
     */
    private static boolean hasActiveSessions() {
        return !activeSessions.isEmpty();
    }

    /**
     * @param id The id to check
     * @return Whether the given id is an active session.
     */
    private static boolean isActive(int id) {
        return activeSessions.contains(id);
    }

    /**
     * Tracks an event. The additional data is passed as key-value params.
     * <p>
     * Tracker implementations should make sure to only track the event if
     * they are in an active session.
     *
     * @param eventKey   The eventKey (key) to track
     * @param extras The extra tracking params
     */
    public static synchronized void trackEvent(String eventKey, Param... extras) {
        // Without an active first session trackers are null, so events before any session are
        // dropped.
        if (trackers == null) {
            // no trackers
            return;
        }
        for (Tracker tracker : trackers) {
            tracker.trackEvent(eventKey, toMap(extras));
        }
    }

    /**
     * Tracks a screen opening. Additional data is passed as key-value params
     *
     * @param screenKey    The screen name (key) to track
     * @param extras The extra info to track on the screen
     */
    public static synchronized void trackScreen(Activity activity, String screenKey, Param... extras) {
        if (trackers == null) {
            // no trackers
            return;
        }
        // Repeated tracking of the same screen is suppressed; lastScreen survives release, so the
        // same screen after a restart is still suppressed.
        if (!TextUtils.equals(screenKey, lastScreen)) {
            for (Tracker tracker : trackers) {
                tracker.trackScreen(activity, screenKey, toMap(extras));
            }
            lastScreen = screenKey;
        }
    }

    private static Map<String, String> toMap(Param... params) {
        Map<String, String> map = new HashMap<>(params.length);
        for (Param p : params) {
            // Null params are skipped and duplicate keys keep the last value.
            if (p != null) {
                map.put(p.key, p.value);
            }
        }
        return map;
    }


    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

    }
}
