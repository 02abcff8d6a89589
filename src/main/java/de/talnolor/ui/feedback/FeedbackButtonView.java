/*
 * Compound view with a star rating bar and a button, both of which open the feedback screen for
 * one connection. The constructor inflates the layout and attaches the rating listener. init
 * supplies the app accessor and connection and binds the button click, and only the first init
 * call takes effect. The opened screen receives this view as its RatingInput, so it can read the
 * stars shown here.
 */
package de.talnolor.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.ConSection;

public class FeedbackButtonView extends LinearLayout implements FeedbackConnectionScreen.RatingInput {

    private View button;
    private RatingBar ratingBar;

    private AppAccessor appContext;
    private ConSection connection;

    /**
     * Guards setup so that later init calls keep the first connection and do not rebind the
     * button.
     */
    private boolean initialized;

    public FeedbackButtonView(Context context) {
        this(context, null);
    }

    public FeedbackButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FeedbackButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_feedback, this, true);

        button = findViewById(R.id.haf_feedback_button);
        initRatingBar();
    }

    private void initRatingBar() {
        ratingBar = (RatingBar) findViewById(R.id.haf_feedback_button_stars);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }

    private void setup(AppAccessor ctx, ConSection conn) {
        if (!initialized) {
            this.connection = conn;
            this.appContext = ctx;
            bindButton();
            initialized = true;
        }
    }

    private void bindButton() {
        button.setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * Depends on appContext and connection having been set by init. The current screen becomes the
     * new screen's back target and the screen it returns to after saving.
     */
    final void openFeedbackScreen() {
        BaseFragment parentScreen = appContext.getNavigator().getCurrentScreen(true);
        FeedbackConnectionScreen feedbackScreen;
        feedbackScreen = new FeedbackConnectionScreen(appContext, parentScreen, connection);
        feedbackScreen.setRatingListener(FeedbackButtonView.this);
        appContext.getNavigator().replaceAt(feedbackScreen, appContext.getNavigator().getCurrentScreen(true), 7);
    }

    public void init(AppAccessor ctx, ConSection conn) {
        setup(ctx, conn);
    }

    @Override
    public void setTotalRating(float rating) {
        ratingBar.setRating(rating);
    }

    @Override
    public float getTotalRating() {
        return ratingBar.getRating();
    }

    public static boolean isFeedbackEnabled() {
        return AppConfig.getInstance().isPassengerFeedbackEnabled();
    }
}
