/*
 * Forwards screen and event keys with their params to another node through WearManager, without
 * resolving them against a mapping. The client is held only between startSession and endSession,
 * and calls outside that window are dropped. Each send first asks WearManager for the
 * "tracking_provider" capability, and a WearTrackingCallback writes the data once the result
 * arrives.
 */
package de.talnolor.tracking;

import android.app.Activity;
import android.content.Context;

import de.talnolor.wear.WearManager;

import java.util.Map;

/**
 * A tracker passing events to the companion app (WearOS)
 */
public class WearTracker implements Tracker {
    private Context context;

    /**
     * Package-private because WearTrackingCallback reads it when a capability result arrives. It
     * is null before startSession and after endSession.
     */
    WearManager wearClient;

    public WearTracker(Context context) {
        this.context = context;
    }

    @Override
    public void startSession() {
        wearClient = WearManager.getInstance(context);
    }

    @Override
    public void endSession() {
        wearClient = null;
    }

    @Override
    public void trackScreen(Activity activity, String screenKey, Map<String, String> params) {
        // capability: tracker at other node
        send("/talnolor/tracking/screen", screenKey, params);
    }

    @Override
    public void trackEvent(String eventKey, Map<String, String> params) {
        // capability: tracker at other node
        send("/talnolor/tracking/event", eventKey, params);
    }

    private void send(final String path, final String name, final Map<String, String> params) {
        // Copied to a local so that an endSession that clears the field after the null check
        // cannot leave a null reference at the call.
        WearManager client = wearClient;
        if (client != null) {
            client.getCapability("tracking_provider", new WearTrackingCallback(this, path, name, params));
        }
    }
}
