/*
 * Handles the reminder choices from the navigate-options dialog for the detail screen behind
 * SaveClickListener. A toast warns when any option is chosen but a subscription or reminder
 * already exists. An expiration reminder with none yet first goes through
 * PushManager.runIfUserHasAgreed, which receives a ReminderRunnable, while every other case
 * schedules directly.
 */
package de.talnolor.ui.planner.request;

import android.widget.Toast;

import de.talnolor.common.R;
import de.talnolor.request.PushManager;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.ui.dialog.NavigateOptionsDialog;
import de.talnolor.ui.notification.adapter.PushSettingsHelper;
import de.talnolor.utils.TrackingNames;

class ReminderListener implements NavigateOptionsDialog.NavigateOptionsListener {
    final ConnectionDetailFragment.SaveClickListener owner;

    ReminderListener(ConnectionDetailFragment.SaveClickListener listener) {
        owner = listener;
    }

    @Override
    public void onOptionsChosen(boolean notifyExpiration, boolean notifyConnection) {
        boolean hadReminder = owner.owner.hasSubscriptionOrReminder();

        // For example, choosing both options while a reminder exists shows the toast;
        // scheduleReminders then only updates details.
        if ((notifyExpiration || notifyConnection) && hadReminder) {
            Toast.makeText(owner.owner.getContext(),
                    owner.owner.getString(R.string.haf_navigation_reminder_expiration_message),
                    Toast.LENGTH_SHORT).show();
        }

        if (notifyExpiration && !hadReminder) {
            PushManager.runIfUserHasAgreed(owner.owner.getContext(),
                    new ReminderRunnable(this, notifyExpiration, notifyConnection));
        } else {
            scheduleReminders(notifyExpiration, notifyConnection);
        }
    }

    /**
     * Reads the existing state again, because it can run later from ReminderRunnable.
     * updateDetails runs before the checks in every case.
     */
    final void scheduleReminders(boolean notifyExpiration, boolean notifyConnection) {
        boolean hadReminder = owner.owner.hasSubscriptionOrReminder();
        owner.owner.updateDetails();

        // Push setup and its tracking happen only for a chosen expiration reminder when none
        // existed.
        if (notifyExpiration && !hadReminder) {
            TrackingNames.trackAlarm(1, 2);
            owner.owner.setupPushNotification();
        }

        // Builds the connection alert from the detail's connection and token, passing true, false
        // and whether PushSettingsHelper reports push as enabled.
        if (notifyConnection && !hadReminder) {
            TrackingNames.trackNotificationAlarm(1, ReminderSettings.ReminderType.CONNECTION_REMINDER);
            AlertManager.getInstance(owner.owner.getContext()).scheduleAlert(ReminderSettings.createConnectionReminder(
                            owner.owner.getContext(), owner.owner.connection, owner.owner.connectionToken),
                    true, false, new PushSettingsHelper(owner.owner.getContext()).isPushEnabled());
        }
    }
}
