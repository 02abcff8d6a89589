/*
 * Routes lifecycle events to the ServiceBindingLifecycleObserver's start, stop and destroy
 * methods, acting as the androidx lifecycle adapter for that observer. When a MethodCallsLogger is
 * supplied, a method runs only if the logger approves the call.
 */
package de.talnolor.navigation;

import androidx.lifecycle.MethodCallsLogger;

public class NavigationManagerProvider_ServiceBindingLifecycleObserver_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {

    final NavigationManagerProvider.ServiceBindingLifecycleObserver observer;

    NavigationManagerProvider_ServiceBindingLifecycleObserver_LifecycleAdapter(NavigationManagerProvider.ServiceBindingLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;

        // The observer has no ON_ANY handler, so calls made for the any-event pass do nothing.
        if (onAny) {
            return;
        }

        if(event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            // Without a logger the call is made unconditionally. With a logger, it is made only
            // after approval for this method name.
            if (!hasLogger || logger.approveCall("onStart", 2)) {
                observer.onStart(source);
            }
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                observer.onStop();
            }
        } else if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 2)) {
                observer.onDestroy(source);
            }
        }
    }
}
