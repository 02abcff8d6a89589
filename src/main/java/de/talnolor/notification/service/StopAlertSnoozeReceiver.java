/*
 * Handles the snooze button. It cancels the shown notification, sets an RTC wakeup alarm four
 * minutes ahead that sends the same action and extras to ConnectionAlertNotificationReceiver, and
 * shows a toast naming the delay.
 */
package de.talnolor.notification.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;

/**
 * Called when the user clicks on the 'Snooze' button
 */
public class StopAlertSnoozeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(intent.getExtras().getInt("de.talnolor.android.notification.extra.ID"));

        // reschedule alert
        Intent newIntent = new Intent(context, ConnectionAlertNotificationReceiver.class);
        newIntent.setAction(intent.getAction())
                .putExtras(intent);
        AlarmManager mgr = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT means a second snooze with the same action
        // updates one pending alarm rather than adding another.
        PendingIntent alarmpd = PendingIntent.getBroadcast(context, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 4 * 60 * 1000 ms is four minutes. The minutes value for the toast below is a separate
        // literal, so both must change together.
        mgr.set(AlarmManager.RTC_WAKEUP, new TalnolorDateTime().getZonedMillis() + 4 * 60 * 1000, alarmpd);

        int minutes = 4;
        Toast.makeText(context,
                context.getString(R.string.haf_notification_snooze_for, minutes),
                Toast.LENGTH_SHORT
        ).show();
    }

}
