/*
 * Handles an alert intent for a saved journey reminder: it updates the stored alert state and then
 * always posts a notification. A stop alert is rescheduled for its section, and a checkout alert
 * cancels its reminder. When nothing is left to fire, the whole alert is removed and a local
 * UPDATE_UI broadcast lets open screens refresh. handle() stores the context in a field that
 * showNotification() reads, so the notification can only be built after handle() has set it.
 */
package de.talnolor.notification.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.android.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.utils.ConnectionUriBuilder;

public class ConnectionNotificationReceiver implements NotificationHandler {
    private Context context;

    @Override
    public void handle(Context context, Intent intent) {
        this.context = context;

        AlertManager alertManager = AlertManager.getInstance(context);
        ReminderSettings reminderSettings = alertManager
                .getAlertByKey(intent.getStringExtra("de.talnolor.android.notification.extra.CONNECTION_CHECKSUM"));
        // An unknown or already removed checksum skips this bookkeeping, but the notification
        // below is still shown.
        if (reminderSettings != null) {
            // A missing flag counts as a stop alert; only an explicit false selects the checkout
            // branch.
            if(intent.getBooleanExtra("de.talnolor.android.notification.extra.IS_FOR_STOP", true)){
                // handle stop specific alert
                int sectionIndex = intent.getIntExtra("de.talnolor.android.notification.extra.SECTION_IDX", 0);
                boolean isDeparture = intent.getBooleanExtra("de.talnolor.android.notification.extra.IS_DEPARTURE", true);

                // The journey alert is removed only when rescheduleAlert reports false and no
                // checkout reminder remains.
                if (!alertManager.rescheduleAlert(reminderSettings, sectionIndex, isDeparture, true) && !alertManager.hasCheckoutReminder(reminderSettings)) {
                    alertManager.removeAlert(reminderSettings);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
                }
            } else {
                // handle checkout alert
                alertManager.cancelCheckoutReminder(reminderSettings);
                if (!alertManager.hasStopAlerts(reminderSettings)) {
                    // checkout or all stop alerts are removed, we could remove entire journey alert
                    alertManager.removeAlert(reminderSettings);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
                }
            }
        }

        showNotification(intent);

    }

    /**
     * The intent must carry extras, since getExtras() is used without a check. Title, text and
     * long text come from those extras; the notification stays until dismissed and is marked as a
     * group summary.
     */
    private void showNotification(Intent intent) {
        final String text = intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT");
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "de.talnolor.android.basis.notification.standardchannel")
                .setSmallIcon(R.drawable.haf_push_info_icon)
                .setColor(Color.WHITE)
                .setContentTitle(intent.getExtras().getString("de.talnolor.android.notification.extra.TITLE"))
                .setContentText(text)
                .setCategory(Notification.CATEGORY_ALARM)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT_LONG")))
                .setGroupSummary(true);

        String reconstructionKey = intent.getExtras().getString("de.talnolor.android.notification.extra.RECONSTRUCTION_KEY");
        // Without a reconstruction key the notification has no tap action.
        if (reconstructionKey != null) {
            Intent startIntent = new Intent(Intent.ACTION_VIEW, ConnectionUriBuilder.buildConnectionUri(context, reconstructionKey)).setClass(context, TalnolorApp.class);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, startIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        // A missing ID reads as 0, and a later notification with the same ID replaces the earlier
        // one.
        final int notificationID = intent.getExtras().getInt("de.talnolor.android.notification.extra.ID");
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationID, builder.build());
    }
}
