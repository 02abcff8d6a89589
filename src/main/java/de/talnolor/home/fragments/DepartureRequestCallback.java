/*
 * Receives the outcome of the station board search started by
 * NearbyDeparturesFragment.fetchDepartures. Any status other than CANCELED becomes a short toast,
 * and a finished search opens a station table screen in place of the current one.
 */
package de.talnolor.home.fragments;

import android.widget.Toast;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.SearchStatus;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.LocationFactory;
import de.talnolor.location.StationTableFragment;
import de.talnolor.utils.ErrorMessages;

class DepartureRequestCallback implements LocationResolver.ResolveCallback {
    final NearbyDeparturesFragment fragment;

    DepartureRequestCallback(NearbyDeparturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchStatus(RequestParams req, SearchStatus status, Place request) {
        // A cancelled search stays silent; every other status reported here is turned into toast
        // text through ErrorMessages.
        if (status != SearchStatus.CANCELED) {

            Toast.makeText(fragment.app.getContext(), ErrorMessages.getErrorMessage(fragment.app.getContext(), status, null), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSearchDone(RequestParams req) {

        // The cast requires req to be a StationBoardRequest, which holds for the requests built in
        // fetchDepartures.
        StationTableFragment stationTable = LocationFactory.create(fragment.app.getContext(),
                fragment.app.getNavigator().getCurrentScreen(true), null, (StationBoardRequest) req);
        fragment.app.getNavigator().replaceAt(stationTable, fragment.app.getNavigator().getCurrentScreen(true), 7);
    }

}
