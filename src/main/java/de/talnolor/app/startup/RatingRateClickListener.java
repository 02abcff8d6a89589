/*
 * Handles the rate button of the rating dialog.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.DialogInterface;

import de.talnolor.utils.AppUtils;

class RatingRateClickListener implements DialogInterface.OnClickListener {

    final ShowRatingDialogRunnable thread;

    RatingRateClickListener(ShowRatingDialogRunnable thread) {
        this.thread = thread;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = thread.task.getActivity();
        if (activity != null) {
            // Opens this app's store page when an activity is available.
            AppUtils.openInPlayStore(activity, activity.getPackageName());
        }
        // Disables further prompts even without an activity; dismissing then resumes the chain.
        thread.task.saveRatingState(false, null);
        dialog.dismiss();
    }
}
