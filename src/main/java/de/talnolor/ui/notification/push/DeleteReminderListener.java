/*
 * Handles OK in ReminderDeleteDialogTask's dialog: it records a tracking event tagged with the
 * reminder's type, then removes that reminder object through the fragment's SubscriptionList.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.utils.TrackingNames;

class DeleteReminderListener implements DialogInterface.OnClickListener {

    final ReminderDeleteDialogTask parentTask;

    DeleteReminderListener(ReminderDeleteDialogTask parentTask) {
        this.parentTask = parentTask;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        TrackingNames.trackNotificationAlarm(
                4,
                parentTask.reminder.getType());

        parentTask.fragment.subscriptionList.deleteReminder(parentTask.reminder);
    }
}
