package de.talnolor.notification.push;

import android.content.Context;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.request.HttpTransport;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

/**
 * Basic push synchronization.
 * 1. synchronizing, limited by a minimum time interval unless forced
 * 2. reregistering a single subscription
 */
public abstract class BasePushSync {

    protected Context context;
    protected HttpTransport cancellation;
    /**
     * Static, so it serialises forced syncs across all instances and backends.
     */
    static final Object syncLock = new Object();

    BasePushSync(Context context, HttpTransport cancellation) {
        this.context = context;
        this.cancellation = cancellation;
    }

    protected abstract void performSync() throws Exception;
    protected abstract void syncItem(String id) throws Exception;

    public abstract void syncAll(SyncCallback callback);

    /**
     * Runs on a new thread; the minimum interval is skipped only when force is true.
     */
    public final void sync(SyncCallback cb, boolean force) {
        new Thread(new ForcedPushSyncTask(this, force, cb)).start();
    }

    public final void syncOne(String id, SyncCallback cb) {
        new Thread(new PushSingleSyncTask(this, cb, id)).start();
    }

    public final void reregister(String id, final SyncCallback cb) {
        new Thread(new PushReregisterTask(this, cb, id)).start();
    }

    /**
     * Removes the subscription on the server and then locally, as reregister does.
     */
    public final void removeSubscription(String id, SyncCallback cb) {
        reregister(id, cb);
    }

    boolean shouldSync() {
        KeyValueStore s = Storage.open("pushSyncMap");
        String lastTimestamp = s.getString("pushSyncLastTimestamp");
        // Minimum interval in seconds, default 60, converted to milliseconds below.
        int waitTime = ConfigOptions.getInstance().getIntOption("PUSH_AUTO_SYNC_MIN_TIME", 60);

        // check if last sync is long enough ago
        boolean retry = true;
        try {
            // A missing or unparsable value throws NumberFormatException and leaves retry true.
            long lastSyncMillis = Long.valueOf(lastTimestamp);
            long nowMillis = new TalnolorDateTime().getMillis();
            // Example: with 60 s, a sync 45000 ms ago is skipped and one 61000 ms ago runs.
            retry = (nowMillis - lastSyncMillis) > (waitTime * 1000);
        } catch (NumberFormatException e) {
            // always retry if no valid timestamp is stored
        }
        return retry;
    }

    /**
     * Called only after a sync succeeded, so a failed sync leaves the old time and can be retried
     * at once.
     */
    void saveSyncTime() {
        // log last sync time
        KeyValueStore s = Storage.open("pushSyncMap");
        String now = String.valueOf(new TalnolorDateTime().getMillis());
        s.putString("pushSyncLastTimestamp", now);
    }
}
