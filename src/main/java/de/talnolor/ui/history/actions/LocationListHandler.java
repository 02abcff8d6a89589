/*
 * Routes a place picked from history, or from a LocationAdapter list, through one path. With a
 * RequestListener, the place is handed to it with the options value 10000. Otherwise a station
 * board request for the place at a new TalnolorDateTime is launched through ConnectionNavigator.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.ui.adapter.LocationAdapter;

public class LocationListHandler extends LocationHistoryListener implements LocationAdapter.SelectionListener {
    private RequestListener callback;

    public LocationListHandler(AppAccessor app, RequestListener callback) {
        super(app);
        this.callback = callback;
    }

    @Override
    protected void onLocationSelected(View itemView, Place location) {
        openLocation(location);
    }

    @Override
    public void onLocationClick(Place location) {
        openLocation(location);
    }

    private void openLocation(Place location) {
        // A null callback selects the board request, so passing null to the constructor makes this
        // a plain opener.
        if (callback != null) {
            callback.handleResult(location, 10000);
        } else {
            ConnectionNavigator.openLocationRequest(app.getActivity(), app.getNavigator(), app.getPermissionRequestHost(), new StationBoardRequest(location, new TalnolorDateTime(), true));
        }
    }
}
