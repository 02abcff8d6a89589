/*
 * Builds and posts one maximum-priority notification from the intent's title, text, optional long
 * text and optional reconstruction key, with no action buttons. NotificationHandlerFactory returns
 * this handler for every type except connection reminders and active connection alerts. The
 * notification id comes from the intent, so a second intent with the same id replaces the shown
 * notification.
 */
package de.talnolor.notification.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import de.talnolor.android.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.utils.ConnectionUriBuilder;

/**
 * Default notification handler. Sends simple notification message without any actions.
 */
public class DefaultAlertNotifier implements NotificationHandler {

    @Override
    public void handle(Context context, Intent intent) {
        NotificationCompat.Builder mb = new NotificationCompat.Builder(context, "de.talnolor.android.basis.notification.standardchannel");

        mb.setSmallIcon(R.drawable.haf_push_info_icon)
                .setColor(Color.WHITE)
                .setContentTitle((CharSequence) intent.getExtras().getString("de.talnolor.android.notification.extra.TITLE"))
                .setContentText((CharSequence) intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT"))
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);


        String longVersion = intent.getExtras().getString("de.talnolor.android.notification.extra.TEXT_LONG");
        // The expanded text style is set only when a long text is present; otherwise only the
        // short text is shown.
        if (longVersion != null) {
            NotificationCompat.BigTextStyle bsb = new NotificationCompat.BigTextStyle();
            bsb.bigText(longVersion);
            mb.setStyle(bsb);
        }

        final String reconKey = intent.getExtras().getString("de.talnolor.android.notification.extra.RECONKEY");

        // When a key is present in the RECONKEY extra, tapping opens TalnolorApp with a view
        // intent for the connection URI built from it. Without a key the notification has no tap
        // action.
        if (reconKey != null) {
            PendingIntent intentMatch = PendingIntent.getActivity(context, 0,
                    (new Intent(Intent.ACTION_VIEW,
                            ConnectionUriBuilder.buildConnectionUri(context, reconKey)))
                            .setClass(context, TalnolorApp.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            mb.setContentIntent(intentMatch);
        }

        // A missing ID extra reads as 0, so all such notifications share one slot.
        int id = intent.getExtras().getInt("de.talnolor.android.notification.extra.ID");
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, mb.build());
    }
}
