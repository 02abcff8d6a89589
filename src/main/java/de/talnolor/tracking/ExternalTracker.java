package de.talnolor.tracking;

import android.os.Parcelable;

import java.util.Map;

/**
 * A tracking library handed to the app in an intent (extra "de.talnolor.tracking.tracker"); see
 * {@link ExternalUsageTracker#registerFromIntent}.
 */
public interface ExternalTracker extends Parcelable {

    /**
     * Parcelable lets the tracker travel inside the intent; both calls take a name and string
     * parameters.
     */
    void trackScreen(String name, Map<String, String> params);

    void trackEvent(String name, Map<String, String> params);
}
