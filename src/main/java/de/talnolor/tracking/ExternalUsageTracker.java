package de.talnolor.tracking;

import android.content.Intent;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks usage data via an {@link ExternalTracker} injected externally by registering
 * it via {@link #registerFromIntent(Intent)}.
 */
public class ExternalUsageTracker implements UsageTracker {

    /**
     * Lazily created singleton; getInstance is not synchronized, so the first call is expected to
     * come from a single thread.
     */
    private static ExternalUsageTracker instance;

    public static ExternalUsageTracker getInstance()
    {
        if (instance == null)
        {
            instance = new ExternalUsageTracker();
        }
        return instance;
    }

    /**
     * Only replaces the tracker when the intent carries one; an intent without the extra leaves
     * any earlier registered tracker in place.
     */
    public static void registerFromIntent(Intent intent)
    {
        ExternalTracker tracker = intent.getParcelableExtra("de.talnolor.tracking.tracker");
        if (tracker != null)
        {
            getInstance().setTracker(tracker);
        }
    }

    /**
     * The current {@link ExternalTracker}
     */
    private ExternalTracker tracker;
    /**
     * Whether a session is currently active.
     * Events and screen trackings will only be actually tracked when a session is active.
     */
    private boolean sessionActive;

    /**
     * Empty constructor, for singleton usage.
     * Prevent external instantiation.
     */
    private ExternalUsageTracker()
    {
    }

    /**
     * Sets the ExternalTracker instance used for forwarding usage data to external tracking library
     *
     * @param tracker The ExternalTracker instance
     */
    private synchronized void setTracker(ExternalTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public synchronized void startSession(TrackingEntry data)
    {
        sessionActive = true;
    }

    @Override
    public synchronized void endSession()
    {
        sessionActive = false;
    }

    @Override
    public synchronized void trackScreen(TrackingEntry data)
    {
        // Calls made before a tracker is registered or outside a session are dropped, not queued.
        if (sessionActive && tracker != null)
        {
            tracker.trackScreen(data.getName(), toParams(data));
        }
    }

    @Override
    public synchronized void trackEvent(TrackingEntry data)
    {
        if (sessionActive && tracker != null)
        {
            tracker.trackEvent(data.getName(), toParams(data));
        }
    }

    /**
     * Puts the data into a map as needed by the {@link ExternalTracker}
     * @param data the data of the tracking entry
     * @return data as a hash map
     */
    private Map<String, String> toParams(TrackingEntry data)
    {
        // Parameters with duplicate names collapse to the last value seen.
        Map<String, String> map = new HashMap<>();
        for (TrackingParam param : data.getParams())
        {
            map.put(param.getName(), param.getValue());
        }
        return map;
    }
}
