/*
 * Logs sessions, screens and events to the Android log under the "TRACKING" tag and sends nothing
 * anywhere.
 */
package de.talnolor.tracking;

import android.util.Log;

import de.talnolor.tracking.data.TrackingEntry;
import de.talnolor.tracking.data.TrackingParam;

/**
 * Trivial logging UsageTracker.
 */
class SimpleUsageTracker implements UsageTracker {

    @Override
    public void startSession(TrackingEntry data)
    {
        Log.i("TRACKING", "SESSION START");
    }

    @Override
    public void endSession()
    {
        Log.i("TRACKING", "SESSION END");
    }

    @Override
    public void trackScreen(TrackingEntry data)
    {
        logEntry("SCREEN: ", data);
    }

    @Override
    public void trackEvent(TrackingEntry data)
    {
        logEntry("EVENT: ", data);
    }


    /**
     * Builds a single message with the indicator and name on the first line and one tab-indented
     * "key: value" line per param. For example, "SCREEN: " with name "home" and param id=5 gives
     * "SCREEN: home\n\tid: 5\n", written in one Log.i call.
     */
    private void logEntry(String indicator, TrackingEntry data)
    {
        String name = data.getName();
        StringBuilder sb = new StringBuilder();
        sb.append(indicator).append(name).append("\n");
        for (TrackingParam param : data.getParams())
        {
            sb.append("\t").append(param.getName()).append(": ").append(param.getValue()).append("\n");
        }
        Log.i("TRACKING", sb.toString());
    }


}
