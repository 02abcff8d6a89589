/*
 * Logs a tracking event, opens the trip options and then refreshes the map state, in that order.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.tracking.Tracking;

class OptionsClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    OptionsClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("tripplanner-options-pressed");
        planner.openOptions();
        planner.refreshMapState();
    }
}
