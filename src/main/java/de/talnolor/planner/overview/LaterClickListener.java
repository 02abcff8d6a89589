/*
 * Calls scroll on the fragment's PlannerController with true, the opposite flag to
 * EarlierClickListener.
 */
package de.talnolor.planner.overview;

import android.view.View;

class LaterClickListener implements View.OnClickListener {

    final OverviewFragment overview;

    LaterClickListener(final OverviewFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onClick(final View v) {
        overview.planner.scroll(true);
    }
}
