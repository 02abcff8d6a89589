/*
 * Unregisters a channel on a background thread under the owner's lock, which load and register
 * share, so the three run one at a time on the same PushSyncBase; it then updates the local count
 * and reports the channel.
 */
package de.talnolor.notification.push;

import de.talnolor.app.CodedException;
import de.talnolor.common.R;
import de.talnolor.notification.storage.SubscriptionStore;

class PushUnregisterTask implements Runnable {

    final PushSyncBase owner;
    final String deviceId;

    PushUnregisterTask(PushSyncBase executor, String deviceId) {
        this.owner = executor;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        // protect against sync operations
        synchronized (owner.lock) {
            try {
                owner.data = owner.fetchData();

                // unregister and store the updated subscription count locally
                int diff = owner.unregister(deviceId);
                // The value unregister returns is subtracted from the fetched count; with 3
                // fetched and 1 returned, 2 is stored.
                SubscriptionStore.setLineAboCount(owner.data.getCount() - diff);

                // report success
                owner.callback.onUnregistered(deviceId);
            } catch (CodedException e) {
                owner.callback.onError(e.getDetail());
            } catch (Exception e) {
                String err = owner.context.getString(R.string.haf_error_unknown);
                owner.callback.onError(err);
            }
        }
    }
}
