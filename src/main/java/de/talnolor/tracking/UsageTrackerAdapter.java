package de.talnolor.tracking;

import android.app.Activity;

import de.talnolor.app.config.tracking.TrackingConfig;
import de.talnolor.tracking.data.TrackingEntry;

/**
 * Adapts a tracker implementing the UsageTracker interface to the Tracker interface.
 * UsageTrackerAdapter isn't actually implementing the UsageTracker interface.
 */
class UsageTrackerAdapter extends AbstractTracker {

    private UsageTracker tracker;

    UsageTrackerAdapter(UsageTracker tracker, TrackingConfig mapping) {
        super(mapping);
        this.tracker = tracker;
    }

    @Override
    protected void onSessionStart() {
        // The session data argument is no longer used, so null is always passed.
        tracker.startSession(null);
    }

    @Override
    protected void onSessionEnd() {
        tracker.endSession();
    }

    @Override
    protected void onEvent(TrackingEntry data) {
        tracker.trackEvent(data);
    }

    @Override
    protected void onScreen(Activity activity, TrackingEntry data) {
        // The activity is dropped because UsageTracker has no use for it.
        tracker.trackScreen(data);
    }


}
