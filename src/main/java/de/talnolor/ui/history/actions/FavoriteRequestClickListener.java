/*
 * Handles a tap on a stored station board request. A favorite entry is tracked, a new request is
 * built from the stored one with its time cleared, and ConnectionNavigator.openLocationRequest
 * launches it with the activity, navigator and permission host from the app accessor. Entries
 * holding other request types are ignored.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.history.adapter.HistoryAdapter;

public class FavoriteRequestClickListener implements HistoryAdapter.OnItemClickListener<RequestParams> {

    private AppAccessor app;

    public FavoriteRequestClickListener(AppAccessor accessor) {
        app = accessor;
    }

    @Override
    public void onItemClick(View view, StoredEntry<RequestParams> entry) {
        if (!(entry.getValue() instanceof StationBoardRequest)) {
            return;
        }
        // Only favorites raise a tracking event; plain history entries open without one.
        if (entry.isFavorite()) {
            Tracking.trackEvent("use-favorite");
        }

        StationBoardRequest request = new StationBoardRequest((StationBoardRequest) entry.getValue());

        request.setTime((TalnolorDateTime) null);

        ConnectionNavigator.openLocationRequest(
            app.getActivity(),
            app.getNavigator(),
            app.getPermissionRequestHost(),
            request
        );
    }
}
