/*
 * Handles the remind-later button of the rating dialog.
 */
package de.talnolor.app.startup;

import android.content.DialogInterface;

import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDateTime;

class RatingRemindClickListener implements DialogInterface.OnClickListener {

    final ShowRatingDialogRunnable thread;

    RatingRemindClickListener(ShowRatingDialogRunnable thread) {
        this.thread = thread;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: with today as day number N and a configured delay of 7, the next prompt date is
        // day N+7.
        TalnolorDateTime showNext = TalnolorDateTime.fromDayNumber(new TalnolorDateTime().getDayNumber() + AppConfig.getInstance().getRatingReminderDaysLater());
        // Keeps prompts enabled and stores that date, so a start after it shows the dialog again.
        thread.task.saveRatingState(true, showNext);
        dialog.dismiss();
    }
}
