/*
 * IntentService that handles one action: pausing a push notification for today. It cancels the
 * notification whose id is the sid extra parsed as an integer, takes a partial wake lock, and
 * starts a subscription sync with the sid as token. SubscriptionSyncCallback marks the
 * subscription canceled on success and releases the lock on either outcome. Any other action, or a
 * sid that is not a number, raises an exception that onHandleIntent catches, so nothing else
 * happens.
 */
package de.talnolor.notification.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import de.talnolor.notification.push.PushRegistrationTask;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;

public class PushNotificationService extends IntentService {

    /**
     * Held while a pause request is synchronized with the server.
     */
    PowerManager.WakeLock wakeLock;

    public PushNotificationService() {
        super("PushNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent data) {
        try {
            dispatchAction(data);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void dispatchAction(Intent intent) throws Exception {
        switch (intent.getAction()) {
            case "de.talnolor.notification.NotificationAction.PAUSE_NOTIFICATION_TODAY": {
                processPauseRequest(intent.getStringExtra("sid"));
                break;
            }
            default: {
                throw new Exception("Unknown intent action: " + intent.getAction());
            }
        }
    }

    private void processPauseRequest(String sid) throws Exception {
        // The notification is canceled first, so an unparsable sid fails before the wake lock is
        // taken and no lock is left held.
        cancelNotification(sid);
        acquireWakeLock();
        refreshSubscription(sid);
    }

    private void cancelNotification(String sid) throws Exception {
        try {
            final int idAsInt = Integer.parseInt(sid);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(idAsInt);
        } catch (NumberFormatException nfe) {
            throw new Exception("Invalid subscription ID: " + sid);
        }
    }

    private void acquireWakeLock() {
        // The lock object is created once per service instance and reused. Wake locks count by
        // default, so each acquire here needs its own release in the callback.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PushNotificationService.class.getName());
        }
        wakeLock.acquire();
    }

    private void refreshSubscription(String subscription) {
        final HttpTransport transport = HttpTransportFactory.create(this);
        final PushRegistrationTask task = new PushRegistrationTask(this, transport);
        task.startWithToken(true, subscription, new SubscriptionSyncCallback(this, subscription));
    }
}
