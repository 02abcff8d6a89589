/*
 * Switches the search to "now": it tracks the press, clears the task's time to null, may select
 * departures, and then refreshes the date/time display.
 */
package de.talnolor.location.request2;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.tracking.Tracking;

class NowClickListener implements View.OnClickListener {

    final StationTableRequestFragment fragment;

    NowClickListener(StationTableRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("stationboard-now-pressed");
        fragment.searchTask.setTime(null);
        // The option defaults to true, so departures are selected unless
        // REQUEST_NOW_ENABLES_DEPARTURE is set to false.
        if (AppConfig.getInstance().getBooleanOption("REQUEST_NOW_ENABLES_DEPARTURE", true)) {
            fragment.searchController.setActive(true);
        }
        // The refresh comes last so that it shows both the cleared time and any direction change.
        fragment.refreshDateTimeView();
    }
}
