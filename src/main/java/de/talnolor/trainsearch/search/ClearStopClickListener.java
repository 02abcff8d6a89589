package de.talnolor.trainsearch.search;

import android.view.View;

import de.talnolor.data.Place;

/**
 * Clears the stop, which the request holds as its start location, and refreshes the form, which
 * empties the stop field.
 */
class ClearStopClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;
    ClearStopClickListener(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.request.setStartLocation((Place) null);
        screen.updateForm();
    }

}
