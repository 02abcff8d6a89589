/*
 * Calls showTimeSelection on the fragment's PlannerController with true when the date and time
 * button is clicked.
 */
package de.talnolor.planner.overview;

import android.view.View;

class DateTimeClickListener implements View.OnClickListener {

    final OverviewFragment overview;

    DateTimeClickListener(final OverviewFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onClick(final View v) {
        overview.planner.showTimeSelection(overview, true);
    }
}
