package de.talnolor.ui.feedback;

import android.view.View;

import java.util.List;

/**
 * Main-thread task that shows the rating count in parentheses, for example "(3)" for three
 * entries, sets the average on the stars and makes the view visible.
 */
class RatingSummaryUpdater implements Runnable {

    final FeedbackConnectionResultView view;
    final List ratings;
    final float average;

    RatingSummaryUpdater(FeedbackConnectionResultView myView, List myRatings, float myAverage) {
        view = myView;
        ratings = myRatings;
        average = myAverage;
    }

    @Override
    public void run() {
        String count = "(" + ratings.size() + ")";
        view.countText.setText(count);
        view.ratingBar.setRating(average);
        view.setVisibility(View.VISIBLE);
    }
}
