package de.talnolor.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the add button of the shortcut editor only while the shortcut has a name.
 */
class ShortcutNameWatcher implements TextWatcher {
    final ShortcutEditorFragment fragment;

    ShortcutNameWatcher(ShortcutEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so deleting the last character disables the button again; a name
        // of only spaces still enables it.
        fragment.addButton.setEnabled(s.length() > 0);
    }
}
