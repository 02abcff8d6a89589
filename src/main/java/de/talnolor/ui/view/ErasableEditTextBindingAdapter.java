/*
 * Static helpers that let data binding treat ErasableEditText like a TextView: one reads its text
 * as a String, the other attaches the binding text watchers to the inner EditText.
 */
package de.talnolor.ui.view;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ErasableEditTextBindingAdapter {

    public static String getTextString(ErasableEditText editText) {
        return editText.getText();
    }

    public static void setTextWatcher(
            ErasableEditText view,
            final TextViewBindingAdapter.BeforeTextChanged beforeTextChanged,
            final TextViewBindingAdapter.OnTextChanged onTextChanged,
            final TextViewBindingAdapter.AfterTextChanged afterTextChanged,
            final InverseBindingListener textAttrChanged) {
        // Delegates to the standard TextView adapter on the inner EditText.
        TextViewBindingAdapter.setTextWatcher(view.getEditText(), beforeTextChanged, onTextChanged, afterTextChanged, textAttrChanged);
    }
}
