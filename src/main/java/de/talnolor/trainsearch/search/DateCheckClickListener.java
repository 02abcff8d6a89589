package de.talnolor.trainsearch.search;

import android.view.View;

class DateCheckClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;
    DateCheckClickListener(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The date checkbox drives hasTime in inverted form, matching updateForm.
        screen.request.setHasTime(!screen.dateCheck.isChecked());
        screen.updateForm();
    }
}
