/*
 * Unsubscribes a stored subscription on the push service using the user id and the stored item's
 * capacity, then deletes it locally and broadcasts a UI update. Local removal comes after the
 * request, so a failed request keeps the local subscription and reports onError with the exception
 * message.
 */
package de.talnolor.notification.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.data.PushSubscription;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.PushManager;

class PushReregisterTask implements Runnable {

    final BasePushSync owner;
    final SyncCallback callback;
    final String itemId;

    PushReregisterTask(BasePushSync executor, SyncCallback cb, String id) {
        this.owner = executor;
        this.callback = cb;
        this.itemId = id;
    }

    @Override
    public void run() {
        // check if the task was cancelled before it started
        if (owner.cancellation.isCancelled()) {
            // A task cancelled before it runs sends no callbacks at all.
            return;
        }

        try {
            callback.onStart();

            // load the stored subscription
            PushSubscription item = SubscriptionStore.loadSubscription(owner.context, itemId);

            // fire request
            PushRegistrationHandler h = PushRegistrationHandler.getInstance();
            // Any exception here, including one from loading the stored item, skips the local
            // removal and the broadcast.
            PushManager.unsubscribe(owner.context, owner.cancellation,
                    h.getUserId(owner.context), itemId, item.getCapacity());

            // on success: remove the local subscription
            SubscriptionStore.removeSubscription(owner.context, itemId);
            // Broadcast only on success, unlike the single-item sync.
            LocalBroadcastManager.getInstance(owner.context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));

            // finish sync
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }
}
