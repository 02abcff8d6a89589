/*
 * Stores the minute value of the row picked in the check-out dialog on ReminderScreen through
 * setCheckOutMinutes, then refreshes the button summaries.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.common.R;

class CheckOutChoiceListener implements DialogInterface.OnClickListener {

    final ReminderScreen.CheckOutClickListener owner;

    CheckOutChoiceListener(ReminderScreen.CheckOutClickListener checkOutClickListener) {
        this.owner = checkOutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row index selects from the same integer array that ReminderScreen used to build the
        // dialog labels, so the row and the value stay aligned.
        owner.screen.setCheckOutMinutes(owner.screen.getContext().getResources()
                .getIntArray(R.array.haf_push_reminder_time_check_out_minutes)[which]);
        owner.screen.updateButtons();
    }
}
