/*
 * Shows a confirmation dialog, titled with message, for deleting a reminder. OK hands this task to
 * DeleteReminderListener, which reads fragment and reminder from it to do the removal. Cancel has
 * a null listener and only closes the dialog.
 */
package de.talnolor.ui.notification.push;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;
import de.talnolor.notification.subscription.ReminderSettings;

class ReminderDeleteDialogTask implements Runnable {

    final SubscriptionsFragment fragment;
    final String message;
    final ReminderSettings reminder;

    ReminderDeleteDialogTask(SubscriptionsFragment fragment, String message, ReminderSettings reminder) {
        this.fragment = fragment;
        this.message = message;
        this.reminder = reminder;
    }


    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(message)
                .setPositiveButton(de.talnolor.android.R.string.haf_ok, new DeleteReminderListener(this))
                .setNegativeButton(R.string.haf_cancel, null);
        builder.show();
    }
}
