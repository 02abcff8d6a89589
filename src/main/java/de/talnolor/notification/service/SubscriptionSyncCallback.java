/*
 * Finishes a pause request started by PushNotificationService. On success it marks the stored
 * subscription for the id as canceled and saves it, and on both success and error it releases the
 * service's wake lock. It reads that lock field directly, so acquireWakeLock must have run before
 * either callback.
 */
package de.talnolor.notification.service;

import de.talnolor.data.PushSubscription;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.storage.SubscriptionStore;

class SubscriptionSyncCallback implements SyncCallback {

    final PushNotificationService service;
    final String subscriptionId;

    SubscriptionSyncCallback(PushNotificationService service, String subscriptionId) {
        this.service = service;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public void onStart() {
        // do nothing.
    }

    @Override
    public void onError(String error) {
        service.wakeLock.release();
    }

    @Override
    public void onSuccess() {
        PushSubscription subscription = SubscriptionStore.loadSubscription(service.getApplicationContext(), subscriptionId);
        // A subscription missing from the store is skipped, but the wake lock is still released.
        if (subscription != null) {
            subscription.setCanceled(true);
            SubscriptionStore.saveSubscription(service.getApplicationContext(), subscriptionId, subscription);
        }

        service.wakeLock.release();
    }

}
