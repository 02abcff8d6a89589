/*
 * Shows journeys that depart near a place. If the place is known, the search starts when the view
 * is created; otherwise onStart fetches the device position, and NearbyJourneysLoadListener stores
 * it and starts the same search. searchNearbyJourneys builds a train search request and hands its
 * results to the adapter through JourneyResultListener. Progress and error updates are posted
 * through runOnUiThread, so any thread can trigger them. Tapping a journey row starts a planner
 * search for that journey.
 */
package de.talnolor.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.NetworkException;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Place;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.trainsearch.SearchBase;
import de.talnolor.data.request.trainsearch.SearchFactory;
import de.talnolor.data.request.trainsearch.TrainResultListener;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.planner.PlannerSearchCallback;
import de.talnolor.ui.adapter.NearbyJourneyAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.NearbyJourneyView;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.LocationFetcher;

import java.util.List;

/**
 * Fragment for displaying a list of all nearby journeys which start from a given location
 */
public class NearbyJourneysScreen extends BaseFragment {


    /**
     * Start point of the search. It stays null until the constructor supplies it or
     * NearbyJourneysLoadListener writes it after a position fix.
     */
    Place location;
    private NearbyJourneyAdapter adapter;
    ProgressBar progressBar;

    private ViewGroup contentView;

    /**
     * backTarget is where back navigation returns. A null location defers the search to the
     * position fetch in onStart.
     */
    public NearbyJourneysScreen(AppAccessor appAccessor, BaseFragment backTarget, Place location) {
        super(appAccessor);
        this.location = location;
        adapter = new NearbyJourneyAdapter(appAccessor);

        requestMenuSetup();
        setBackTarget(backTarget);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_nearby_journeys, container, false);
        CustomListView listView = (CustomListView) contentView.findViewById(de.talnolor.common.R.id.result_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new JourneyClickListener());
        progressBar = (ProgressBar) contentView.findViewById(de.talnolor.common.R.id.progress_load);
        // With a known place the search starts at once; otherwise onStart, which runs after view
        // creation, fetches a position.
        if (location != null) {
            searchNearbyJourneys();
        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (location == null) {
            // The progress bar is shown before the fetch, so the wait for a position is visible.
            setLoading(true);
            new LocationFetcher(getActivity(), talnolorContext.getPermissionRequestHost(), null, new NearbyJourneysLoadListener(this), 0).start();
        }
    }

    final void searchNearbyJourneys() {
        // Reads location at call time; both callers only reach this point with a non-null
        // location.
        TrainSearchRequest req = new TrainSearchRequest();
        req.setStartLocation(location);
        req.setMaxPrice(5000);
        SearchBase searchProvider = SearchFactory.create(getContext(), req);
        // The listener is attached before startNearbySearch, so the first result callback has a
        // receiver.
        searchProvider.addListener(new JourneyResultListener());
        setLoading(true);
        searchProvider.startNearbySearch();
    }

    /**
     * Wraps the change in a ProgressVisibilityRunnable posted through runOnUiThread, so callers on
     * any thread can use it.
     */
    void setLoading(boolean loading) {
        runOnUiThread(new ProgressVisibilityRunnable(this, loading));
    }

    private class JourneyClickListener implements CustomListView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, View itemView, int pos) {
            // Rows that are not a NearbyJourneyView are ignored. The planner search receives the
            // navigator's previous tag together with the tapped journey.
            if (itemView instanceof NearbyJourneyView) {
                MatchedJourney journey = ((NearbyJourneyView)itemView).getJourney();
                PlannerSearchCallback callback = new PlannerSearchCallback(talnolorContext, NearbyJourneysScreen.this, talnolorContext.getNavigator().getPreviousTag(), journey);
                callback.search();
            }
        }

    }

    /**
     * Both onComplete and onRequestCancelled hide the progress bar, so either ending of the search clears the
     * loading state.
     */
    class JourneyResultListener implements TrainResultListener {

        public void onComplete() {
            setLoading(false);
        }

        @Override
        public void onRequestFinished() {
            setLoading(true);
        }

        @Override
        public void onData(byte[] data) {
            // not needed
        }

        @Override
        public void onResults(List<MatchedJourney> mJourneys) {
            // Replaces the adapter's journeys with each result list.
            adapter.setJourneys(mJourneys);
        }

        @Override
        public void onRequestCancelled() {
            setLoading(false);
        }

        @Override
        public void onError(RequestError error) {
            // Errors go through showError, which toasts only while the screen is visible and
            // always hides the progress bar.
            showError(ErrorMessages.getErrorMessage(getContext(), error));
        }

        @Override
        public void onNetworkError(NetworkException ae) {
            showError(ErrorMessages.getErrorMessage(getContext(), ae));
        }

        private void showError(CharSequence message) {
            runOnUiThread(new ShowErrorRunnable(NearbyJourneysScreen.this, message));
        }
    }

}
