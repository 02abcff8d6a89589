/*
 * Click listener that starts a planner search for the fragment's current connection through
 * startPlanner.
 */
package de.talnolor.ui.dialog;

import android.view.View;

class PlannerClickListener implements View.OnClickListener {

    final JourneyDetailsFragment fragment;

    PlannerClickListener(JourneyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startPlanner();
    }

}
