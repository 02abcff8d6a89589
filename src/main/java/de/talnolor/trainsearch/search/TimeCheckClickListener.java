package de.talnolor.trainsearch.search;

import android.view.View;

class TimeCheckClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;
    TimeCheckClickListener(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The time checkbox drives hasDate in inverted form, matching updateForm.
        screen.request.setHasDate(!screen.timeCheck.isChecked());
        screen.updateForm();
    }
}
