/*
 * Shows the average summary rating and the rating count for a single connection's product label,
 * and stays hidden until results arrive. setConnection starts one load through FeedbackRepository.
 * The callback hides the view on an empty result, or posts the count and average to the main
 * thread. requested lets only the first setConnection call count, and loading stops a new request
 * while one is outstanding.
 */
package de.talnolor.ui.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.ConSection;

import java.util.List;

public class FeedbackResultView extends LinearLayout {

    private final ResultRatingsCallback callback = new ResultRatingsCallback();
    RatingBar ratingBar;
    TextView countText;
    protected boolean requested;
    private FeedbackDataSource ratingsLoader;
    private String summary;
    private boolean loading;

    public FeedbackResultView(Context context) {
        this(context, null);
    }

    public FeedbackResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FeedbackResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        // Hidden from the start, so nothing appears before ratings exist.
        setVisibility(GONE);
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_feedback_result, this, true);
        ratingBar = (RatingBar) findViewById(R.id.haf_feedback_result_stars);
        countText = (TextView) findViewById(R.id.haf_feedback_result_text);
    }

    public void setConnection(AppAccessor ctx, ConSection con) {
        if (!requested) {
            requested = true;
            ratingsLoader = FeedbackRepository.getInstance();
            // con must be a MultiConnection, because getProductLabel casts it.
            summary = FeedbackConnectionScreen.getProductLabel(con);
            requestRatings();
        }
    }

    private void requestRatings() {
        if (!loading) {
            ratingsLoader.loadForPlace(callback, summary);
            loading = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Attaching repeats the request so ratings are reloaded, but only after setConnection has
        // run and while no load is pending.
        super.onAttachedToWindow();
        if (requested) {
            requestRatings();
        }
    }

    /**
     * Callers pass a non-empty list; for example, ratings 2 and 5 give 7 / 2 = 3.5.
     */
    private float averageRating(List<FeedbackEntry> ratings) {
        float result = 0;
        for (FeedbackEntry rating : ratings) {
            result += rating.getSummaryRating();
        }
        return result / ratings.size();
    }

    private void showRatings(final List<FeedbackEntry> ratings) {
        final float average = averageRating(ratings);
        // Posted to the main looper so the views are touched on the UI thread. Two entries with
        // average 3.5 show "(2)" and three and a half stars.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String count = "(" + ratings.size() + ")";
                countText.setText(count);
                ratingBar.setRating(average);
                setVisibility(VISIBLE);
            }
        });
    }

    private void setRatingVisible(final boolean b) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (b) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Clears loading first, so a later attach can request again. A null or empty result hides the
     * view.
     */
    private class ResultRatingsCallback implements FeedbackDataSource.FeedbackCallback {

        @Override
        public void onEntriesLoaded(List<FeedbackEntry> ratings) {
            loading = false;
            if (ratings == null || ratings.size() == 0) {
                setRatingVisible(false);
            }
            else {
                showRatings(ratings);
            }
        }
    }
}
