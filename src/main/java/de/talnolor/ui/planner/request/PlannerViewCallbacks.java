package de.talnolor.ui.planner.request;

/**
 * Callbacks the planner view uses for online/offline state, search buttons and loading.
 */
interface PlannerViewCallbacks {

    androidx.lifecycle.MutableLiveData<Boolean> observeOffline();

    void onOnlineSelected();

    void refreshSearchButtons();

    androidx.lifecycle.MutableLiveData<Boolean> hideLoading();
}
