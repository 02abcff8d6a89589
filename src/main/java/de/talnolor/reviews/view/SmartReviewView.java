/*
 * Shows an in-layout review prompt that asks a like/dislike question, then either a store-rating
 * or a feedback request, and finally hides itself. The state field drives the view: updatePrompt
 * sets the texts for the current state, the click listeners move between states through setState,
 * and hide records the prompt with ReviewManager. Config options choose the dark or light theme,
 * the single-step Google-conform variant, and dialog mode, which suppresses this view.
 * computeVisibility reports the resulting visibility for the caller to apply.
 */
package de.talnolor.reviews.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.reviews.ReviewManager;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.ViewHelper;

public class SmartReviewView extends RelativeLayout {
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageButton closeButton;
    private boolean googleConform;
    private boolean showCancelButton;
    private ReviewManager reviewManager;
    // 1 = start prompt, 2 = store prompt, 4 = feedback prompt, 8 = hidden, 16 = Google-conform prompt
    private int state = 1;
    private StateChangeListener stateListener;

    /**
     * Chooses the prompt theme before the RelativeLayout is built. It is dark unless
     * SMARTREVIEW_STYLE_DARK is set to false, so views inflated later pick up that style.
     */
    private static class ThemeWrapper extends ContextThemeWrapper {
        ThemeWrapper(Context base) {
            super(base, AppConfig.getInstance()
                    .getBooleanOption("SMARTREVIEW_STYLE_DARK", true)
                    ? R.style.HaConTheme_DarkSmartReviewStyle
                    : R.style.HaConTheme_LightSmartReviewStyle);
        }
    }

    public SmartReviewView(Context context) {
        this(context, null);
    }

    public SmartReviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartReviewView(Context context, AttributeSet attrs, int defStyle) {
        // The wrapped context becomes getContext(), so applyAttributes and the inflated layout
        // both use the themed styles.
        super(new ThemeWrapper(context), attrs, defStyle);
        applyAttributes(attrs);
    }

    public SmartReviewView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(new ThemeWrapper(context), attrs, defStyle, defStyleRes);
        applyAttributes(attrs);
    }

    /**
     * Order matters here: googleConform and state must be set before inflating, and findViews must
     * run before updateButtons and updatePrompt, which read the found views.
     */
    private void applyAttributes(AttributeSet attrs) {
        Resources.Theme theme = getContext().getTheme();
        TypedArray appearance =
                theme.obtainStyledAttributes(attrs, R.styleable.SmartReviewView, 0, 0);
        googleConform = AppConfig.getInstance()
                .getBooleanOption("SMARTREVIEW_GOOGLE_CONFORM", true);
        try {
            // Index 0 is the first attribute of the SmartReviewView styleable; Google-conform mode
            // forces the close button on whatever that attribute says.
            showCancelButton = appearance.getBoolean(0, false) ||
                    googleConform;
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading it throws.
            appearance.recycle();
        }

        // In the layout editor no ReviewManager is fetched and the field stays null.
        if (!isInEditMode()) reviewManager = ReviewManager.getInstance(getContext());

        // Set before updatePrompt so the first render already shows the one-step prompt instead of
        // the start question.
        if (googleConform) state = 16;

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_smart_review, this, true);
        findViews();
        setListeners();
        updateButtons();
        updatePrompt();
    }

    /**
     * In Google-conform mode the close button stays visible whatever value is passed, because
     * updateButtons ORs it with googleConform.
     */
    public void setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        updateButtons();
    }

    private void findViews() {
        messageView = findViewById(de.talnolor.common.R.id.text_smartreview_message);
        positiveButton = findViewById(de.talnolor.common.R.id.button_smartreview_positive);
        negativeButton = findViewById(de.talnolor.common.R.id.button_smartreview_negative);
        closeButton = findViewById(de.talnolor.common.R.id.button_smartreview_close);
    }

    /**
     * Each view is null-checked because findViewById returns null when the inflated layout lacks
     * that id.
     */
    private void setListeners() {
        if (positiveButton != null)
            positiveButton.setOnClickListener(new PositiveClickListener());
        if (negativeButton != null)
            negativeButton.setOnClickListener(new NegativeClickListener());
        if (closeButton != null)
            closeButton.setOnClickListener(new CloseClickListener());
    }

    /**
     * Example: googleConform true hides the negative button and shows the close button and icon.
     * googleConform false with showCancelButton false shows only the negative button of the three.
     */
    private void updateButtons() {
        ViewHelper.setVisibleOrGone(closeButton, googleConform || showCancelButton);
        ViewHelper.setVisibleOrGone(negativeButton, !googleConform);
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.image_smartreview_icon), googleConform);
    }

    /**
     * State 8 keeps the last texts because the view is hidden; any value other than 1, 2, 4, 8 or
     * 16 throws.
     */
    private void updatePrompt() {
        switch (state) {
            case 1:
                showStartPrompt();
                break;
            case 2:
                showStorePrompt();
                break;
            case 4:
                showFeedbackPrompt();
                break;
            case 8:
                break;
            case 16:
                showGoogleConformPrompt();
                break;
            default:
                throw new IllegalArgumentException("Illegal value for state: " + state);
        }
    }

    private void showStartPrompt() {
        if (messageView != null)
            messageView.setText(de.talnolor.common.R.string.haf_smartreview_prompt_start_question);
        if (positiveButton != null)
            positiveButton.setText(de.talnolor.common.R.string.haf_smartreview_prompt_start_positive_answer);
        if (negativeButton != null)
            negativeButton.setText(de.talnolor.common.R.string.haf_smartreview_prompt_start_negative_answer);
    }

    private void showStorePrompt() {
        if (messageView != null)
            messageView.setText(de.talnolor.common.R.string.haf_smartreview_prompt_store_question);
        if (positiveButton != null)
            positiveButton.setText(de.talnolor.common.R.string.haf_smartreview_prompt_store_positive_answer);
        if (negativeButton != null)
            negativeButton.setText(de.talnolor.common.R.string.haf_smartreview_prompt_store_negative_answer);
    }

    private void showFeedbackPrompt() {
        if (messageView != null)
            messageView.setText(de.talnolor.common.R.string.haf_smartreview_prompt_feedback_question);
        if (positiveButton != null)
            positiveButton.setText(de.talnolor.common.R.string.haf_smartreview_prompt_feedback_positive_answer);
        if (negativeButton != null)
            negativeButton.setText(de.talnolor.common.R.string.haf_smartreview_prompt_feedback_negative_answer);
    }

    /**
     * The negative button text is left alone because updateButtons hides that button in this mode.
     */
    private void showGoogleConformPrompt() {
        if (messageView != null)
            messageView.setText(de.talnolor.common.R.string.haf_smartreview_googleconform_text);
        if (positiveButton != null)
            positiveButton.setText(de.talnolor.common.R.string.haf_smartreview_googleconform_positive_button);
    }

    /**
     * Repeating the current state does nothing, so the listener only hears real changes, and it is
     * told after the texts are updated.
     */
    private void setState(int newState) {
        if (newState == state) return;
        state = newState;
        updatePrompt();
        if (stateListener != null) stateListener.onStateChanged(newState);
    }

    /**
     * The view does not apply the result itself. GONE wins if the prompt is shown as a dialog, if
     * shouldShowPrompt is false, or if the prompt was already hidden.
     */
    public int computeVisibility() {
        if (AppConfig.getInstance().getBooleanOption("SMARTREVIEW_AS_DIALOG", false) ||
                !reviewManager.shouldShowPrompt() || state == 8) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * recordPrompt runs on every call, even when the state is already 8 and setState returns
     * early.
     */
    private void hide() {
        setState(8);
        reviewManager.recordPrompt();
    }

    public void setStateChangedListener(StateChangeListener stateChangedListener) {
        this.stateListener = stateChangedListener;
    }

    /**
     * Dislike path: the start question moves to the feedback request, and the store or feedback
     * request hides the view. State 16 is not handled here; in that mode updateButtons hides the
     * negative button.
     */
    private class NegativeClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (state) {
                case 1:
                    Tracking.trackEvent("smartratings-dislike-pressed");
                    setState(4);
                    break;
                case 2:
                case 4:
                    hide();
                    break;
                case 8:
                    break;
                default:
                    throw new IllegalArgumentException("Illegal value for state: " + state);
            }
        }
    }

    /**
     * Like path: the start question moves to the store request. Accepting the store or
     * Google-conform prompt opens the store, and accepting the feedback request sends feedback;
     * both then hide the view.
     */
    private class PositiveClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (state) {
                case 1:
                    Tracking.trackEvent("smartratings-like-pressed");
                    setState(2);
                    break;

                case 2:
                case 16:
                    Tracking.trackEvent("smartratings-willrate-pressed");
                    ReviewManager.openPlayStore(getContext());
                    hide();
                    break;
                case 4:
                    Tracking.trackEvent("smartratings-willgivefeedback-pressed");
                    ReviewManager.sendFeedback(getContext());
                    hide();
                    break;
                case 8:
                    break;
                default:
                    throw new IllegalArgumentException("Illegal value for state: " + state);
            }
        }
    }

    /**
     * Receives the new state code, with the same values as the state field, after setState has
     * updated the prompt.
     */
    public interface StateChangeListener {

        void onStateChanged(int state);

    }

    /**
     * Close hides from any state, including the start question, and still records the prompt.
     */
    private class CloseClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            hide();
        }
    }
}
