/*
 * Runs one request that pauses a push subscription for today or resumes it, on its own thread.
 * setPausedToday stores the direction, subscription id and callback in fields and starts a new
 * thread that calls run. run reports onStart, then exactly one of onError or onSuccess, and all
 * three callbacks arrive on that background thread.
 */
package de.talnolor.notification.push;

import android.content.Context;

import de.talnolor.app.CodedException;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.PushManager;

/**
 * Background task that pauses a subscription for the rest of today, or resumes it.
 */
public class PushPauseTask implements Runnable {

    private final Context context;
    private final HttpTransport cancellation;
    /**
     * Written by setPausedToday just before each thread start and read only by run.
     */
    private boolean pause;
    private String subscriptionId;
    private SyncCallback callback;

    public PushPauseTask(Context context, HttpTransport cancellation) {
        this.context = context;
        this.cancellation = cancellation;
    }

    public void setPausedToday(boolean pause, String subscriptionId, SyncCallback callback) {
        this.pause = pause;
        this.subscriptionId = subscriptionId;
        this.callback = callback;
        new Thread(this).start();
    }

    @Override
    public void run() {
        callback.onStart();
        try {
            String userId = PushRegistrationHandler.getInstance().getUserId(context);
            PushManager.setPaused(context, cancellation, userId, subscriptionId, pause, true);
        } catch (NetworkException e) {
            // Network failures report their description, coded failures their detail, and any
            // other exception a fixed unknown-error text. Each catch returns, so onSuccess is
            // reached only when setPaused returned without throwing.
            callback.onError(e.getDescription());
            return;
        } catch (CodedException e) {
            callback.onError(e.getDetail());
            return;
        } catch (Exception e) {
            callback.onError(context.getString(R.string.haf_error_push_unknown));
            return;
        }
        callback.onSuccess();
    }
}
