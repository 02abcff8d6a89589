/*
 * Observer that writes each emitted string into an ErasableEditText. It pairs with
 * EditTextSyncWatcher, which sends typed text back into the same LiveData.
 */
package de.talnolor.utils.livedata;

import androidx.lifecycle.Observer;

import de.talnolor.ui.view.ErasableEditText;

/*package*/ final class EditTextObserver implements Observer<String> {
    final ErasableEditText editText;

    EditTextObserver(ErasableEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onChanged(String text) {
        applyText(text);
    }

    public void applyText(String text) {
        // Prevent updating the layout if not necessary.
        if (!editText.getText().equals(text)) {
            editText.setText(text);
        }
    }
}
