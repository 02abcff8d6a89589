package de.talnolor.ui.planner.request;

import android.view.View;

/**
 * The push interval button of the overview sets up an interval alert for the listed connections.
 */
class PushIntervalSetupListener implements View.OnClickListener {
    final ConnectionOverviewPage owner;

    PushIntervalSetupListener(ConnectionOverviewPage page) {
        owner = page;
    }

    @Override
    public void onClick(View view) {
        // The page does all the work; this listener only forwards the click.
        owner.setupPushInterval();
    }
}
