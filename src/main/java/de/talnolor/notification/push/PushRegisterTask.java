/*
 * Registers a token for a channel on a background thread while holding the owner's lock, so it
 * cannot overlap a load or unregister on the same PushSyncBase, then updates the local
 * subscription count and reports the token.
 */
package de.talnolor.notification.push;

import de.talnolor.app.CodedException;
import de.talnolor.common.R;
import de.talnolor.notification.storage.SubscriptionStore;

class PushRegisterTask implements Runnable {

    final PushSyncBase owner;
    final String token;
    final String deviceId;

    PushRegisterTask(PushSyncBase executor, String token, String deviceId) {
        this.owner = executor;
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        // protect against sync operations
        synchronized (owner.lock) {
            try {
                owner.data = owner.fetchData();

                // register and store the updated subscription count locally
                int diff = owner.register(token, deviceId);
                // The stored count is the fetched count plus the value register returns; with 3
                // fetched and a return of 1, 4 is stored.
                SubscriptionStore.setLineAboCount(owner.data.getCount() + diff);

                // report success
                owner.callback.onRegistered(token);
            } catch (CodedException e) {
                owner.callback.onError(e.getDetail());
            } catch (Exception e) {
                String err = owner.context.getString(R.string.haf_error_unknown);
                owner.callback.onError(err);
            }
        }
    }
}
