/*
 * Opens the station list for a Connection, loading its details first when it has none. search()
 * either starts loadDetails with this object as listener, whose onFinished then opens the list, or
 * opens it at once. onRequestChanged shows the target fragment under the given label instead.
 */
package de.talnolor.planner;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Connection;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.request.RequestError;
import de.talnolor.request.DefaultTaskFactory;
import de.talnolor.utils.AppUtils;

/**
 * Callback for searches that might need a change into the manual search.
 */
public class PlannerSearchCallback implements RequestListener {
    /**
     * These fields are package-private so StationListRunnable can read the app accessor and the
     * connection.
     */
    AppAccessor activity;
    Connection searchRequest;
    private BaseFragment target;
    private String label;

    public PlannerSearchCallback(AppAccessor navigator, BaseFragment target, String label, Connection searchRequest) {
        this.activity = navigator;
        this.target = target;
        this.label = label;
        this.searchRequest = searchRequest;
    }

    public void search() {
        if (!searchRequest.hasDetails()) {
            searchConnections();
        } else {
            openStationList();
        }
    }

    private void searchConnections() {
        activity.getNavigator();
        searchRequest.loadDetails(DefaultTaskFactory.getInstance(activity.getContext()), this);
    }

    private void openStationList() {
        // Runs StationListRunnable on the UI thread whichever thread calls this, since the
        // loader's onFinished callback also ends here.
        AppUtils.runOnUiThread(new StationListRunnable(this));
    }

    @Override
    public void onRequestChanged(RequestError requestError) {
        activity.getNavigator().replaceWithTag(target, null, label, 7);
    }

    @Override
    public void onFinished() {
        openStationList();
    }

}
