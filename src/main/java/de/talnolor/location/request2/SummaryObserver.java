/*
 * Observer that writes each summary string it receives into the fragment's options view via
 * setSummaryText. optionsComplex is dereferenced without a check, so it must be non-null whenever
 * the observer fires.
 */
package de.talnolor.location.request2;

import androidx.lifecycle.Observer;

class SummaryObserver implements Observer<String> {
    final StationTableRequestFragment fragment;

    SummaryObserver(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String s) {
        updateSummary(s);
    }

    public void updateSummary(String s) {
        fragment.optionsComplex.setSummaryText(s);
    }
}
