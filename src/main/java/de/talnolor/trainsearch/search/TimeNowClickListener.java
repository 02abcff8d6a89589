/*
 * Passes a null time to the date-time widget. For each visible row it clears the request flag that
 * updateForm inverts into that row's checkbox, so the visible date and time boxes end up checked
 * after the refresh.
 */
package de.talnolor.trainsearch.search;

import android.view.View;

class TimeNowClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;
    TimeNowClickListener(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.requestHandler.setTime(null);
        if (screen.timeVisible) {
            screen.request.setHasDate(false);
        }
        if (screen.dateVisible) {
            screen.request.setHasTime(false);
        }
        screen.updateForm();
    }

}
