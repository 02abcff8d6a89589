/*
 * Shows the erase button of an ErasableEditText while its field has focus and hides it otherwise;
 * INVISIBLE keeps the button's layout space.
 */
package de.talnolor.ui.view;

import android.view.View;

class ErasableFocusListener implements View.OnFocusChangeListener {

    final ErasableEditText editText;

    ErasableFocusListener(ErasableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        editText.eraseButton.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
