package de.talnolor.planner;

import de.talnolor.data.Place;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.SearchStatus;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;

/**
 * Connects the location resolver with the planner: on the UI thread it clears the loading state and
 * then passes on the request or a status message.
 */
class SearchResultAdapter implements LocationResolver.ResolveCallback {
    final PlannerController planner;
    final PlannerController.ResultListener listener;

    SearchResultAdapter(PlannerController planner, PlannerController.ResultListener listener) {
        this.planner = planner;
        this.listener = listener;
    }

    @Override
    public void onSearchDone(RequestParams parameters) {
        AppUtils.runOnUiThread(() -> {
            planner.setLoadingState(false);
            listener.onRequest((ConnectionRequest) parameters);
        });
    }

    @Override
    public void onSearchStatus(RequestParams parameter, SearchStatus parentParams, Place data) {
        AppUtils.runOnUiThread(() -> {
            planner.setLoadingState(false);
            listener.onMessage(ErrorMessages.getErrorMessage(planner.context, parentParams, data));
        });
    }
}
