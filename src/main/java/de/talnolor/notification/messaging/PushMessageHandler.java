/*
 * Turns an incoming push payload into a PushMessage and then takes one of two paths depending on
 * MainConfig. With channel management on, a supported type triggers a full sync, and its
 * UiUpdateCallback later calls processAndBroadcast. Otherwise the message is checked against the
 * local stores: a known subscription gets a single sync through SidUpdateCallback. An unknown one
 * is reported as an error, after it is unsubscribed or re-registered on the server when not in HCI
 * mode. processAndBroadcast marks RSS channels unread, then either broadcasts a data update for
 * silent subscriptions or posts a notification plus the callback's intent, and finally reports
 * success.
 */
package de.talnolor.notification.messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;

import java.util.Map;

/**
 * Handles incoming Push messages.
 */
public final class PushMessageHandler {

    private Context context;
    /**
     * Failures reach the listener from within onMessage's call chain. Success comes only from
     * processAndBroadcast, which runs when a sync callback fires.
     */
    private PushMessageProcessingListener listener;

    public PushMessageHandler(Context ctx, PushMessageProcessingListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    /**
     * Called, when a message was received. Performs the syncing of the
     * internal subscriptions, and issues the display for the notification or
     * other stuff.
     */
    public void onMessage(Map<String, String> message) {
        String messageId = "Message received: " + message;

        // Any exception from parsing the id or type, or thrown synchronously while dispatching or
        // routing, ends here as listener.onError. The exception itself is not passed on.
        try {
            PushMessage pushMessage = PushMessage.create(context, message);

            if (MainConfig.getInstance().isPushChannelManagementEnabled()) {
                dispatchMessage(pushMessage);
            } else {
                routeMessage(pushMessage);
            }
        } catch (Exception ex) {
            listener.onError();
        }
    }

    /**
     * Handling of a message and its subscription with channel management
     */
    private void dispatchMessage(PushMessage message) {
        // check for supported types
        if (isSupportedType(message.getSubscriptionType())) {
            // and sync
            syncSubscription(message);
        } else {
            String notSupported = String.format(
                    "Subscription type %s not supported. Subscription id: %s",
                    message.getSubscriptionType(), message.getSubscriptionId()
            );

            listener.onError();
        }
    }

    /**
     * Each type is enabled by its own configuration switch; for example, a type 3 message is
     * handled only when push flag 2 is set. Line pushes (type 2) use a dedicated switch instead of
     * a flag.
     */
    private boolean isSupportedType(int subscriptionType) {
        MainConfig mainConfig = MainConfig.getInstance();

        switch (subscriptionType) {
            case 0:
                return mainConfig.isPushFlagSet(1);
            case 1:
                return mainConfig.isPushFlagSet(16);
            case 2:
                return mainConfig.isLinePushEnabled();
            case 3:
                return mainConfig.isPushFlagSet(2);
            case 4:
                return mainConfig.isPushFlagSet(8);
            case 5:
                return mainConfig.isPushFlagSet(4);
            default:
                return false;
        }
    }

    /**
     * The second argument to sync is true. The notification is shown from the callback after
     * the sync, whether it succeeds or fails.
     */
    private void syncSubscription(PushMessage message) {
        // A failed sync still shows the notification, because UiUpdateCallback handles onError and
        // onSuccess alike.
        PushSyncFactory.create(context, HttpTransportFactory.create(context))
                .sync(new UiUpdateCallback(this, message), true);
    }

    /**
     * Handling of the message and its attached subscription and the
     * sub-/unsubscription handling (HCI/Cloud combined setup)
     */
    private void routeMessage(PushMessage message) {
        // Type 2 always counts as subscribed, so line pushes always take the single-sync path.
        if (hasSubscription(message)) {
            fetchSubscription(message);
        } else {
            // when in HCI-only mode, we'll do nothing in the fallback,
            // in cloud mode, we'll react on the message
            if (MainConfig.getInstance().isPushHciEnabled()) {
                String subscriptionId = "No subscription for ID: " + message.getSubscriptionId();

                listener.onError();
            } else {
                // In cloud mode the server is first told about the unknown subscription. The
                // message still counts as an error, and no notification is shown.
                handleUnknownSubscription(message);
                String subscriptionId = "No subscription for ID: " + message.getSubscriptionId();

                listener.onError();
            }
        }
    }


    /**
     * Types 0, 3, 4 and 5 are looked up in SubscriptionStore, and type 1 among the RSS channels by
     * push id.
     */
    private boolean hasSubscription(PushMessage message) {
        switch (message.getSubscriptionType()) {
            case 0:
                return SubscriptionStore.isSubscribed(context, message.getSubscriptionId());

            case 1:
                return RssChannelStore.hasChannelWithPushId(context, message.getSubscriptionId());

            case 2:
                // lines have no persistent subscription
                return true;

            case 3:
            case 4:
            case 5:
                return SubscriptionStore.isSubscribed(context, message.getSubscriptionId());
            default:
                return false;
        }
    }


    private void fetchSubscription(PushMessage message) {
        PushSyncFactory.create(context, HttpTransportFactory.create(context))
                .syncOne(message.getSubscriptionId(), new SidUpdateCallback(this, message));
    }

    /**
     * There is no case for type 2, and a line push never arrives here anyway, since
     * hasSubscription returns true for it.
     */
    private void handleUnknownSubscription(PushMessage message) {
        switch (message.getSubscriptionType()) {
            case 0:
            case 3:
            case 4:
            case 5:
                // unsubscribe
                unsubscribeMessage(message);
                break;
            case 1:
                // rss channel, update the subscription
                registerSubscriptionId(message.getSubscriptionId());
                break;
        }
    }

    private void unsubscribeMessage(PushMessage message) {
        try {
            // The type sent is the server numbering from mapSubscriptionType. Any failure is
            // swallowed, so routeMessage reports the error either way.
            PushManager.unsubscribe(
                    context,
                    HttpTransportFactory.create(context),
                    PushRegistrationHandler.getInstance().getUserId(context),
                    message.getSubscriptionId(),
                    mapSubscriptionType(message.getSubscriptionType())
            );
        } catch (Exception ex) {
        }
    }



    private void registerSubscriptionId(String sid) {
        try {
            PushManager.updateSubscription(
                    context,
                    HttpTransportFactory.create(context),
                    PushRegistrationHandler.getInstance().getUserId(context),
                    sid
            );
        } catch (Exception ex) {
        }
    }

    void processAndBroadcast(PushMessage message, Intent broadcastIntent) {

        // update the rss channel of this push
        if (message.getSubscriptionType() == 1) {
            // This runs before the silent check, so an RSS channel is marked unread even when no
            // notification is posted.
            RssChannelStore.markUnreadByPushId(context, message.getSubscriptionId());
        }

        // Silent subscriptions get only an UPDATE_DATA broadcast carrying the sid; the callback's
        // broadcastIntent is not sent for them.
        if (isSilentMessage(message)) {
            sendUpdateData(message);
        } else {
            showNotification(message);
            broadcastLocal(broadcastIntent);
        }

        listener.onSuccess();
    }

    private boolean isSilentMessage(PushMessage message) {
        return SubscriptionStore.isSilent(context, message.getSubscriptionId());
    }

    private void sendUpdateData(PushMessage message) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);

        Intent updateDataIntent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_DATA");
        updateDataIntent.putExtra("sid", message.getSubscriptionId());

        broadcastManager.sendBroadcast(updateDataIntent);
    }

    private void showNotification(PushMessage message) {
        NotificationCompat.Builder notificationBuilder = buildBaseNotification(message);
        notificationBuilder = applyActions(notificationBuilder, message);

        // Only type 3 notifications get the pause-today button, in addition to the show button.
        if (message.getSubscriptionType() == 3) {
            notificationBuilder = addPauseAction(notificationBuilder, message);
        }

        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is the parsed subscription id, so a newer push for the same
        // subscription replaces the earlier notification instead of adding a second one.
        nm.notify(message.getNotificationId(), notificationBuilder.build());
    }

    private NotificationCompat.Builder buildBaseNotification(PushMessage message) {
        // getText is called twice: once for the collapsed text and once for the expanded
        // BigTextStyle. The defaults come from getDisplayFlags.
        return new NotificationCompat.Builder(context, "de.talnolor.android.basis.notification.standardchannel")
                .setDefaults(message.getDisplayFlags())
                .setContentTitle((CharSequence) context.getString(R.string.haf_app_name))
                .setContentText((CharSequence) message.getText())
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setCategory("alarm")
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getText()));
    }

    private NotificationCompat.Builder applyActions(NotificationCompat.Builder notificationBuilder, PushMessage message) {
        // content intent
        Intent contentIntent = createContentIntent(message);
        // Using the notification id as the request code keeps one PendingIntent per subscription.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE keeps
        // receivers from altering it.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
                context,
                message.getNotificationId(),
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        notificationBuilder.setContentIntent(contentPendingIntent);

        // show button
        notificationBuilder.addAction(
                0,
                context.getString(R.string.haf_push_notification_show),
                contentPendingIntent
        );

        return notificationBuilder;
    }

    private Intent createContentIntent(PushMessage message) {
        Intent intent = new Intent();
        intent.setClassName(context, "de.talnolor.main.TalnolorApp");
        // The target gets the action chosen by the message subclass for its type, and the sid as
        // the raw string from the payload.
        intent.setAction(message.getAction());
        intent.putExtra("sid", message.getSubscriptionId());
        return intent;
    }

    private NotificationCompat.Builder addPauseAction(NotificationCompat.Builder notificationBuilder, PushMessage message) {
        Intent pauseIntent = createPauseIntent(message);
        // This shares the request code with the content intent, but as a service PendingIntent it
        // stays distinct from the activity one.
        PendingIntent pausePendingIntent = PendingIntent.getService(
                context,
                message.getNotificationId(),
                pauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        return notificationBuilder.addAction(
                0,
                context.getString(R.string.haf_push_notification_pause_today),
                pausePendingIntent
        );
    }

    private Intent createPauseIntent(PushMessage message) {
        Intent intent = new Intent();
        intent.setClassName(context, "de.talnolor.notification.service.PushNotificationService");
        intent.setAction("de.talnolor.notification.NotificationAction.PAUSE_NOTIFICATION_TODAY");
        intent.putExtra("sid", message.getSubscriptionId());
        return intent;
    }

    private void broadcastLocal(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Converts internal type numbers into those the unsubscribe call expects; for example,
     * internal 0 becomes 2 and 5 becomes 1. Types 1 and 2 map to -1, but handleUnknownSubscription
     * only unsubscribes types 0, 3, 4 and 5.
     */
    private int mapSubscriptionType(int internalType) {
        switch (internalType) {

            case 0:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            case 5:
                return 1;

            default:
                return -1;
        }
    }
}
