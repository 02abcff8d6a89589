/*
 * Horizontal row that inflates a title, an input field and a delete button, then fills the title
 * and hint from XML attributes or default strings. Setters act directly on those child views, and
 * click listeners set on the row go to the input field. readAttributes writes into the inflated
 * children, so inflation has to come first.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.style.R;

/**
 * Input row for a via with a title, an input field and a delete button
 */
public class ViaInputView extends LinearLayout {

    /**
     * Resolved once at construction: the XML value if present, else the default via title string.
     */
    String title;

    /**
     * Same fallback rule as the title, using the default via input hint.
     */
    String hint;

    TextView titleView;

    TextView inputView;

    ImageButton deleteButton;

    public ViaInputView(Context context) {
        this(context, null);
    }

    public ViaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ViaInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        // A minimum height from XML or style is kept; only a height of 0 gets the default item
        // height.
        if (getMinimumHeight() == 0) {
            setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.haf_options_item_height));
        }

        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        inflateLayout();

        readAttributes(attrs);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(de.talnolor.android.R.layout.haf_view_input_via, this, true);

        titleView = findViewById(de.talnolor.common.R.id.text_via_title);
        inputView = findViewById(de.talnolor.common.R.id.input_via);
        deleteButton = findViewById(de.talnolor.common.R.id.button_via_delete);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.ViaInputView, 0, 0);

        try {
            // Index 1 holds the title and index 0 the hint; a missing attribute returns null and
            // the default string is used.
            title = a.getString(1);
            if (title == null) {
                title = getContext().getString(de.talnolor.common.R.string.haf_via_title);
            }
            titleView.setText(title);

            hint = a.getString(0);
            if (hint == null) {
                hint = getContext().getString(de.talnolor.common.R.string.haf_hint_via_input);
            }
            inputView.setHint(hint);
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            a.recycle();
        }
    }

    /**
     * Returns the title text, not the entered input; getInputText returns that.
     */
    public String getText() {
        return titleView.getText().toString();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    public CharSequence getInputText() {
        return inputView.getText();
    }

    public void setDeleteListener(OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);

        // The description naming the entered via is set only for a visible button with non-empty
        // input; otherwise the previous description stays.
        if (visibility == View.VISIBLE && getInputText().length() > 0) {
            deleteButton.setContentDescription(
                    getContext().getResources().getString(de.talnolor.common.R.string.haf_descr_via_delete, getInputText()));
        }
    }

    /**
     * Listeners go to the input field alone, so the row's own click listener stays unset.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        inputView.setOnClickListener(listener);
    }
}
