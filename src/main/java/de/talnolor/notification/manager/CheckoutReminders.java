/*
 * Schedules and cancels one exact alarm per connection that broadcasts a check out reminder to
 * ConnectionAlertNotificationReceiver ahead of the time taken from the connection's last part.
 * Each scheduled reminder gets a fresh notification id. That id doubles as the PendingIntent
 * request code and is persisted in the "mapCheckOutReminders" store under the connection checksum.
 * Cancelling reads the id back to rebuild a matching PendingIntent, so the stored mapping is the
 * only link from a connection to its alarm.
 */
package de.talnolor.notification.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.subscription.ReminderSettings.ReminderType;
import de.talnolor.notification.service.ConnectionAlertNotificationReceiver;
import de.talnolor.notification.service.NotificationUtils;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

/**
 * Class responsible for scheduling a reminder that the user should check out before
 * the arrival of a connection.
 */
class CheckoutReminders {

    static void scheduleCheckoutReminder(Context context, ReminderSettings reminder) {
        FullConnection trip = reminder.getTrip();
        int minutesInAdvance = reminder.getCheckOutMinutes();
        int id = NotificationUtils.nextId();
        // The notification id is used as request code, so each checkout broadcast has its own
        // PendingIntent.
        PendingIntent intent = PendingIntent.getBroadcast(context, id, buildCheckoutIntent(context, trip, id, minutesInAdvance), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The alarm time is the last part's time minus minutesInAdvance converted to millis. For
        // example, 10 minutes moves it 10 * 60 * 1000 = 600000 ms earlier.
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Multiply by 60 * 1000, to get millis.
        long time = new TalnolorDateTime(trip.getStart().getDayNumber(), trip.getLastPart().getMinutesDelay()).getZonedMillis() - minutesInAdvance * 60 * 1000;
        // From API 23 on, setExactAndAllowWhileIdle lets the alarm fire even while the device
        // idles in Doze. Older versions only offer setExact.
        if(Build.VERSION.SDK_INT >= 23){
            alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent);
        } else {
            alarm.setExact(AlarmManager.RTC_WAKEUP, time, intent);
        }
        // The stored id lets cancelCheckoutReminder find this alarm later, and it is what
        // isCheckoutReminderScheduled checks. Scheduling again for the same checksum overwrites
        // the earlier id.
        Storage.open("mapCheckOutReminders").putString(trip.getChecksum(), String.valueOf(id));
    }

    static void cancelCheckoutReminder(Context context, FullConnection trip) {
        KeyValueStore store = Storage.open("mapCheckOutReminders");
        String strId = store.getString(trip.getChecksum());
        if (strId != null) {
            int id = Integer.parseInt(strId);
            // PendingIntent matching ignores extras, so an intent with a null trip but the same
            // receiver class and request code is enough to find and cancel the alarm.
            PendingIntent dummyIntent = PendingIntent.getBroadcast(context, id, buildCheckoutIntent(context, null, id, 0), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(dummyIntent);
        }
        // The mapping is dropped even when no id was stored, so the checksum is absent from the
        // store afterwards.
        store.remove(trip.getChecksum());
    }

    private static Intent buildCheckoutIntent(Context context, FullConnection trip, int id, int minutesInAdvance) {
        Resources res = context.getResources();
        String text = null;
        String reconstructionKey = null;
        String checksum = null;

        // A null trip, as passed when cancelling, leaves text, reconstruction key and checksum
        // null while still yielding an intent for the same receiver.
        if (trip != null) {
            TalnolorDateTime time = new TalnolorDateTime(trip.getStart().getDayNumber(), trip.getLastPart().getMinutesDelay());
            String message = res.getString(de.talnolor.common.R.string.haf_checkout_reminder_notification, "" + minutesInAdvance, time.formatTimeShort(), trip.getLastPart().getOrigin().getLabel());
            // Only the first character is upper-cased using the configuration locale. The rest of
            // the formatted message is kept as is.
            text = message.substring(0, 1).toUpperCase(res.getConfiguration().locale) + message.substring(1);
            reconstructionKey = trip.getSubtitle();
            checksum = trip.getChecksum();
        }

        return new Intent(context, ConnectionAlertNotificationReceiver.class)
                .putExtra("de.talnolor.android.notification.extra.ALERT_TYPE", ReminderType.CONNECTION_REMINDER.toString())
                .putExtra("de.talnolor.android.notification.extra.IS_FOR_STOP", false)
                .putExtra("de.talnolor.android.notification.extra.CONNECTION_CHECKSUM", checksum)
                .putExtra("de.talnolor.android.notification.extra.ID", id)
                .putExtra("de.talnolor.android.notification.extra.RECONSTRUCTION_KEY", reconstructionKey)
                .putExtra("de.talnolor.android.notification.extra.TITLE", res.getString(R.string.haf_app_name))
                .putExtra("de.talnolor.android.notification.extra.TEXT", text)
                .putExtra("de.talnolor.android.notification.extra.TEXT_LONG", text);
    }

    static boolean isCheckoutReminderScheduled(ReminderSettings reminder) {
        return Storage.open("mapCheckOutReminders").contains(reminder.getTrip().getChecksum());
    }

    /**
     * Only the stored mapping is removed and AlarmManager is not called. From then on
     * isCheckoutReminderScheduled reports false for this trip.
     */
    static void removeCheckoutReminder(ReminderSettings reminder) {
        Storage.open("mapCheckOutReminders").remove(reminder.getTrip().getChecksum());
    }
}
