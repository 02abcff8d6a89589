/*
 * Text watcher that copies the field's text into a MutableLiveData as it changes. It is the
 * reverse half of LiveDataBindings.bindEditText.
 */
package de.talnolor.utils.livedata;

import androidx.lifecycle.MutableLiveData;

/*package*/ final class EditTextSyncWatcher extends LiveDataBindings.NoOpTextWatcher {

    final MutableLiveData source;

    EditTextSyncWatcher(MutableLiveData textData) {
        source = textData;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Writing only when the text differs stops the LiveData observer from being handed the
        // same text again and re-setting the field.
        if (!s.toString().equals(source.getValue())) {
            //noinspection unchecked
            source.setValue(s.toString());
        }
    }
}
