/*
 * Stores the minute value of the row picked in the leave dialog on ReminderScreen through
 * setLeaveMinutes, then refreshes the button summaries.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.common.R;

class LeaveChoiceListener implements DialogInterface.OnClickListener {
    final ReminderScreen.LeaveClickListener owner;

    LeaveChoiceListener(ReminderScreen.LeaveClickListener leaveClickListener) {
        this.owner = leaveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row index selects from the same integer array that ReminderScreen used to build the
        // dialog labels, so the row and the value stay aligned.
        owner.screen.setLeaveMinutes(owner.screen.getContext().getResources()
                .getIntArray(R.array.haf_push_reminder_time_leave_minutes)[which]);
        owner.screen.updateButtons();
    }
}
