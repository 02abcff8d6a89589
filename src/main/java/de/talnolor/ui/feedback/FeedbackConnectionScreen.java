package de.talnolor.ui.feedback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.ConSection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ChangeInfo;
import de.talnolor.utils.DisplayFormatter;

import java.util.Collections;

/**
 * Screen where the user rates one connection. It shows a header with the product and stops, a
 * delay seek bar, four rating bars, a category choice, a photo button and a free-text field. The
 * delay, category and rating inputs all write into one FeedbackEntry created for the connection's
 * product label. The finish action hands that entry to FeedbackRepository and returns to the
 * screen this one was opened from. If a RatingInput is set before the view is created, its total
 * rating preloads the summary bar.
 */
public class FeedbackConnectionScreen extends BaseFragment {

    /**
     * Shared model; CategorySelectionHandler and DelaySeekBarListener write into it directly.
     */
    final FeedbackEntry delayModel;
    private final ConSection connection;
    RatingInput ratingListener;
    private BaseFragment parentScreen;

    /**
     * conn must be a MultiConnection, because getProductLabel casts it. lastScreen is both the
     * back target and the screen shown after saving.
     */
    public FeedbackConnectionScreen(AppAccessor ctx, BaseFragment lastScreen, ConSection conn) {
        super(ctx);
        parentScreen = lastScreen;
        connection = conn;
        setTitle(getContext().getString(de.talnolor.common.R.string.haf_feedback_screen_conn_title));
        delayModel = new FeedbackEntry(getProductLabel(conn));
        setBackTarget(lastScreen);

        FeedbackConnectionScreen feedbackConnectionScreen = this;
        // Registers the finish action, which runs saveFeedback.
        addSimpleAction(de.talnolor.common.R.string.haf_feedback_screen_conn_button_finish, 0, () -> feedbackConnectionScreen.saveFeedback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(
                R.layout.haf_screen_feedback_connection,
                container,
                false
        );

        // The summary bar's change listener is attached before bindSummaryRating sets its starting
        // value, so RatingBar also reports that value to the listener.
        bindHeader(layout, connection, talnolorContext);
        bindDelay(layout, delayModel);
        bindRating(layout, delayModel, R.id.haf_feedback_screen_ratingBar_temperature);
        bindRating(layout, delayModel, R.id.haf_feedback_screen_ratingBar_summaryrating);
        bindRating(layout, delayModel, R.id.haf_feedback_screen_ratingBar_friendliness);
        bindRating(layout, delayModel, R.id.haf_feedback_screen_ratingBar_cleanness);
        bindSummaryRating(layout);
        bindCategoryButton(layout);
        bindPhotoButton(layout);
        bindFreeText(layout);

        return layout;
    }

    private void bindSummaryRating(View layout) {
        // Without a RatingInput, the bar keeps the rating from its layout.
        if (ratingListener != null) {
            RatingBar ratingBar = (RatingBar) layout.findViewById(R.id.haf_feedback_screen_ratingBar_summaryrating);
            ratingBar.setRating(ratingListener.getTotalRating());
        }
    }

    private void bindFreeText(View layout) {
        EditText field = (EditText) layout.findViewById(R.id.haf_feedback_freetext_field);
        field.setImeActionLabel("Custom text", KeyEvent.KEYCODE_ENTER);
    }

    private void bindPhotoButton(View layout) {
        ComplexButton button = (ComplexButton) layout.findViewById(R.id.haf_feedback_photo_button);
        button.setOnClickListener(new PhotoButtonClickListener(this, layout));
    }

    private void bindCategoryButton(View layout) {
        final ComplexButton button = (ComplexButton) layout.findViewById(R.id.haf_feedback_category_button);
        button.setOnClickListener(new CategoryClickListener(this, button));
    }

    private void bindHeader(View layout, final ConSection conn, final AppAccessor ctx) {
        // A single ChangeInfo supplies both the line colour and the product icon.
        ChangeInfo ci = ChangeInfo.forConnectionAlt(getContext(), connection);

        PerlView perlView = (PerlView) layout.findViewById(R.id.haf_feedback_conn_perl_view);
        ImageView image = (ImageView) layout.findViewById(de.talnolor.common.R.id.image_product_icon);
        TextView text = (TextView) layout.findViewById(de.talnolor.common.R.id.text_product);

        perlView.setColor(ci.getIconSmallSize());

        text.setText(DisplayFormatter.formatProductLine(ctx.getContext(), conn, Collections.emptyList()));
        image.setImageDrawable(ci.icon());

        bindDeparture(layout, conn, ctx);
        bindArrival(layout, conn, ctx);

    }

    private void bindDeparture(final View layout, ConSection conn, AppAccessor ctx) {
        StopLineView lineView = ((StopLineView) layout.findViewById(R.id.haf_feedback_screen_conn_departure_view));
        lineView.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.haf_feedback_screen_conn_line_height));

        // Departure row for the connection's from stop. It differs from bindArrival only in the
        // stop and the first two flags, and both mark the row as cancelled when the connection is
        // a MultiConnection in problem state CANCEL.
        Part stop = connection.getFrom();
        ChangeInfo ci = ChangeInfo.forConnectionAlt(getContext(), connection);
        lineView.setStop(stop, ci, false, true, false, null,
                connection instanceof MultiConnection && ((MultiConnection) connection).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL,
                connection instanceof IvGisStop,
                null, null
        );
    }

    private void bindArrival(final View layout, ConSection conn, AppAccessor ctx) {
        StopLineView lineView = ((StopLineView) layout.findViewById(R.id.haf_feedback_screen_conn_arrival_view));
        lineView.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.haf_feedback_screen_conn_line_height));

        // Arrival row for the connection's to stop, built the same way as the departure row.
        Part stop = connection.getTo();
        ChangeInfo ci = ChangeInfo.forConnectionAlt(getContext(), connection);
        lineView.setStop(stop, ci, true, false, false, null,
                connection instanceof MultiConnection && ((MultiConnection) connection).getProblemState() == TalnolorDataTypes.ProblemState.CANCEL,
                connection instanceof IvGisStop,
                null, null
        );
    }

    /**
     * The delay range is 0 to 21 and the label starts at "0". The listener is attached after the
     * initial progress is set, so the model's suggestion is only written once the bar moves.
     */
    private void bindDelay(final View layout, final FeedbackEntry model) {
        final TextView textViewValue = (TextView) layout.findViewById(R.id.haf_feedback_screen_conn_value_delay);
        textViewValue.setText(String.valueOf(0));

        final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.haf_feedback_screen_conn_seek_delay);
        seekBar.setProgress(0);
        seekBar.setMax(21);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new DelaySeekBarListener(this, layout, textViewValue, model));
    }

    private void bindRating(View layout, final FeedbackEntry model, int id) {
        RatingBar ratingBar = (RatingBar) layout.findViewById(id);
        // Each of the four bars gets its own listener, keyed by its view id and writing into the
        // same model.
        ratingBar.setOnRatingBarChangeListener(new FeedbackRatingListener(this, id, model));
    }

    /**
     * Throws ClassCastException for any ConSection that is not a MultiConnection;
     * FeedbackConnectionResultView checks the type before calling.
     */
    public static String getProductLabel(ConSection connection) {
        MultiConnection multCon = (MultiConnection) connection;
        return multCon.getNameText();
    }

    public void setRatingListener(RatingInput listener) {
        ratingListener = listener;
    }

    /**
     * Stores the entry first, then navigates back to parentScreen.
     */
    private void saveFeedback() {
        FeedbackRepository.getInstance().addFeedback(delayModel);
        getViewNavigator().replaceAt(parentScreen, null, 9);
    }

    /**
     * Implemented by FeedbackButtonView so this screen can read the stars shown on that button.
     */
    public interface RatingInput {
        void setTotalRating(float rating);

        float getTotalRating();
    }
}
