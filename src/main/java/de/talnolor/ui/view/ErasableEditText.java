/*
 * A RelativeLayout wrapping an EditText and an erase ImageView inflated from a layout. init looks
 * up both children, gives them new ids, attaches focus and clear listeners, and then applies the
 * ErasableEditText XML attributes to the input field. The remaining methods pass text, hint, hint
 * color, input type and text watchers through to the inner EditText.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.talnolor.android.R;
import de.talnolor.utils.ViewHelper;

public class ErasableEditText extends RelativeLayout {

    EditText inputField;
    ImageView eraseButton;

    public ErasableEditText(Context context) {
        super(context);
        init(null);
    }

    public ErasableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ErasableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.haf_view_erasable_edit_text, this);
        inputField = (EditText) findViewById(R.id.input_erasable_edit_text);
        // The lookup by layout id must happen before the id is replaced, since findViewById uses
        // the old id.
        inputField.setId(ViewHelper.nextId());
        eraseButton = (ImageView) findViewById(R.id.image_erasable_edit_text);
        eraseButton.setId(ViewHelper.nextId());
        inputField.setOnFocusChangeListener(new ErasableFocusListener(this));
        eraseButton.setOnClickListener(new ErasableClearListener(this));
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Attributes are read by index in the styleable; defaults of -1 mark an attribute as
        // absent.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ErasableEditText, 0, 0);

        try {
            String text = ta.getString(3);
            // A missing text or hint attribute yields null, which is passed on unchanged.
            inputField.setText(text);

            String hint = ta.getString(1);
            inputField.setHint(hint);

            int inputType = ta.getInt(2, -1);
            if (inputType > -1) {
                inputField.setInputType(inputType);
            }

            int hintColor = ta.getColor(4, -1);
            if (hintColor != -1) {
                inputField.setHintTextColor(hintColor);
            }

            int style = ta.getResourceId(5, -1);
            if (style != -1) {
                ViewHelper.setTextAppearanceCompat(inputField, style);
            }

            // Gravity defaults to left, so the check passes whenever the attribute is missing.
            int gravity = ta.getInt(0, Gravity.LEFT);
            if (gravity > -1) {
                inputField.setGravity(gravity);
            }

            String cancelAccessibilityString = ta.getString(6);
            eraseButton.setContentDescription(cancelAccessibilityString);
        } finally {
            // Recycling in finally returns the TypedArray even if applying an attribute throws.
            ta.recycle();
        }
    }

    public String getText() {
        // Always returns a String copy of the current text, never the live Editable.
        return inputField.getText().toString();
    }

    public void setText(CharSequence text) {
        inputField.setText(text);
    }

    public EditText getEditText() {
        return inputField;
    }

    public void setEditTextHint(CharSequence hint) {
        inputField.setHint(hint);
    }

    public void setEditTextHint(int hint) {
        inputField.setHint(hint);
    }

    public void setEditTextColorHint(int textColor) {
        inputField.setHintTextColor(textColor);
    }

    public void setInputType(int inputType) {
        inputField.setInputType(inputType);
    }

    public void addTextWatcher(TextWatcher watcher) {
        inputField.addTextChangedListener(watcher);
    }

}
