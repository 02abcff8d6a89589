/*
 * Result screen for a train search. executeSearch builds a search from the request, switches it
 * between online and offline sources where that is possible, registers SearchCallback and starts
 * it. The callbacks store the returned journeys and hand them to TrainSearchAdapter, put error
 * messages into the empty view, and toggle progress through ProgressRunnable on the UI thread. A
 * single result opens its details at once when an option allows this, and tapping a row opens that
 * journey's details. The parent screen serves as the back target and as the parent of the instant
 * details.
 */
package de.talnolor.trainsearch.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Connection;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.trainsearch.SearchBase;
import de.talnolor.data.request.trainsearch.SearchFactory;
import de.talnolor.data.request.trainsearch.SwitchableSearch;
import de.talnolor.data.request.trainsearch.TrainResultListener;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.trainsearch.TrainSearchAdapter;
import de.talnolor.ui.dialog.JourneyDetailsScreen;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainSearchOverviewScreen extends BaseFragment {
    private final BaseFragment parent;
    TrainSearchAdapter resultAdapter;
    /**
     * Starts as an empty list. Each onResults call replaces it rather than copying it.
     */
    private List<MatchedJourney> results;
    private SearchCallback adapter;
    /**
     * Set by executeSearch from whether the switchable search ended on its secondary source;
     * controls the offline notice.
     */
    private boolean offline;
    private TextView headerView;
    private TrainSearchRequest request;
    private View offlineView;

    public TrainSearchOverviewScreen(AppAccessor appAccessor, BaseFragment parent) {
        super(appAccessor);
        this.parent = parent;
        setTitle(appAccessor.getContext().getResources().getString(de.talnolor.common.R.string.haf_nav_title_trainsearch));
        adapter = new SearchCallback();
        resultAdapter = new TrainSearchAdapter(appAccessor);
        results = new ArrayList<>(0);
        requestMenuSetup();
        setBackTarget(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(de.talnolor.android.R.layout.haf_screen_train_search_overview, container, false);
        ListView trainSearchResults = v.findViewById(de.talnolor.common.R.id.list_train_search_result);
        trainSearchResults.setAdapter(resultAdapter);
        trainSearchResults.setOnItemClickListener(new ItemClickListener());
        headerView = v.findViewById(de.talnolor.common.R.id.header_trainsearch_overview);
        offlineView = v.findViewById(de.talnolor.common.R.id.text_offline);
        // The view may be created after executeSearch has already set offline, so the notice is
        // applied here as well as in showResults.
        ViewHelper.setVisibleOrGone(offlineView, offline);
        return v;
    }

    public void executeSearch(TrainSearchRequest request, boolean online) {
        this.request = request;
        SearchBase search = SearchFactory.create(getContext(), request);
        // Only switchable searches honour the online choice. Any other search runs as created and
        // leaves offline unchanged.
        if (search instanceof SwitchableSearch) {
            SwitchableSearch switchableSearch = (SwitchableSearch) search;
            RequestError result = switchableSearch.switchTo(online);
            // offline search is unavailable: fall back to the online search
            if (!online && result.getErrorCode() == RequestError.ErrorCode.DEVICE_OFFLINE) {
                result = switchableSearch.switchTo(true);
                // After the retry online, a toast tells the user about the fallback, but only when
                // the switch reports no error.
                if (result.isNone()) {
                    final String warnMsg = getContext().getResources().getString(de.talnolor.common.R.string.haf_offline_fallback_hint);
                    ViewHelper.showToast(talnolorContext.getContext(), warnMsg, false);
                }
            }
            offline = switchableSearch.isUsingSecondary();
        }
        search.addListener(adapter);
        // The result listener is registered and loading is switched on before the search starts,
        // so early callbacks are not missed and cannot be overtaken by the loading switch.
        setLoading(true);
        search.startSearch();
    }

    @Override
    public void onScreenResumed() {
        String name = "";
        final String headerFormat = getContext().getResources().getString(de.talnolor.common.R.string.haf_trainsearch_overview_header);
        // Example: train number 123 gives the header text, a space, then "123" in quotes. This
        // relies on executeSearch having set request before the screen resumes.
        name = "\"" + request.getTrainNumber() + "\"";
        final String header = headerFormat + " " + name;
        headerView.setText(header);

    }

    private void showResults() {
        resultAdapter.setJourneys(results);
        resultAdapter.notifyDataSetChanged();
        ViewHelper.setVisibleOrGone(offlineView, offline);
    }

    private void showMessage(String message) {
        resultAdapter.setMessage(message);
        setLoading(false);
    }

    /**
     * Posts the flag to the UI thread, so callers on any thread can toggle progress; synchronized
     * serialises the posting.
     */
    private synchronized void setLoading(boolean loading) {
        runOnUiThread(new ProgressRunnable(this, loading));
    }

    /**
     * Replaces this screen with the details screen in the navigator, passing on the given parent
     * and request code.
     */
    private void openDetails(Connection item, BaseFragment parent, int requestCode) {
        JourneyDetailsScreen jd = new JourneyDetailsScreen(talnolorContext, parent, item, null);
        talnolorContext.getNavigator().replaceAt(jd, this, requestCode);
    }

    private class SearchCallback implements TrainResultListener {

        @Override
        public void onError(RequestError error) {
            // Errors only change the empty view's text and stop progress; the result list stays as
            // it was.
            showMessage(ErrorMessages.getErrorMessage(getContext(), error));
        }

        @Override
        public void onNetworkError(NetworkException e) {
            showMessage(getContext().getResources().getString(de.talnolor.android.R.string.haf_error_unknown));
        }

        @Override
        public void onRequestFinished() {
            setLoading(false);
            // With exactly one result and the option enabled (default true), the list is skipped
            // and the details open directly, with the request screen as parent and code 9. The
            // cast requires each result to be a Connection.
            if (results.size() == 1 && AppConfig.getInstance().getBooleanOption("TRAINSEARCH_INSTANT_DETAILS", true)) {
                openDetails((Connection) results.get(0), parent, 9);
            }
        }

        @Override
        public void onRequestCancelled() {
            setLoading(false);
        }

        @Override
        public void onResults(List<MatchedJourney> results) {
            // Replaces the list reference, and showResults hands that same list to the adapter.
            TrainSearchOverviewScreen.this.results = results;
            showResults();
        }

        @Override
        public void onData(byte[] bytes) {
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem returns null for the empty-view row, which fails the instanceof check, so
            // tapping that row does nothing.
            Object it = resultAdapter.getItem(position);
            if (it instanceof Connection) {
                openDetails((Connection) it, TrainSearchOverviewScreen.this, 7);
            }
        }
    }
}
