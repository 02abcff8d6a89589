/*
 * Event details button handler that records a tracking event and then opens the detail map.
 */
package de.talnolor.ui.events;

import android.view.View;

import de.talnolor.tracking.Tracking;

class DetailMapClickListener implements View.OnClickListener {
    final EventDetailsScreen screen;

    DetailMapClickListener(EventDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("events-detailmap-pressed");
        screen.showDetailMap();
    }
}
