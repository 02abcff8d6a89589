/*
 * Passes each suggestion list emitted by the view model's results to the adapter for display.
 * Calling updateResult directly does the same outside of observation.
 */
package de.talnolor.ui.dialog;

import androidx.lifecycle.Observer;

import de.talnolor.location2.LocationList;

class ResultObserver implements Observer<LocationList> {

    final LocationSearchFragment fragment;

    ResultObserver(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(LocationList suggestions) {
        updateResult(suggestions);
    }

    public void updateResult(LocationList suggestions) {
        fragment.adapter.setSuggestions(suggestions);
    }

}
