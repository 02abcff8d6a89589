/*
 * Entry point for alert alarms. It reads the alert type name from the intent and falls back to
 * DEFAULT when the name is missing or matches no ReminderType constant. It then passes the intent
 * to the handler that NotificationHandlerFactory returns for that type.
 */
package de.talnolor.notification.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.talnolor.notification.subscription.ReminderSettings;

/**
 * Intent receiver that accepts alert notification messages.
 * Passes them to the handler for the alert type.
 */
public class ConnectionAlertNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderSettings.ReminderType type;
        final String value = intent.getStringExtra("de.talnolor.android.notification.extra.ALERT_TYPE");
        if (value == null) {
            type = ReminderSettings.ReminderType.DEFAULT;
        } else {
            try {
                // valueOf only accepts the exact constant name, so any other spelling lands in the
                // catch.
                type = ReminderSettings.ReminderType.valueOf(value);
            } catch (IllegalArgumentException iae) {
                type = ReminderSettings.ReminderType.DEFAULT;
            }
        }

        final NotificationHandler action = NotificationHandlerFactory.create(type);
        action.handle(context, intent);
    }

}
