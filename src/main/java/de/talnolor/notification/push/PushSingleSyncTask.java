/*
 * Syncs one subscription on a background thread through the owner's syncItem and reports start,
 * success or error to the callback. Unlike the full sync it takes no shared lock, does not check
 * the minimum interval and saves no sync time.
 */
package de.talnolor.notification.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class PushSingleSyncTask implements Runnable {

    final BasePushSync owner;
    final SyncCallback callback;
    final String itemId;

    PushSingleSyncTask(BasePushSync owner, SyncCallback cb, String id) {
        this.owner = owner;
        this.callback = cb;
        this.itemId = id;
    }

    @Override
    public void run() {
        // check if the task was cancelled before it started
        if (owner.cancellation.isCancelled()) {
            // Cancelled before start means no callbacks and no UI broadcast.
            return;
        }

        try {
            callback.onStart();

            // invoke actual synchronization method
            owner.syncItem(itemId);
            // The broadcast below follows both success and failure.
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
        // send UI update
        LocalBroadcastManager.getInstance(owner.context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
