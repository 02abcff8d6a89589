/*
 * Forwards each new options description from LiveData to the fragment's optionsDescription view.
 * No null check is made, so the fragment must have that view before the observer fires.
 */
package de.talnolor.location.request2;

import androidx.lifecycle.Observer;

/**
 * Shows the options description text on the
 * {@link StationTableRequestFragment}.
 */
class OptionsDescriptionObserver implements Observer<String> {
    final StationTableRequestFragment fragment;

    OptionsDescriptionObserver(StationTableRequestFragment f) {
        fragment = f;
    }


    @Override
    public void onChanged(String description) {
        setDescription(description);
    }

    public void setDescription(String description) {
        fragment.optionsDescription.setDescriptionText(description);
    }

}
