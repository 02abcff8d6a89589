package de.talnolor.notification.push;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Syncs the subscriptions of the push service backend, unless the
 * last sync happened too recently and the sync is not forced.
 */
class ForcedPushSyncTask implements Runnable {

    final BasePushSync owner;
    final boolean force;
    final SyncCallback callback;

    ForcedPushSyncTask(BasePushSync owner, boolean force, SyncCallback cb) {
        this.owner = owner;
        this.force = force;
        this.callback = cb;
    }

    @Override
    public void run() {
        // interference of multiple instances of this task should be prevented
        synchronized (BasePushSync.syncLock) {
            // A skipped sync invokes no callback and sends no UI broadcast.
            if (!force && !owner.shouldSync()) {
                return;
            }

            // check if the task was cancelled before it started
            if (owner.cancellation.isCancelled()) {
                return;
            }

            try {
                callback.onStart();

                // invoke actual synchronization method
                owner.performSync();

                // The sync time is saved only after performSync() succeeded.
                owner.saveSyncTime();
                callback.onSuccess();
            } catch (Exception e) {
                // The message may be null for exceptions without one.
                callback.onError(e.getMessage());
            }

            // send UI update
            LocalBroadcastManager.getInstance(owner.context).sendBroadcast(
                    new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
        }
    }
}
