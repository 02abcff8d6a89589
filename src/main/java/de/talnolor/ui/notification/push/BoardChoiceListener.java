/*
 * Stores the minute value of the row picked in the boarding dialog on ReminderScreen through
 * setActionBarOptions, then refreshes the button summaries.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;

import de.talnolor.common.R;

class BoardChoiceListener implements DialogInterface.OnClickListener {
    final ReminderScreen.BoardClickListener owner;

    BoardChoiceListener(ReminderScreen.BoardClickListener boardClickListener) {
        this.owner = boardClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The row index selects from the same integer array that ReminderScreen used to build the
        // dialog labels, so the row and the value stay aligned.
        owner.screen.setActionBarOptions(owner.screen.getContext().getResources()
                .getIntArray(R.array.haf_push_reminder_time_board_minutes)[which]);
        owner.screen.updateButtons();
    }
}
