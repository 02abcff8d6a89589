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
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.MultiConnection;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the average summary rating and the rating count over the multi-connection parts of a full
 * connection, and stays hidden until results arrive. setConnections starts one load through
 * FeedbackRepository with the product label of each MultiConnection part. The callback hides the
 * view on an empty result, or posts the count and average to the main thread. requested lets only
 * the first setConnections call count, and loading stops a new request while one is outstanding,
 * including the repeat made when the view is attached.
 */
public class FeedbackConnectionResultView extends LinearLayout {


    RatingBar ratingBar;
    TextView countText;
    protected boolean requested;
    private FeedbackDataSource ratingsLoader;
    private FullConnection connections;
    private final ConnectionRatingsCallback callback = new ConnectionRatingsCallback();
    private boolean loading;

    public FeedbackConnectionResultView(Context context) {
        this(context, null);
    }

    public FeedbackConnectionResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FeedbackConnectionResultView(Context context, AttributeSet attrs, int defStyle) {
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

    public void setConnections(FullConnection connections) {
        if (!requested) {
            requested = true;
            ratingsLoader = FeedbackRepository.getInstance();
            this.connections = connections;
            requestRatings();
        }
    }

    private void requestRatings() {
        if (!loading) {
            // Only MultiConnection parts are labelled, which keeps the cast in getProductLabel
            // from failing; other parts are skipped.
            List<String> names = new LinkedList<>();
            int count = connections.getPartCount();
            for (int i = 0; i < count; i++) {
                ConSection part = connections.getPartAt(i);
                if (part instanceof MultiConnection) {
                    names.add(FeedbackConnectionScreen.getProductLabel(part));
                }
            }
            ratingsLoader.loadForPlaces(callback, names);
            loading = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (requested) {
            requestRatings();
        }
    }

    /**
     * Callers pass a non-empty list; for example, ratings 4, 5 and 3 give 12 / 3 = 4.0.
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
        // Posted to the main looper so the views are touched on the UI thread, whatever thread the
        // callback runs on.
        new Handler(Looper.getMainLooper()).post(new RatingSummaryUpdater(this, ratings, average));
    }

    private void setRatingVisible(final boolean b) {
        new Handler(Looper.getMainLooper()).post(new VisibilityUpdater(this, b));
    }

    private class ConnectionRatingsCallback implements FeedbackDataSource.FeedbackCallback {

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
