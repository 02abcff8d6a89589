/*
 * Copies the train number field into the request on each text change, so the request holds the
 * current input before a search. The before and after callbacks do nothing.
 */
package de.talnolor.trainsearch.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final TrainSearchRequestScreen screen;
    SearchTextWatcher(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        screen.request.setTrainNumber(s.toString());
    }

}
