package de.talnolor.ui.planner.request;

import android.view.View;

/**
 * Sets up the push interval only when the bottom screen implements PlannerViewCallbacks;
 * otherwise does nothing.
 */
class PushIntervalClickListener implements View.OnClickListener {
    final CombinedResultFragment fragment;

    PushIntervalClickListener(CombinedResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A bottom screen of another type, or a null one, fails this check and the click does
        // nothing.
        if (fragment.bottomScreen instanceof PlannerViewCallbacks) {
            ((PlannerViewCallbacks) fragment.bottomScreen).setupPushInterval();
        }
    }
}
