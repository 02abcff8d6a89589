/*
 * Runs PushManager.setPaused on a new thread for each start call, passing the user id from
 * PushRegistrationHandler with the token and flags that start set. Results go to the SyncCallback
 * given to start: onError or onSuccess follows onStart, unless the task was already cancelled, in
 * which case nothing is reported.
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
 * Background task for de-/registering the notification token.
 */
public class PushRegistrationTask implements Runnable {

    private SyncCallback callback;
    /**
     * Empty after start; holds the caller's token only after startWithToken, which also sets
     * explicitToken.
     */
    private String token = "";
    private boolean forceUpdate = false;
    private boolean explicitToken = false;
    private Context context;
    private final HttpTransport cancellation;

    public PushRegistrationTask(Context c, HttpTransport sig) {
        this.context = c;
        this.cancellation = sig;
    }

    @Override
    public void run() {
        // check if the task was cancelled before it started
        if (cancellation.isCancelled()) {
            return;
        }

        // callback is set only by start or startWithToken, so run must not be called before one of
        // them.
        callback.onStart();
        try {
            // get the user id
            PushRegistrationHandler h = PushRegistrationHandler.getInstance();
            String userId = h.getUserId(context);

            // actually process the request
            PushManager.setPaused(context, cancellation, userId, token, forceUpdate, explicitToken);
        } catch (NetworkException e) {
            // Each failure returns early, so onSuccess is sent only when setPaused completed;
            // network errors use their description, coded errors their detail, others a generic
            // push message.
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

    /**
     * Resets token and explicitToken so values from an earlier startWithToken do not carry over.
     */
    public void start(boolean minimalSync, SyncCallback sh) {
        this.forceUpdate = minimalSync;
        this.explicitToken = false;
        this.callback = sh;
        this.token = "";
        new Thread(this).start();
    }

    public void startWithToken(boolean minimalSync, String token, SyncCallback sh) {
        this.forceUpdate = minimalSync;
        this.explicitToken = true;
        this.callback = sh;
        this.token = token;
        new Thread(this).start();
    }
}
