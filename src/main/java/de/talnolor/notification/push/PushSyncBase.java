package de.talnolor.notification.push;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.Lookup;

import org.json.JSONException;

/**
 * Base for the push service backends. Register, unregister and load
 * are run on background threads by separate tasks.
 */
public abstract class PushSyncBase {

    // shared remote data
    protected Lookup data;
    /**
     * Held by register, unregister and load tasks, so at most one of them runs per instance at a
     * time.
     */
    final Object lock = new Object();
    protected final Context context;
    final PushSyncCallback callback;

    protected PushSyncBase(Context context, PushSyncCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns the change in subscription count, added to the fetched count by the register task.
     */
    protected abstract int register(String token, String channel) throws NetworkException, CodedException, JSONException;
    /**
     * Returns the change in subscription count, subtracted from the fetched count by the
     * unregister task.
     */
    protected abstract int unregister(String channel) throws NetworkException, CodedException, JSONException;
    protected abstract Lookup fetchData() throws Exception;

    /**
     * The backend follows the HCI push setting read each time this is called.
     */
    public static PushSyncBase create(Context context, PushSyncCallback callback) {
        if (MainConfig.getInstance().isPushHciEnabled()) {
            // HCI push backend
            return new AlertTask(context, callback);
        } else {
            return new SubscribeTask(context, callback);
        }
    }

    /**
     * Each call starts a new thread; calls on one instance run one after another because of the
     * shared lock.
     */
    public void registerAsync(String token, String channel) {
        new Thread(new PushRegisterTask(this, token, channel)).start();
    }

    public void unregisterAsync(String channel) {
        new Thread(new PushUnregisterTask(this, channel)).start();
    }

    public void loadAsync(String channel) {
        new Thread(new PushLoadTask(this, channel)).start();
    }

    /**
     * Callback for receiving push-related result status events.
     * These are fired after a push service request has been carried out
     * asynchronously.
     */
    public interface PushSyncCallback {
        void onRegistered(String channels);
        void onUnregistered(String channels);
        void onLoaded(Lookup results, String channel);
        /**
         * Gets a readable message: the CodedException detail or a generic unknown-error text.
         */
        void onError(String error);
    }
}
