package de.talnolor.notification.push;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.request.HttpTransport;

/**
 * Provides the synchronizing implementation for the configured push backend.
 */
public class PushSyncFactory {

    /**
     * Provide an implementation for a synchronizing job.
     *
     * @param context context to use.
     * @param cancellation signal of the ongoing task
     * @return a new {@link BasePushSync}.
     */
    public static BasePushSync create(Context context, HttpTransport cancellation) {
        // Uses the same HCI push setting as PushSyncBase.create, so both pick the same backend.
        if (MainConfig.getInstance().isPushHciEnabled()) {
            return new NotificationSyncTask(context, cancellation);
        } else {
            return new CmiPushSyncTask(context, cancellation);
        }
    }
}
