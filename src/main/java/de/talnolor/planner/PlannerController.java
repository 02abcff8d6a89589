/*
 * Drives the journey planner screens: it holds the current request, runs connection searches and
 * opens the overview, details, navigation, map and time picker fragments. The main search goes
 * through an AbstractConnectionRequest whose SearchCallback publishes loading, success and error
 * states into two LiveData objects that the view models observe. searchWithStops takes a separate
 * path: a ConnectionSearchRequest runs on its own thread, a 300 ms timer and SearchResultAdapter
 * both end in setLoadingState, and results go to the caller's ResultListener. setRequestParams
 * must come before search, loadMore and showTimeSelection; refresh and scroll need a prior search.
 */
package de.talnolor.planner;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.NetworkException;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.Result;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionListener.ConnectionAction;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.connection.ConnectionSearchRequest;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.main.TimeListener;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.planner.details.JourneyDetailsFragment;
import de.talnolor.planner.navigate.NavigateFragment;
import de.talnolor.planner.overview.OverviewFragment;
import de.talnolor.ui.dialog.DateTimePickerFragment;
import de.talnolor.utils.ErrorMessages;

import java.util.Timer;

public class PlannerController {
    public interface ResultListener {
        void onMessage(String message);

        void onRequest(ConnectionRequest response);
    }

    /**
     * Every search shares this one instance with the overview view model and the callback, so a
     * new search replaces the data in place.
     */
    private final MutableLiveData<Result<ConnectionList>> resultLiveData = new MutableLiveData<>();
    private final MutableLiveData<Result<FullConnection>> detailsLiveData = new MutableLiveData<>();
    final Context context;
    private final AppAccessor activity;
    private final ScreenNavigator navigator;
    private final PlannerViewModels viewModels;

    private Timer timer;
    private ConnectionListener searchListener;
    /**
     * TimeSetListener changes this object in place, so the caller that passed it to
     * setRequestParams sees the new time and active values too.
     */
    private ConnectionRequest requestParams;
    private AbstractConnectionRequest connectionSearch;
    private ConnectionList lastResult = null;
    private ConnectionSearchRequest currentTask;

    public PlannerController(AppAccessor activity, ScreenNavigator navigator, PlannerViewModels viewModels) {
        this.activity = activity;
        this.context = activity.getContext();
        this.viewModels = viewModels;
        this.navigator = navigator;
    }

    public void setRequestParams(ConnectionRequest connectionRequest) {
        requestParams = connectionRequest;
    }

    public void search(BaseFragment parent) {
        if (requestParams == null) {
            throw new RuntimeException("setRequestParams() must be called before any action is performed");
        }
        // Clearing first publishes a loading state with no list, so the overview does not show
        // results of the previous search.
        clearResults();
        viewModels.getMapViewModel().loadResult(resultLiveData);
        viewModels.getRequestHolder().bindRequest(requestParams);
        OverviewFragment fragment = new OverviewFragment(parent, viewModels, this);
        navigator.replaceAt(fragment, parent, 7);
        runSearch();
    }

    private void clearResults() {
        lastResult = null;
        resultLiveData.setValue(Result.loading(null));
    }

    private void runSearch() {
        // Order matters: the old search loses its listener before it is cancelled, so its cancel
        // callback cannot write a "search cancelled" error into the LiveData now used by the new
        // search.
        cancelPreviousSearch();
        startNewSearch();
        connectionSearch.requestSearch();
    }

    private void cancelPreviousSearch() {
        if (connectionSearch != null) {
            connectionSearch.removeListener(searchListener);
            connectionSearch.cancel();
        }
    }

    private void startNewSearch() {
        connectionSearch = ConnectionRequestFactory.create(context, requestParams);
        searchListener = new SearchCallback();
        connectionSearch.addListener(searchListener);
    }

    public void refresh() {
        if (connectionSearch == null) {
            throw new RuntimeException("At least one search must be performed before refresh is possible");
        }
        connectionSearch.requestRefresh();
    }

    public void loadMore(FullConnection connection) {
        if (requestParams == null) {
            throw new RuntimeException("setRequestParams() must be called before any action is performed");
        }
        // Unlike refresh and scroll, loading more creates a search object on demand without
        // running a search first.
        if (connectionSearch == null) {
            startNewSearch();
        }
        connectionSearch.loadConnections(connection);
    }

    public void scroll(boolean later) {
        if (connectionSearch == null) {
            throw new RuntimeException("At least one search must be performed before scrolling is possible");
        }
        if (later) {
            connectionSearch.requestScrollDown();
        } else {
            connectionSearch.requestScrollUp();
        }
    }

    public void showTimeSelection(BaseFragment parent, boolean immediateSearch) {
        // Without request parameters the picker simply does not open; no exception is thrown.
        if (requestParams == null) {
            return;
        }
        // With no stored time, the picker opens at a new TalnolorDateTime.
        final TalnolorDateTime time = requestParams.getTime() == null ? new TalnolorDateTime() : requestParams.getTime();
        DateTimePickerFragment change = new DateTimePickerFragment(
                activity,
                parent,
                new TimeSetListener(immediateSearch),
                time, requestParams.isActive());
        navigator.push(change);
    }

    public void showDetails(BaseFragment parent, FullConnection connection) {
        detailsLiveData.setValue(Result.success(connection));
        viewModels.getDetailsViewModel().load(detailsLiveData);
        JourneyDetailsFragment ridingDetails = new JourneyDetailsFragment(
                parent, viewModels, this);
        navigator.replaceAt(ridingDetails, parent, 7);
    }

    public void showNavigate(BaseFragment parent, FullConnection connection) {
        viewModels.getNavigateViewModel().setJourney(connection);
        NavigateFragment page = new NavigateFragment(parent, viewModels, this);
        navigator.replaceAt(page, parent, 7);
    }

    public void reopenCurrentPage() {
        navigator.removeByTag(navigator.getPreviousTag());
    }

    public void showMap(BaseFragment parent, FullConnection connection, String title) {
        BasicMapScreen map = new BasicMapScreen(activity, parent);
        map.setTitle(title);
        map.showMapObject(map.showTrip(connection), false);
        navigator.replaceAt(map, parent, 7);
    }

    /**
     * Builds a fresh request from a new ConnectionRequestState and leaves requestParams and the
     * main search untouched; the time is explicitly set to null.
     */
    public void searchWithStops(BaseFragment request, Place start, Place destination, ResultListener responseListener) {
        ConnectionRequestState tmp = new ConnectionRequestState(false, true);
        ConnectionRequest connectionRequest = tmp.getOptions();
        connectionRequest.setStartLocation(start);
        connectionRequest.setTarget(destination);
        connectionRequest.setTime((TalnolorDateTime) null);
        startSearch(request, connectionRequest, responseListener);
    }

    /**
     * Any running stop search is cancelled first. The timer calls setLoadingState(true) after 300
     * ms unless a result arrives sooner, and the result's setLoadingState(false) stops the timer.
     */
    private void startSearch(BaseFragment parent, ConnectionRequest request, ResultListener handler) {
        cancelRunningSearch();
        SearchResultAdapter listener = new SearchResultAdapter(this, handler);
        currentTask = new ConnectionSearchRequest(activity, request, listener, parent, null);

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new RefreshTimerTask(this), 300);

        new Thread(currentTask).start();
    }

    /**
     * This affects only the searchWithStops task; the main search is stopped by
     * cancelPreviousSearch.
     */
    public void cancelRunningSearch() {
        if (currentTask != null) {
            currentTask.cancel();
        }
        currentTask = null;
    }

    /**
     * Stops any pending timer and passes the negated flag to the request holder, so true turns
     * loading off and false turns it on. After the first call the timer is gone, and later calls
     * only update the holder.
     */
    final synchronized void setLoadingState(final boolean startupHandler) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        viewModels.getRequestHolder().setLoading(!startupHandler);
    }

    /**
     * Applies a picked time and the active flag to the current request and rebinds it to the
     * request holder. It searches again only when the picker was opened with immediateSearch set.
     */
    private class TimeSetListener implements TimeListener {
        private final boolean refreshOnTime;

        public TimeSetListener(boolean searchIfTimeIsSet) {
            this.refreshOnTime = searchIfTimeIsSet;
        }

        @Override
        public void setTime(final TalnolorDateTime zeit, final boolean atd) {
            requestParams.setTime(zeit);
            requestParams.setActive(atd);
            viewModels.getRequestHolder().bindRequest(requestParams);
            if (refreshOnTime) {
                runSearch();
            }
        }
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so these callbacks have to arrive
     * there. List actions publish a loading state that still carries the last list, so the
     * overview keeps showing it; REFRESH_SINGLE drives the details LiveData instead.
     */
    private class SearchCallback extends NoOpConnectionListener {
        private FullConnection lastData;

        @Override
        public void onAction(ConnectionAction action) {
            // This is reset on every action, so a REFRESH_SINGLE that ends without onSearchResult
            // reports success with null rather than an older connection.
            lastData = null;
            switch (action) {
                case REFRESH_ALL:
                case SEARCH:
                case SCROLL_UP:
                case SCROLL_DOWN:
                    resultLiveData.setValue(Result.loading(lastResult));
                    break;
                case REFRESH_SINGLE:
                    detailsLiveData.setValue(Result.loading(null));
                    break;
            }
        }

        @Override
        public void onActionWithData(ConnectionAction action, ConnectionList list) {
            lastResult = list;
            resultLiveData.setValue(Result.loading(lastResult));
        }

        /**
         * Stores the data without publishing it; onActionDone posts the success state once the
         * action ends.
         */
        @Override
        public void onSearchResult(FullConnection connection, ConnectionList list) {
            lastData = connection;
            lastResult = list;
        }

        @Override
        public void onActionDone(ConnectionAction action) {
            switch (action) {
                case REFRESH_ALL:
                case SEARCH:
                case SCROLL_UP:
                case SCROLL_DOWN:
                    resultLiveData.setValue(Result.success(lastResult));
                    break;
                case REFRESH_SINGLE:
                    detailsLiveData.setValue(Result.success(lastData));
                    break;
            }
        }

        @Override
        public void onError(final RequestError result) {
            // A request error drops the list, so the error state carries no data; a network error
            // below keeps the last list.
            lastResult = null;
            showMessage(ErrorMessages.getErrorMessage(context, result));
        }

        @Override
        public void onNetworkError(NetworkException exception) {
            showMessage(ErrorMessages.getErrorMessage(context, exception));
        }

        @Override
        public void onRequestCancelled() {
            showMessage(context.getString(R.string.haf_search_cancelled));
        }

        /**
         * Every message is written to both LiveData objects, so the overview and the details
         * screen show the same error.
         */
        private void showMessage(String message) {
            resultLiveData.setValue(Result.error(message, lastResult));
            detailsLiveData.setValue(Result.error(message, null));
        }
    }
}
