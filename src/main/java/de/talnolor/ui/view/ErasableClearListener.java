/*
 * Clears the input field of its ErasableEditText on any click by setting its text to null.
 */
package de.talnolor.ui.view;

import android.view.View;

class ErasableClearListener implements View.OnClickListener {

    final ErasableEditText editText;

    ErasableClearListener(ErasableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.inputField.setText(null);
    }
}
