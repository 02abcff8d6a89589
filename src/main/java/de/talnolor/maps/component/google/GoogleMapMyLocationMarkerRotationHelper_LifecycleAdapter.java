/*
 * Routes lifecycle events to GoogleMapMyLocationMarkerRotationHelper: ON_PAUSE calls stop and
 * ON_RESUME calls start. Every other event is ignored.
 */
package de.talnolor.maps.component.google;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class GoogleMapMyLocationMarkerRotationHelper_LifecycleAdapter implements GeneratedAdapter {
    final GoogleMapMyLocationMarkerRotationHelper helper;

    GoogleMapMyLocationMarkerRotationHelper_LifecycleAdapter(GoogleMapMyLocationMarkerRotationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Only the two specific events are handled, so the any-event pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // When a logger is given, the call happens only if it approves the method name with
            // call type 1; without a logger the method is always called.
            if (!hasLogger || logger.approveCall("stop", 1)) {
                helper.stop();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("start", 1)) {
                helper.start();
            }
            return;
        }
    }
}
