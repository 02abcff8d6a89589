/*
 * Schedules and cancels exact alarms for single stop alerts, each delivering a broadcast to
 * ConnectionAlertNotificationReceiver at the alert's time. Every alert is keyed by its serialized
 * string in the "stopalerts" store, which maps that key to a notification id. The same key is also
 * set as the intent action. Finding the alerts of a connection means deserializing every stored
 * key and comparing its checksum with the connection's, so the store is the only index from
 * connections to alarms.
 */
package de.talnolor.notification.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;
import de.talnolor.notification.subscription.StopAlert;
import de.talnolor.notification.service.ConnectionAlertNotificationReceiver;
import de.talnolor.notification.service.NotificationUtils;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

/**
 * Class responsible for scheduling (or omitting) arrival/departure notifications
 * and keeping track of them.
 */
class StopAlertScheduler {
    /**
     * Fetched lazily from the first context passed in, then reused by every later schedule or
     * cancel call.
     */
    private static AlarmManager alarmManager;

    static boolean scheduleAlert(Context context, StopAlert alert) {
        String key = alert.serialize();

        int id;
        KeyValueStore store = Storage.open("stopalerts");

        // An alert whose serialized form is already stored keeps its existing id. Scheduling it
        // again therefore replaces the alarm under the same notification id instead of taking a
        // new one.
        boolean alreadyStored = isAlertStored(context, alert);
        if (!alreadyStored) {
            id = NotificationUtils.nextId();
        }
        else {
            id = Integer.valueOf(store.getString(key));
        }
        storeId(id, key, store);

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        // All alerts share request code 0. They stay distinct PendingIntents only because
        // buildAlertIntent sets the serialized key as the action, and FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching one.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, buildAlertIntent(context, alert, id), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alert.getAlertTimeMillis(), intent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alert.getAlertTimeMillis(), intent);
        }
        return true;
    }

    private static void storeId(int id, String key, KeyValueStore store) {
        store.putString(key, "" + id);
    }

    private static void removeStoredId(int id, String key, KeyValueStore store) {
        store.remove(key);
    }

    static boolean isAlertStored(Context context, StopAlert alert) {
        return Storage.open("stopalerts").contains(alert.serialize());
    }

    static void cancelAlert(Context context, StopAlert alert) {
        if (!isAlertStored(context, alert)) {
            return;
        }

        KeyValueStore store = Storage.open("stopalerts");
        String key = alert.serialize();
        // The id is read before the mapping is removed because the rebuilt intent carries it.
        // Matching itself depends on the action and component, not on the extras.
        int id = Integer.valueOf(store.getString(key));
        removeStoredId(id, key, store);

        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        PendingIntent intent = PendingIntent.getBroadcast(context, 0, buildAlertIntent(context, alert, id), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(intent);
    }

    static void removeAlertsForConnection(Context context, FullConnection trip) {
        if (trip == null) {
            return;
        }

        KeyValueStore store = Storage.open("stopalerts");
        // Keys of other connections are skipped by comparing the checksum, the last serialized
        // field, with the trip's checksum.
        for (String key : store.keys()) {
            StopAlert alert = new StopAlert(key);
            if (trip.getChecksum().equals(alert.getChecksum())) {
                cancelAlert(context, alert);
            }
        }
    }

    private static Intent buildAlertIntent(Context context, StopAlert alert, int id) {
        String key = alert.serialize();

        Intent intent = new Intent(context, ConnectionAlertNotificationReceiver.class);
        intent.putExtra("de.talnolor.android.notification.extra.ALERT_TYPE", alert.getAlertType().toString());
        intent.putExtra("de.talnolor.android.notification.extra.IS_FOR_STOP", true);
        intent.putExtra("de.talnolor.android.notification.extra.ID", id);
        intent.putExtra("de.talnolor.android.notification.extra.TITLE", context.getResources().getString(R.string.haf_app_name));
        intent.putExtra("de.talnolor.android.notification.extra.TEXT", alert.getText(false));
        intent.putExtra("de.talnolor.android.notification.extra.TEXT_LONG", alert.getText(true));
        // The snooze label extra is absent for alerts that cannot be snoozed.
        if (alert.canSnooze()) {
            intent.putExtra("de.talnolor.android.notification.extra.SNOOZE", context.getResources().getString(de.talnolor.common.R.string.haf_notification_snooze));
        }
        intent.putExtra("de.talnolor.android.notification.extra.SECTION_IDX", alert.getSectionIndex());
        intent.putExtra("de.talnolor.android.notification.extra.IS_DEPARTURE", alert.isDeparture());
        intent.putExtra("de.talnolor.android.notification.extra.RECONSTRUCT_CONNECTION", alert.isEnabled());
        intent.putExtra("de.talnolor.android.notification.extra.RECONSTRUCTION_KEY", alert.getReconstructionKey());
        intent.putExtra("de.talnolor.android.notification.extra.CONNECTION_CHECKSUM", alert.getChecksum());
        // Alerts that differ in any serialized field get different actions, which keeps their
        // PendingIntents apart despite the shared request code.
        intent.setAction(key);
        return intent;
    }

    /**
     * Returns true at the first stored alert whose checksum matches. An empty store gives false.
     */
    static boolean hasAlertsForConnection(FullConnection trip) {
        KeyValueStore store = Storage.open("stopalerts");
        for (String key : store.keys()) {
            StopAlert alert = new StopAlert(key);
            if (trip.getChecksum().equals(alert.getChecksum())) {
                return true;
            }
        }
        return false;
    }
}
