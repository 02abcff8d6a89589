package de.talnolor.tracking;

import android.app.Activity;

import de.talnolor.app.config.tracking.TrackingConfig;
import de.talnolor.tracking.data.TrackingEntry;

/**
 * Package-private adapter holding an {@link AnalyticsLibrary}.
 * It currently does not forward any tracking calls.
 */
class FirebaseTrackerAdapter extends AbstractTracker {
    /**
     * The wrapped tracking library.
     */
    private AnalyticsLibrary tracker;

    /**
     * The wrapped library is kept only so it stays referenced; all callbacks are empty, so this
     * tracker records nothing.
     */
    FirebaseTrackerAdapter(AnalyticsLibrary tracker, TrackingConfig mapping) {
        super(mapping);
        this.tracker = tracker;
    }

    @Override
    protected void onSessionStart() {

    }
    @Override
    protected void onSessionEnd() {

    }
    @Override
    protected void onEvent(TrackingEntry data) {

    }
    @Override
    protected void onScreen(Activity activity, TrackingEntry data) {

    }

}
