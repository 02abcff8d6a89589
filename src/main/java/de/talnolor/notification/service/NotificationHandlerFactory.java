/*
 * Maps an alert type to a new handler instance on each call.
 */
package de.talnolor.notification.service;

import de.talnolor.notification.subscription.ReminderSettings;

/**
 * Creates the notification handler for an alert type.
 */
public class NotificationHandlerFactory {

    public static NotificationHandler create(ReminderSettings.ReminderType type) {
        // Every type without a case, including DEFAULT, falls through to DefaultAlertNotifier.
        switch (type) {
            case CONNECTION_REMINDER:
                return new ConnectionNotificationReceiver();
            case ACTIVE_CONNECTION_ALERT:
                return new ConnectionAlertHandler();
        }

        return new DefaultAlertNotifier();
    }
}
