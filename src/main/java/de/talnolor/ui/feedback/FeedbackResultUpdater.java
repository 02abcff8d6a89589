package de.talnolor.ui.feedback;

import android.view.View;

import java.util.List;

/**
 * Displays the number of feedback entries and the rating and shows the
 * feedback result view.
 * 
 */
class FeedbackResultUpdater implements Runnable {
    
    final FeedbackResultView view;
    final List list;
    final float rating;

    FeedbackResultUpdater(FeedbackResultView resultView, List entries, float rating) {
        view = resultView;
        list = entries;
        this.rating = rating;
    }

    /**
     * Touches views, so it must be posted to the UI thread.
     */
    @Override
    public void run()
    {
        // The count is shown in parentheses, for example three entries give "(3)".
        String s = "(" + list.size() + ")";
        view.countText.setText(s);
        view.ratingBar.setRating(rating);

        // The view is made visible after count and rating are set, so it never shows stale values.
        view.setVisibility(View.VISIBLE);
    }
}
