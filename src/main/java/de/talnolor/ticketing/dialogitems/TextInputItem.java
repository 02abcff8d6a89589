/*
 * A labelled text field whose entered text becomes the item's caption. createView applies the
 * label, the current caption, a length limit and the input type from the stored keys. A
 * TextChangeWatcher then copies every edit back into the caption. getCaption falls back to the
 * preset and then to an empty string, so it never returns null. Subclasses can lock the field by
 * returning false from isEditable.
 */
package de.talnolor.ticketing.dialogitems;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.R;

public class TextInputItem extends DialogItem {

    protected final Context context;
    private String label;
    protected String preset;
    private String type;
    private String maxLength;
    private String variable;
    /**
     * Null until createView finds the field; performAction does nothing before that.
     */
    protected TextView editText;

    public TextInputItem(Context ctx) {
        this.context = ctx;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#createView()
     */
    @Override
    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.haf_fasttrack_dialogscreenitem_inputitem, null, false);
        TextView tv = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_label);
        if (tv != null) {
            if (!TextUtils.isEmpty(label)) {
                tv.setText(label);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        editText = v.findViewById(de.talnolor.common.R.id.fasttrack_dialogscreenitem_edittext);
        if (editText != null) {
            // This caption already includes the preset fallback, so a preset appears as the
            // initial text.
            String caption = getCaption() != null ? getCaption().toString() : null;
            if (!TextUtils.isEmpty(caption)) {
                editText.setText(caption);
            }
            if (!TextUtils.isEmpty(maxLength)) {
                int length = 0;
                // A non-numeric value leaves length at 0, and like any value that is not above 0
                // adds no filter; "8" limits input to eight characters.
                try {
                    length = Integer.parseInt(maxLength);
                } catch (Exception ignored) {
                }
                if (length > 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
                }
            }
            int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE;
            // Only "number" switches to the number input class. "password" keeps the text class
            // and masks the characters, and any other type stays plain text.
            if ("number".equals(type)) inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE;
            editText.setInputType(inputType);
            if ("password".equals(type)) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // For a field that is not editable, clicks, focus, cursor movement and key input are
            // all turned off, so the text is for display only.
            if (!isEditable()) {
                editText.setClickable(false);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setMovementMethod(null);
                editText.setKeyListener(null);
            }
            // Attached after the initial setText, so filling the field does not write the caption;
            // later edits do.
            editText.addTextChangedListener(new TextChangeWatcher());
        }

        return v;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#getValue(de.talnolor.ticketing.dialogitems.DialogItem.Key)
     */
    @Override
    public String getValue(DialogItem.Key key) {
        if (key == DialogItem.Key.Variable) return variable;
        return null;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#setValue(de.talnolor.ticketing.dialogitems.DialogItem.Key, java.lang.String)
     */
    @Override
    public void setValue(DialogItem.Key key, String value) {
        // Preset is kept apart from the caption and is read only through getCaption.
        if (key == DialogItem.Key.Label) label = value;
        else if (key == DialogItem.Key.Variable) variable = value;
        else if (key == DialogItem.Key.Type) type = value;
        else if (key == DialogItem.Key.Preset) preset = value;
        else if (key == DialogItem.Key.MaxLength) maxLength = value;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#getCaption()
     */
    @Override
    public String getCaption() {
        String caption = super.getCaption();
        // Once the user has edited the field, the stored caption is non-null, even when it is an
        // empty string, and the preset no longer shows through.
        if (caption == null && !TextUtils.isEmpty(preset)) {
            caption = preset;
        }

        return caption == null ? "" : caption;
    }

    /**
     * @see de.talnolor.ticketing.dialogitems.DialogItem#performAction()
     */
    @Override
    public boolean performAction() {
        if (editText != null) {
            editText.requestFocus();
        }

        return true;
    }

    /**
     * Hook read by createView; true keeps the field open to typing.
     */
    protected boolean isEditable() {
        return true;
    }

    private class TextChangeWatcher implements TextWatcher {
        /**
         * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
         */
        @Override
        public void afterTextChanged(Editable s) {
            // A null Editable is stored as an empty caption.
            setCaption(s != null ? s.toString() : "");
        }
    }
}
