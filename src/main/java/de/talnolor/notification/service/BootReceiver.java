/*
 * Acts only on the boot-completed broadcast. When detail reminders are enabled but push is off, it
 * first dismisses every stored connection reminder. Then, when background navigation is enabled,
 * it dismisses the alert cached for the active connection and starts NavigationService.
 */
package de.talnolor.notification.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.talnolor.app.AppConfig;
import de.talnolor.navigation.NavigationConnectionController;
import de.talnolor.navigation.NavigationService;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.ui.notification.adapter.PushSettingsHelper;

import java.util.List;

/**
 * broadcast listener that reacts on the boot-completed event.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // remove outdated reminders, if push is disabled.
            clearReminders(context);

            // restore alarm for previously set connection.
            restoreActiveConnection(context);
        }
    }

    private void clearReminders(Context context) {
        if (!AppConfig.getInstance().isDetailsRemindersEnabled()) {
            return;
        }

        final AlertManager manager = AlertManager.getInstance(context);
        // With push enabled the stored reminders are left in place.
        if (new PushSettingsHelper(context).isPushEnabled()) {
            return;
        }

        List<ReminderSettings> collection = manager.getConnectionReminders();
        for (ReminderSettings alert : collection) {
            manager.dismissAlert(alert);
        }
    }

    private void restoreActiveConnection(Context context) {
        if (!AppConfig.getInstance().isBackgroundNavigation()) {
            return;
        }

        final AlertManager manager = AlertManager.getInstance(context);
        // remove outdated active connection alert from cache
        ReminderSettings portalAlert = manager.getAlertForTrip(new NavigationConnectionController(context).getActiveConnection());
        if (portalAlert != null) {
            manager.dismissAlert(portalAlert);
        }
        // The service starts even when no alert was found, using the application context instead
        // of the receiver's short-lived one.
        NavigationService.start(context.getApplicationContext());
    }
}
