/*
 * Opens the request screen with a fresh request, then puts a station-only location search in its
 * place. Stations picked there travel through StationPickerAdapter to a ConnectionRequestManager.
 * That manager writes either into the request screen itself or into a StationRequestCallback that
 * wraps the returned fragment.
 */
package de.talnolor.planner;

import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.connection.callback.ConnectionRequestManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

class StationListRunnable implements Runnable {
    final PlannerSearchCallback owner;

    StationListRunnable(PlannerSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConnectionRequest request = new ConnectionRequestState().getOptions();
        request.setSotRequest(false);

        BaseFragment view = ConnectionRequestScreen.open(owner.activity.getNavigator(),
                owner.activity, request, true);

        ConnectionRequestCallback rcb;
        // When open() returns the request screen, it receives results directly; any other fragment
        // is wrapped, and the wrapper casts it to HomeFragment when results are set.
        if (view instanceof ConnectionRequestScreen) {
            rcb = (ConnectionRequestScreen) view;
        } else {
            rcb = new StationRequestCallback(this, request, view);
        }

        ConnectionRequestManager rman = new ConnectionRequestManager(owner.activity, view, rcb);
        rman.applyResult(owner.searchRequest);
        // The connection is applied and confirmed twice in a row with result code 200, the same
        // code the picker below uses as its result mode.
        rman.handleResult(null, 200);
        rman.applyResult(owner.searchRequest);
        rman.handleResult(null, 200);

        LocationSearchFragment search;
        search = new LocationSearchFragment.Builder(owner.activity.getContext(), view, new StationPickerAdapter(this, rman)).setResultMode(200).setStationsOnly(true).setHint(owner.activity.getContext().getString(R.string.haf_hint_stationlist_station)).build();

        search.setTitle(owner.activity.getContext().getString(R.string.haf_title_stationlist_target));

        owner.activity.getNavigator().replaceAt(search, view, 7);
    }
}
