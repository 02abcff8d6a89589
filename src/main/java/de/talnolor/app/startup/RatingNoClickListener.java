/*
 * Handles the "no" button of the rating dialog.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.content.DialogInterface;

class RatingNoClickListener implements DialogInterface.OnClickListener {

    final ShowRatingDialogRunnable thread;

    RatingNoClickListener(ShowRatingDialogRunnable thread) {
        this.thread = thread;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = thread.task.getActivity();
        // With a live activity, turns rating prompts off and clears any reminder date. The dismiss
        // then resumes the chain through RatingDismissListener.
        if (activity != null) {
            thread.task.saveRatingState(false, null);
        }
        dialog.dismiss();
    }
}
