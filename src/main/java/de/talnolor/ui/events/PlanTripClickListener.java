/*
 * Plan-trip button handler on the event details screen that records a tracking event and then
 * starts the trip search to the event.
 */
package de.talnolor.ui.events;

import android.view.View;

import de.talnolor.tracking.Tracking;

class PlanTripClickListener implements View.OnClickListener {
    final EventDetailsScreen screen;

    PlanTripClickListener(EventDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("events-plantrip-pressed");
        screen.planTripToEvent();
    }
}
