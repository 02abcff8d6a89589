/*
 * Row that shows a summary of chosen options: a styled label prefix, a reset button, a top divider
 * and a swipe background. It is built on HorizontalSwipeLayout with swiping off by default.
 * Construction inflates the layout, caches the children, then applies XML attributes for
 * visibilities, text colour, line limit, label style, format string and backgrounds. Static
 * helpers turn an OptionsDescribable into text and a visibility. setDescriptionText formats that
 * text into the row and derives the accessibility description from it.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.utils.OptionsDescribable;
import de.talnolor.utils.ViewHelper;

public class OptionDescriptionView extends HorizontalSwipeLayout {

    private View optionsBackground;
    private View clickableBackground;
    private View dividerTop;
    private TextView descriptionText;
    private ImageButton resetButton;
    private String descriptionFormat;
    private int labelStyle;
    private String descriptionValue;
    private View swipeBackground;

    public OptionDescriptionView(Context context) {
        // Delegates with null attrs, so readAttributes sees only theme values.
        this(context, null);
    }

    public OptionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super and before init so that updateRects hides the swipe background from the
        // start.
        swipeEnabled = false;
        init(attrs);
    }

    public OptionDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeEnabled = false;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        updateRects();
        readAttributes(attrs);
    }

    /**
     * Called once from init; any child looked up here can be null if the layout lacks it, hence
     * the null checks in readAttributes.
     */
    protected void updateRects() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_option_description, this, true);

        dividerTop = findViewById(de.talnolor.common.R.id.view_options_divider_top);
        descriptionText = findViewById(de.talnolor.common.R.id.text_option_description);
        resetButton = findViewById(de.talnolor.common.R.id.button_option_reset);
        clickableBackground = findViewById(de.talnolor.common.R.id.view_options_clickable_background);
        optionsBackground = findViewById(de.talnolor.common.R.id.view_options_background);
        swipeBackground = findViewById(de.talnolor.common.R.id.view_swipe_background);
        ViewHelper.setVisibleOrGone(swipeBackground, swipeEnabled);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.OptionDescriptionView,
                0, 0);
        try {
            if (resetButton != null) {
                // Styleable entries are read by position; the integer is passed straight to
                // setVisibility and defaults to VISIBLE.
                resetButton.setVisibility(a.getInteger(6, View.VISIBLE));
            }
            if (dividerTop != null) {
                dividerTop.setVisibility(a.getInteger(5, View.VISIBLE));
            }
            if (descriptionText != null) {
                int color = a.getColor(3, ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_text_normal));
                descriptionText.setTextColor(color);
                // A value of 0 or no value keeps the TextView's own line limit.
                int maxLines = a.getInt(2, 0);
                if (maxLines > 0) {
                    descriptionText.setMaxLines(maxLines);
                }
            }
            // The label style and format are kept for setDescriptionText, which applies them on
            // each call.
            labelStyle = a.getResourceId(0, R.style.HaCon_Text_OptionDescription_Label);
            // The format receives the description as its single argument; without an XML value a
            // string resource is used.
            descriptionFormat = a.getString(1);
            if (descriptionFormat == null) {
                descriptionFormat = getContext().getString(de.talnolor.common.R.string.haf_options_description);
            }
            // When the boolean at index 4 is true, both background views lose their backgrounds.
            if (a.getBoolean(4, false)) {
                if (clickableBackground != null) {
                    clickableBackground.setBackground(null);
                }
                if (optionsBackground != null) {
                    optionsBackground.setBackground(null);
                }
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * VISIBLE only for a non-null describable with a non-empty description; null and empty both
     * give GONE.
     */
    public static int getDescriptionVisibility(OptionsDescribable describable) {
        if (describable == null) {
            return View.GONE;
        }
        String optionsDescription = describable.getOptionsDescription();
        if (optionsDescription != null && optionsDescription.length() != 0) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Null and empty descriptions fall back to the none text; otherwise the description is parsed
     * as HTML.
     */
    public static CharSequence getDescriptionText(OptionsDescribable describable, Resources resources) {
        if (describable == null) {
            return resources.getText(de.talnolor.common.R.string.haf_options_none);
        }
        String optionsDescription = describable.getOptionsDescription();
        if (optionsDescription == null || optionsDescription.length() == 0) {
            return resources.getText(de.talnolor.common.R.string.haf_options_none);
        }
        return Html.fromHtml(optionsDescription);
    }

    public void setDescriptionText(CharSequence descriptionText) {
        // Null clears the text and content description but leaves descriptionValue from the last
        // call.
        if (descriptionText == null) {
            this.setContentDescription(null);
            this.descriptionText.setText(descriptionText);
            return;
        }
        // Concatenating with an empty string yields a plain String copy for buildDescription.
        descriptionValue = "" + descriptionText;
        SpannableString spannable = new SpannableString(String.format(descriptionFormat, descriptionText));
        // The label is everything the format adds before the value: with format "Options: %s" and
        // "Bike" the result has 13 chars, 13 minus 4 gives 9 styled chars; the span assumes the
        // value comes last, and a length of 0 or less leaves the text unstyled.
        int labelLength = spannable.length() - descriptionText.length();
        if (labelLength > 0) {
            spannable.setSpan(new TextAppearanceSpan(getContext(), labelStyle), 0, labelLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.descriptionText.setText(spannable);
        this.setContentDescription(buildDescription());
    }

    public void setResetClickListener(OnClickListener clickListener) {
        resetButton.setOnClickListener(clickListener);
    }

    /**
     * Keeps the swipe background's visibility in step with the swipe state.
     */
    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        super.setSwipeEnabled(swipeEnabled);
        ViewHelper.setVisibleOrGone(swipeBackground, swipeEnabled);
    }

    public void setResetButtonVisibility(int visibility) {
        resetButton.setVisibility(visibility);
    }

    public void setDividerTopVisibility(int visibility) {
        dividerTop.setVisibility(visibility);
    }

    /**
     * Uses the plain text saved by setDescriptionText as the format argument.
     */
    private CharSequence buildDescription() {
        return getResources().getString(de.talnolor.common.R.string.haf_descr_options, descriptionValue);
    }
}
