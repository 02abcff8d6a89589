/*
 * Routes lifecycle callbacks to the listener's onStart. Calls flagged onAny return at once,
 * because the listener has no any-event method. Every event other than ON_START is dropped.
 */
package de.talnolor.ui.notification.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated lifecycle adapter that forwards ON_START to {@link PushUpdateListener}.
 */
public class PushUpdateListener_LifecycleAdapter implements GeneratedAdapter {
    final PushUpdateListener listener;

    PushUpdateListener_LifecycleAdapter(PushUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger, onStart always runs. With a logger, onStart runs only if the
            // logger approves the call, which lets the lifecycle library avoid running the same
            // method twice for one event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                listener.onStart();
            }
        }
    }
}
