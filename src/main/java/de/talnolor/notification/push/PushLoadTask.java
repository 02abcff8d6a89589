/*
 * Refreshes the owner's shared Lookup on a background thread, stores its count as the local
 * subscription count and reports the name found for the first entry of a comma-separated channel
 * list.
 */
package de.talnolor.notification.push;

import de.talnolor.app.CodedException;
import de.talnolor.common.R;
import de.talnolor.notification.storage.SubscriptionStore;

class PushLoadTask implements Runnable {

    final PushSyncBase owner;
    final String deviceId;

    PushLoadTask(PushSyncBase executor, String deviceId) {
        this.owner = executor;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        // protect against sync operations
        synchronized (owner.lock) {
            try {
                // get updated data from the backend
                // and store the subscription count locally
                owner.data = owner.fetchData();
                SubscriptionStore.setLineAboCount(owner.data.getCount());

                // check 1st channel if given
                String name = null;
                if (deviceId != null) {
                    String[] split = deviceId.split(",");
                    // Only the text before the first comma is looked up; for "a,b" the name of "a"
                    // is reported, and a null deviceId reports a null name.
                    name = owner.data.getName(split[0]);
                }

                // report success
                owner.callback.onLoaded(owner.data, name);
            } catch (CodedException e) {
                // Coded errors pass their detail through; anything else, including a failure in
                // fetchData, becomes a generic localized message.
                owner.callback.onError(e.getDetail());
            } catch (Exception e) {
                String err = owner.context.getString(R.string.haf_error_unknown);
                owner.callback.onError(err);
            }
        }
    }
}
