/*
 * Forwards each value posted to the observed LiveData into the option description view, which
 * StationTableFragment wires to the departure table's request summary text.
 */
package de.talnolor.location;

import androidx.lifecycle.Observer;

import de.talnolor.ui.view.OptionDescriptionView;

class DescriptionObserver implements Observer {
    final StationTableFragment fragment;
    final OptionDescriptionView descriptionView;

    DescriptionObserver(StationTableFragment fragment, OptionDescriptionView descriptionView) {
        this.fragment = fragment;
        this.descriptionView = descriptionView;
    }

    @Override
    public void onChanged(Object o) {
        // The cast expects a String, so any other value type throws ClassCastException.
        setDescription((String) o);
    }

    public void setDescription(String text) {
        descriptionView.setDescriptionText(text);
    }
}
