package de.talnolor.navigation;

import androidx.lifecycle.w;

/**
 * Sends lifecycle events to the observer's annotated methods. When a logger is given, each method
 * is called at most once per event, with the number being the count of parameters.
 */
public class NavigationManagerProvider_ServiceBindingLifecycleObserver_LifecycleAdapter implements androidx.lifecycle.j {

    final NavigationManagerProvider.ServiceBindingLifecycleObserver observer;

    NavigationManagerProvider_ServiceBindingLifecycleObserver_LifecycleAdapter(NavigationManagerProvider.ServiceBindingLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public void a(androidx.lifecycle.o source, androidx.lifecycle.l.a event, boolean onAny, w logger) {
        boolean hasLogger = logger != null;

        // The observer has no ON_ANY handler.
        if (onAny) {
            return;
        }

        if(event == androidx.lifecycle.l.a.ON_START) {
            if (!hasLogger || logger.a("onStart", 2)) {
                observer.onStart(source);
            }
        } else if (event == androidx.lifecycle.l.a.ON_STOP) {
            if (!hasLogger || logger.a("onStop", 1)) {
                observer.onStop();
            }
        } else if (event == androidx.lifecycle.l.a.ON_DESTROY) {
            if (!hasLogger || logger.a("onDestroy", 2)) {
                observer.onDestroy(source);
            }
        }
    }
}
