/*
 * Stores the minute value of the row picked in the change dialog on ReminderScreen through
 * setStatusBarColor, then refreshes the button summaries.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.common.R;

class ChangeChoiceListener implements DialogInterface.OnClickListener {
    final ReminderScreen.ChangeClickListener owner;

    ChangeChoiceListener(ReminderScreen.ChangeClickListener changeClickListener) {
        this.owner = changeClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row index selects from the same integer array that ReminderScreen used to build the
        // dialog labels, so the row and the value stay aligned.
        owner.screen.setStatusBarColor(owner.screen.getContext().getResources()
                .getIntArray(R.array.haf_push_reminder_time_change_minutes)[which]);
        owner.screen.updateButtons();
    }
}
