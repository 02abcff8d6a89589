/*
 * Turns tracking keys into TrackingEntry objects using a TrackingConfig mapping, then passes them
 * to hooks that each subclass implements. Session calls go straight to those hooks. Screen keys
 * are looked up in the mapping. Event keys are looked up in the mapping first and otherwise may
 * count as internal messages. A key that matches nothing is dropped, and a warning is logged only
 * in debug builds.
 */
package de.talnolor.tracking;

import android.app.Activity;
import android.util.Log;

import de.talnolor.app.config.tracking.TrackingConfig;
import de.talnolor.app.config.tracking.TrackingNode;
import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.utils.AppUtils;

import java.util.Map;

/**
 * Trackers which inherit from this class first convert the passed data into a TrackingEntry
 * which then can be handled for all trackers the same way
 */
abstract class AbstractTracker implements Tracker {
    private TrackingConfig mapping;

    AbstractTracker(TrackingConfig mapping) {
        this.mapping = mapping;
    }

    @Override
    public void startSession() {
        onSessionStart();
    }

    @Override
    public void endSession() {
        onSessionEnd();
    }

    @Override
    public void trackEvent(String eventKey, Map<String, String> referencedParams) {
        // The order of checks matters. A configured event wins over an internal message with the
        // same key. Only unmatched keys the mapping marks as internal are wrapped by their raw key
        // name.
        TrackingNode event = mapping.getEvent(eventKey);
        if (event != null) {
            onEvent(TrackingEntry.createFrom(event, referencedParams));
        } else if (mapping.isInternalMessage(eventKey)) {
            onEvent(TrackingEntry.createFrom(eventKey, referencedParams));
        } else if (AppUtils.isDebugBuild()) {
            Log.w("TRACKING", "No event defined with key: " + eventKey);
        }
    }

    @Override
    public void trackScreen(Activity activity, String screenKey, Map<String, String> referencedParams) {
        // Screens have no internal-message fallback, so only keys defined as screens in the
        // mapping ever reach onScreen.
        TrackingNode screen = mapping.getScreen(screenKey);
        if (screen != null) {
            onScreen(activity, TrackingEntry.createFrom(screen, referencedParams));
        } else if (AppUtils.isDebugBuild()) {
            Log.w("TRACKING", "No screen defined with key: " + screenKey);
        }
    }

    // ======================     Trackers implements    ==========================

    protected abstract void onSessionStart();
    protected abstract void onSessionEnd();
    protected abstract void onEvent(TrackingEntry data);
    protected abstract void onScreen(Activity activity, TrackingEntry data);
}
