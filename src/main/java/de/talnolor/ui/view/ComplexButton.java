/*
 * Builds its child views in code: a horizontal row of an icon and a column of title over summary.
 * The row sits inside a vertical root, so views a subclass adds end up below it. The texts and the
 * icon come from the ComplexButton styleable attributes and can be changed later through the
 * setters, which also hide the summary and the icon while they are empty.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.common.R;

/**
 * A clickable row with an optional icon, a title and a summary line below it. The summary is
 * hidden while it is empty. Subclasses may add views below the row.
 */
public class ComplexButton extends LinearLayout {
    /**
     * Protected so subclasses can reach the icon directly; setIcon keeps it hidden while there is
     * no drawable.
     */
    protected final ImageView icon;
    private final TextView title;
    private final TextView summary;

    public ComplexButton(Context context) {
        this(context, null);
    }

    public ComplexButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setClickable(true);
        setFocusable(true);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        row.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        summary = new TextView(context);
        texts.addView(title);
        texts.addView(summary);
        // Width 0 with weight 1 lets the texts take whatever width the icon leaves.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ComplexButton, defStyleAttr, 0);
        try {
            // Attributes that are not set give null, which hides the summary and the icon.
            setTitleText(a.getText(R.styleable.ComplexButton_complexTitle));
            setSummaryText(a.getText(R.styleable.ComplexButton_complexSummary));
            setIcon(a.getDrawable(R.styleable.ComplexButton_complexIcon));
        } finally {
            // Recycled in finally, so the TypedArray is returned even when a setter throws.
            a.recycle();
        }
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitleText() {
        return title.getText();
    }

    public void setSummaryText(CharSequence text) {
        summary.setText(text);
        summary.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getSummaryText() {
        return summary.getText();
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Child views don't take their parent's enabled state, so each one is set here to show the
        // disabled look.
        super.setEnabled(enabled);
        title.setEnabled(enabled);
        summary.setEnabled(enabled);
        icon.setEnabled(enabled);
    }
}
