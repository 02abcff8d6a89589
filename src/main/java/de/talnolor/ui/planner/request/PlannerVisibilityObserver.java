package de.talnolor.ui.planner.request;

import androidx.lifecycle.Observer;

import de.talnolor.utils.ViewHelper;

/**
 * Observes a Boolean and shows the fragment's push interval button for true, hiding it for false
 * or null.
 */
class PlannerVisibilityObserver implements Observer<Boolean> {
    final CombinedResultFragment fragment;

    PlannerVisibilityObserver(CombinedResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean visible) {
        applyVisibility(visible);
    }

    /**
     * Can also be called directly; null counts as false, which avoids an unboxing
     * NullPointerException.
     */
    public void applyVisibility(Boolean visible) {
        ViewHelper.setVisibleOrGone(fragment.pushIntervalButton, visible != null && visible);
    }
}
