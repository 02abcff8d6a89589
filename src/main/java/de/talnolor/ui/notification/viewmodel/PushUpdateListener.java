/*
 * Syncs push subscriptions each time an observed lifecycle reaches ON_START. It does nothing when
 * no subscription ids are stored. Otherwise it creates a new transport and runs a sync that keeps
 * cached data (replaceCached false), reporting to a callback that holds this listener.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;

public class PushUpdateListener implements LifecycleObserver {

    Context context;

    public PushUpdateListener(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        updatePushState();
    }

    private void updatePushState() {
        // With no stored subscription there is nothing to update, so no transport is created and
        // no request is sent.
        if (SubscriptionStore.getSubscriptionIds(context).isEmpty()) {
            return;
        }
        PushSyncFactory.create(context, HttpTransportFactory.create(context)).sync(new PushUpdateCallback(this), false);
    }

}
