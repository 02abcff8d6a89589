/*
 * Resets the request to "now". It clears the time and activates the options view when config
 * allows, which is the default. It then refreshes the inputs and sets the location mode to ANY.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.tracking.Tracking;

class NowClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    NowClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("tripplanner-now-pressed");
        // A null time is also what NowButtonRunnable checks when it hides this button.
        planner.dateTimeView.setTime(null);
        if (AppConfig.getInstance().getBooleanOption("REQUEST_NOW_ENABLES_DEPARTURE", true)) {
            planner.optionsView.setActive(true);
        }
        planner.refreshInputs();
        planner.requestSource.setLocationMode(LocationModeAware.LocationMode.ANY);
    }
}
