package de.talnolor.ui.planner.request;

/**
 * Callbacks the planner view uses for the push interval button: its enabled and visible state and its setup.
 */
interface PlannerViewCallbacks {

    androidx.lifecycle.MutableLiveData<Boolean> getPushIntervalButtonEnabled();

    void onOnlineSelected();

    void setupPushInterval();

    androidx.lifecycle.MutableLiveData<Boolean> getPushIntervalButtonVisible();
}
