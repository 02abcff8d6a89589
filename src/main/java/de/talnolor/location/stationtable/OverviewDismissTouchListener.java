/*
 * Dismisses the overview options by setting them to GONE on every motion event, down, move or up
 * alike, and returns true to consume it so the touch is not passed on.
 */
package de.talnolor.location.stationtable;

import android.view.MotionEvent;
import android.view.View;

/** Hides the overview options on touch. */
class OverviewDismissTouchListener implements View.OnTouchListener {

    final StationTableOverviewOptions overviewOptions;

    OverviewDismissTouchListener(StationTableOverviewOptions overviewOptions) {
        this.overviewOptions = overviewOptions;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        overviewOptions.setVisibility(View.GONE);
        return true;
    }
}
