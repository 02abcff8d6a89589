/*
 * A clickable LinearLayout holding an icon and a text. Both copy the parent's drawable state, so
 * selectors on them follow the checked state that onCreateDrawableState adds. A click toggles the
 * state through performClick, and setChecked notifies the listener only on a real change.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A toggle made of an icon and an optional text; a click flips its checked state.
 */
public class ComplexToggleButton extends LinearLayout implements Checkable {
    /**
     * The one extra state merged in while the button is checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ComplexToggleButton button, boolean isChecked);
    }

    protected final ImageView icon;
    private final TextView text;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public ComplexToggleButton(Context context) {
        this(context, null);
    }

    public ComplexToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        icon = new ImageView(context);
        // Shares this layout's pressed and checked states so that its selectors match the button.
        icon.setDuplicateParentStateEnabled(true);
        text = new TextView(context);
        text.setDuplicateParentStateEnabled(true);
        // Hidden until setText gives a non-empty text.
        text.setVisibility(View.GONE);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(CharSequence value) {
        text.setText(value);
        text.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    public void setText(int resId) {
        setText(getContext().getText(resId));
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value is a no-op, so the listener never sees a repeated state.
        if (this.checked == checked) return;
        this.checked = checked;
        // Rebuilds the drawable state through onCreateDrawableState before the listener runs, so
        // the new look is already applied when it is called.
        refreshDrawableState();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggles before super so that a click listener already reads the new checked state.
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One more slot is reserved for the merged checked state.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
