/*
 * Calls scroll on the fragment's PlannerController with false, the value LaterClickListener passes
 * as true.
 */
package de.talnolor.planner.overview;

import android.view.View;

class EarlierClickListener implements View.OnClickListener {

    final OverviewFragment overview;

    EarlierClickListener(final OverviewFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onClick(final View v) {
        overview.planner.scroll(false);
    }
}
