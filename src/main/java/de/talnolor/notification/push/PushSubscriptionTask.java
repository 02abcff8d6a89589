package de.talnolor.notification.push;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.app.CodedException;
import de.talnolor.app.NetworkException;
import de.talnolor.data.PushSubscription;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.PushManager;
import de.talnolor.utils.ErrorMessages;

import org.json.JSONException;

/**
 * Background task for subscribing to trip changes via push notifications.
 * This task works on data inserted first via the send()/sendAll() methods.
 */
public class PushSubscriptionTask implements Runnable {

    private Context context;
    private PushSubscription[] items;
    private SyncCallback callback;
    private final HttpTransport cancellation;

    public PushSubscriptionTask(Context context, HttpTransport sig) {
        this.context = context;
        this.cancellation = sig;
    }

    public static PushSubscriptionTask create(Context context, HttpTransport sig) {
        return new PushSubscriptionTask(context, sig);
    }

    /**
     * Removes the stored subscription with this id from the push service and then locally.
     */
    public void unsubscribe(String id, SyncCallback sh) {
        PushSyncFactory.create(context, cancellation).reregister(id, sh);
    }

    @Override
    public void run() {
        // An early return here invokes no callback at all.
        if (cancellation.isCancelled()) {
            return;
        }

        callback.onStart();

        // handle all items one after another, stop at the first failure
        try {
            for (int i = 0; i < items.length; i++) {
                sendItem(items[i]);
            }
        } catch (CodedException e) {
            callback.onError(e.getDetail());
            return;
        } catch (NetworkException e) {
            callback.onError(ErrorMessages.getErrorMessage(context, e));
            return;
        } catch (JSONException e) {
            callback.onError(context.getString(R.string.haf_error_push_parse));
            return;
        } catch (Exception e) {
            // Any other failure, including a RuntimeException, gets the generic push error text.
            callback.onError(context.getString(de.talnolor.common.R.string.haf_error_push_unknown));
            return;
        }
        callback.onSuccess();
    }

    private void sendItem(PushSubscription item) throws NetworkException, CodedException, JSONException {
        // Items with a title are sent with realtime turned off.
        if (item.getTitle() != null) {
            item.setRealtime(false);
        }

        String json = PushManager.subscribe(context, cancellation, item);
        // Stored only after subscribe returned, so a failed request leaves nothing stored for
        // that item.
        SubscriptionStore.saveSubscription(context, json, item);
    }

    public void send(PushSubscription item, SyncCallback sh) {
        sendAll(new PushSubscription[]{item}, sh);
    }

    /**
     * The array is kept without copying, so changes by the caller before the thread runs are seen.
     */
    public void sendAll(PushSubscription[] items, SyncCallback sh) {
        this.items = items;
        this.callback = sh;
        new Thread(this).start();
    }
}
