/*
 * Copies a changed rating bar value into the shared FeedbackEntry, choosing the field by the bar's
 * resource id given at construction.
 */
package de.talnolor.ui.feedback;

import android.widget.RatingBar;

import de.talnolor.android.R;

/**
 * Listens to changes of the feedback rating bars.
 *
 */
class FeedbackRatingListener implements RatingBar.OnRatingBarChangeListener {
    
    final FeedbackConnectionScreen screen;
    final int ratingBarId;
    final FeedbackEntry entry;

    FeedbackRatingListener(FeedbackConnectionScreen screen, int ratingBarId, FeedbackEntry feedbackentry) {
        this.screen = screen;
        this.ratingBarId = ratingBarId;
        entry = feedbackentry;
    }

    @Override
    public void onRatingChanged(RatingBar ratingbar, float rating, boolean fromUser) {
        // Only the summary keeps the float value and is forwarded to the screen's listener, and
        // only for user changes, so programmatic setRating calls are not echoed back.
        if (ratingBarId == R.id.haf_feedback_screen_ratingBar_summaryrating) {
            entry.setSummaryRating(rating);
            if (screen.ratingListener != null && fromUser)
            {
                screen.ratingListener.setTotalRating(rating);
            }
        } else if (ratingBarId == R.id.haf_feedback_screen_ratingBar_temperature) {
            // Sub-ratings are truncated by the cast, e.g. 3.5 stars is stored as 3.
            entry.setTemperature((int) rating);
        } else if (ratingBarId == R.id.haf_feedback_screen_ratingBar_cleanness) {
            entry.setCleanness((int) rating);
        } else if (ratingBarId == R.id.haf_feedback_screen_ratingBar_friendliness) {
            entry.setFriendliness((int) rating);
        }
    }
}
