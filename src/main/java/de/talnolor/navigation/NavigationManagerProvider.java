/*
 * Ties a fragment's lifecycle to NavigationService so that a consumer receives the service's
 * NavigationManager. bind registers an observer on the fragment's lifecycle. On start the observer
 * binds to the service, and when the binder arrives it passes the manager to the consumer. On stop
 * it unbinds, and on destroy it removes itself from the lifecycle. Because it binds again on every
 * start, the consumer can be called once per start.
 */
package de.talnolor.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class NavigationManagerProvider {

    public static void bind(Fragment context, NavigationManagerConsumer consumer) {
        // The fragment is both the Context source and the lifecycle owner. getContext() is null
        // while the fragment is detached, so call this only while it is attached.
        bindToLifecycle(context.getContext(), context, consumer);
    }

    private static void bindToLifecycle(Context context, androidx.lifecycle.LifecycleOwner lifecycleOwner, NavigationManagerConsumer consumer) {
        lifecycleOwner.getLifecycle().addObserver(new ServiceBindingLifecycleObserver(context, consumer));
    }

    public static class ServiceBindingLifecycleObserver implements ServiceConnection, androidx.lifecycle.LifecycleObserver {

        private final Context context;
        private final NavigationManagerConsumer consumer;
        private androidx.lifecycle.LifecycleOwner lifecycleOwner;

        private ServiceBindingLifecycleObserver(Context context, NavigationManagerConsumer consumer) {
            this.context = context;
            this.consumer = consumer;
        }

         @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
        public void onStart(androidx.lifecycle.LifecycleOwner source) {
            lifecycleOwner = source;
            // BIND_AUTO_CREATE creates the service if it is not running yet. The binding lasts
            // until the matching unbindService in onStop.
            context.bindService(new Intent(context, NavigationService.class), this, Context.BIND_AUTO_CREATE);
        }

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
        public void onStop() {
            // Pairs with the bindService in onStart, so each start/stop cycle holds exactly one
            // binding.
            context.unbindService(this);
        }

        @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
        public void onDestroy(androidx.lifecycle.LifecycleOwner source) {
            source.getLifecycle().removeObserver(this);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only NavigationService's own binder is accepted. Any other binder raises an
            // exception instead of failing on the cast.
            if (!(service instanceof NavigationService.NavigationBinder)) {
                throw new IllegalArgumentException("Unexpected binder " + service.getClass().getName());
            }
            consumer.accept(((NavigationService.NavigationBinder) service).getNavigationManager());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

}
