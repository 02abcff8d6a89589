package de.talnolor.ui.feedback;

import android.widget.RatingBar;

/**
 * Opens the feedback screen only for touches on the stars, so ratings set from code, such as
 * through setTotalRating, do not open it.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    final FeedbackButtonView button;

    RatingChangeListener(FeedbackButtonView myButton) {
        button = myButton;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromTouch) {
        if (fromTouch) {
            button.openFeedbackScreen();
        }
    }
}
