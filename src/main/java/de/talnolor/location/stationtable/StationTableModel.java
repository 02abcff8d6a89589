/*
 * Wraps a repository so one station table, either departures or arrivals, can read its request,
 * result and settings, and drives the searches for it. SearchController builds a single paging
 * request from the current request source, picks a source by search mode, posts a loading result
 * and then lets SearchCallback post success or error results into the same result LiveData.
 * Separate flags publish whether the request is a CompositeSearchJob, whether its secondary source
 * was active on the last run, and whether a P2W request is pending. The view model returned by
 * getActions is created on first use and shared afterwards.
 */
package de.talnolor.location.stationtable;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.common.R;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Result;
import de.talnolor.data.Route;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.p2w.P2wService;
import de.talnolor.data.request.p2w.ToastP2wListener;
import de.talnolor.data.request.source.CompositeSearchJob;
import de.talnolor.data.request.source.PagingRequest;
import de.talnolor.data.request.source.RequestFactory;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.request2.OptionsDescriptionHelper;
import de.talnolor.location.request2.RequestLiveDataHolder;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.ViewHelper;
import de.talnolor.utils.livedata.CombinedLiveData;
import de.talnolor.utils.livedata.InitialValueLiveData;

/**
 * Connects a station table UI with the requests, results and settings of the repository.
 */
public class StationTableModel {

    /** Handle original sources of data. */
    private final de.talnolor.location.StationTableViewModel repository;

    /** Handle searches on these sources of data. */
    private final SearchController searchController;

    // selects which request and result of the repository are used
    private final boolean isStationBoard;

    /** Handle this UI's appearance and actions. */
    // created lazily
    private StationTableViewModel actions;

    /** Handle this UI's descriptions. */
    private final StationTableStrings preferences;

    /**
     * True when the active request is a CompositeSearchJob, the only type whose source search
     * switches; it stays false until ensureRequest creates a request.
     */
    private final MutableLiveData<Boolean> searchRunning;

    /**
     * Merges searchRunning with whether the history holds relation info for the current request;
     * built once in the constructor.
     */
    private final LiveData<Boolean> combinedStatus;
    /**
     * Set after each search that did not fail; it is true only when the active CompositeSearchJob
     * reports its secondary source as active.
     */
    private final MutableLiveData<Boolean> offlineFlag;
    /**
     * Raised by startRequest and lowered by every terminal callback of RequestCallback.
     */
    private final MutableLiveData<Boolean> requestPending;

    /**
     * Follows the same request source that getRequestSource returns, with an
     * OptionsDescriptionHelper for its description.
     */
    private final RequestLiveDataHolder statusTracker;

    public StationTableModel(Context context, de.talnolor.location.StationTableViewModel repository,
            boolean withProducts) {
        this.repository = repository;
        // withProducts fixes the source pair for the whole lifetime: true reads the departure
        // request and main results, false reads the arrival request and extra results.
        this.isStationBoard = withProducts;
        // The controller holds the application context, which stays valid for strings, toasts and
        // request callbacks that may arrive after the calling screen is gone.
        this.searchController = new SearchController(context.getApplicationContext());

        this.preferences = new StationTableStrings(context);

        // All three flags start false, so observers get a defined value before any search runs.
        this.searchRunning = new InitialValueLiveData<>(false);
        this.offlineFlag = new InitialValueLiveData<>(false);
        this.requestPending = new InitialValueLiveData<>(false);

        this.statusTracker = new RequestLiveDataHolder(this.getRequestSource(),
                new OptionsDescriptionHelper(context));

        // For every new request value, switchMap stops following the history entry of the previous
        // request and follows the entry of the new one; map then yields true only when that entry
        // is a RequestHistoryEntry with relation info.
        LiveData<Boolean> hasRelationStatus =
                Transformations.map
                        (
                        Transformations.switchMap(this.getRequestSource(),
                                StationTableModel::touchRelationRequest),
                        StationTableModel::hasRelationInfo
                        );

        this.combinedStatus = new CombinedLiveData(this.searchRunning, hasRelationStatus);
    }

    /**
     * Looks up the history entry for the given request.
     */
    private static LiveData<StoredEntry> touchRelationRequest(StationBoardRequest input) {
        // The raw cast adapts the history entry LiveData to the LiveData<StoredEntry> type that
        // switchMap expects here.
        return (LiveData) HistoryProvider.getRelationHistory().getLiveEntry(input);
    }

    /**
     * Whether the history entry holds relation info.
     */
    private static Boolean hasRelationInfo(StoredEntry input) {
        // A null entry or any other StoredEntry type gives false, so a request without history
        // counts as having no relation info.
        return input instanceof RequestHistoryEntry
                && ((RequestHistoryEntry) input).getRelationInfo() != null;
    }

    public SearchController getSearchController() {
        return this.searchController;
    }

    MutableLiveData<StationBoardRequest> getRequestSource() {
        if (this.isStationBoard) {
            return this.repository.getDepartureRequest();
        } else {
            return this.repository.getArrivalRequest();
        }
    }

    MutableLiveData<Result<Route>> getStationResult() {
        if (this.isStationBoard) {
            return this.repository.getMainResults();
        } else {
            return this.repository.getExtraResults();
        }
    }

    public StationTableSettings getStationBoardSettings() {
        return this.repository.getStationTable();
    }

    public ProductFilterState getOverviewState() {
        return this.repository.getProductFilter();
    }

    public StationTableViewModel getActions() {
        // prevent extra construction
        if (this.actions == null) {
            // Created on the first call and reused afterwards, so every caller observes the same
            // view model; it receives this model.
            this.actions = new StationTableViewModel(this);
        }

        return this.actions;
    }

    /** Sets a loading result, optionally keeping the previous data. */
    private void setOfflineResult(boolean mustHaveData) {
        // getValue returns the last value set on the main thread, so a result posted but not yet
        // delivered is not seen here.
        Result<Route> prev = getStationResult().getValue();
        // With mustHaveData false, or no earlier result, the loading result carries null data; a
        // refresh with keepResult true keeps the last route visible while loading.
        Result<Route> progressResult = Result.loading(
                mustHaveData && prev != null ? prev.data : null);

        // postValue lets this run from any thread; if several posts happen before the main thread
        // runs them, observers receive only the last one.
        getStationResult()
                .postValue(progressResult);
    }

    /** Sets an error result, optionally keeping the previous data. */
    final void setErrorMessage(String message, boolean mustHaveData) {
        Result<Route> prev = getStationResult().getValue();
        // Error results follow the same rule: previous route data is kept only when it is asked
        // for and present.
        Result<Route> errorResult = Result.error(message,
                mustHaveData && prev != null ? prev.data : null);

        getStationResult().postValue(errorResult);
    }

    void storeStation(Route location) {
        // Each page replaces any loading or error state with a success result holding only that
        // route.
        Result<Route> updatedResult = Result.success(location);
        getStationResult().postValue(updatedResult);
    }

    /**
     * Whether the active request is a {@link CompositeSearchJob}.
     */
    LiveData<Boolean> getSearchRunning() {
        return searchRunning;
    }

    /**
     * Combines {@link #getSearchRunning()} with whether relation info exists for the request.
     */
    LiveData<Boolean> getCombinedStatus() {
        return combinedStatus;
    }

    /**
     * Indicates whether the last search returned an offline result.
     */
    LiveData<Boolean> getOfflineFlag() {
        return offlineFlag;
    }

    /** Indicates whether a request started by {@link SearchController#startRequest()} is running. */
    LiveData<Boolean> getRequestPendingFlag() {
        return requestPending;
    }

    public StationTableStrings getPreferences() {
        return preferences;
    }

    public RequestLiveDataHolder getStatusTracker() {
        return this.statusTracker;
    }

    /**
     * Creates and runs a {@link de.talnolor.data.request.source.PagingRequest} for the current
     * request source. Controls only one search at a time.
     */
    public class SearchController {

        final Context context;

        // outer view model, used by SearchCallback
        final StationTableModel viewModel = StationTableModel.this;

        private PagingRequest activeRequest;

        public SearchController(Context context) {
            this.context = context;
        }

        private void ensureRequest() {
            // pick input to accept
            StationBoardRequest input = getRequestSource().getValue();
            // Only one request is created: once activeRequest is set, later calls return here, so
            // the request keeps the input it was built from even if the request source changes
            // later. A null input leaves no request.
            if (activeRequest != null || input == null) {
                // no new actions
                return;
            }

            activeRequest = RequestFactory.createRequest(context, input);
            // searchRunning turns true only for a CompositeSearchJob, the one request type that
            // search can switch between sources.
            searchRunning.postValue(activeRequest instanceof CompositeSearchJob);

            // pick up results from here
            activeRequest.addListener(new SearchCallback(this));
        }

        /**
         * Starts a search.
         *
         * @param mode how to decide which data to search
         * @param keepResult whether the previous result data is kept while loading
         */
        public synchronized void search(TalnolorDataTypes.SearchMode mode, boolean keepResult) {
            // Under the instance lock, two callers cannot both create a request or interleave
            // switching and loading.
            this.ensureRequest();
            if (this.activeRequest == null) {
                // Without a request there is nothing to run, so an empty error message is posted,
                // keeping old data when keepResult is true.
                setErrorMessage("", keepResult);
                return;
            }

            // err stays null for a request that is not a CompositeSearchJob, so every mode falls
            // through to loading without any switch.
            RequestError err = null;
            if (mode == TalnolorDataTypes.SearchMode.ONLINE_ONLY) {
                if (this.activeRequest instanceof CompositeSearchJob) {
                    // ONLINE_ONLY tries only switchTo(false) and reports its failure without
                    // trying the other source.
                    err = ((CompositeSearchJob) this.activeRequest).switchTo(false);
                }
            } else if (mode == TalnolorDataTypes.SearchMode.ONLINE_PREFERRED) {
                if (this.activeRequest instanceof CompositeSearchJob) {
                    err = ((CompositeSearchJob) this.activeRequest).switchTo(false);
                    if (err.isError()) {
                        // If switchTo(false) fails, switchTo(true) is tried and a toast shows the
                        // fallback hint; if the second switch also fails, its error is the one
                        // that gets reported.
                        err = ((CompositeSearchJob) this.activeRequest).switchTo(true);
                        String message = context.getResources()
                                .getString(R.string.haf_offline_fallback_hint);
                        ViewHelper.showToast(this.context, message, false);
                    }
                }
            } else if (mode == TalnolorDataTypes.SearchMode.OFFLINE_PREFERRED) {
                if (this.activeRequest instanceof CompositeSearchJob) {
                    err = ((CompositeSearchJob) this.activeRequest).switchTo(true);
                    if (err.isError()) {
                        // The reverse order of ONLINE_PREFERRED: true is tried first, false
                        // second, and no toast is shown on fallback.
                        err = ((CompositeSearchJob) this.activeRequest).switchTo(false);
                    }
                }
            } else if (mode == TalnolorDataTypes.SearchMode.OFFLINE_ONLY) {
                // The result of the offline-only run is passed on to the error branch.
                if (this.activeRequest instanceof CompositeSearchJob) {
                    err = ((CompositeSearchJob) this.activeRequest).switchTo(true);
                }
            }

            // inform about errors or trigger an update
            if (err != null && err.isError()) {
                // A failed switch posts an error that keeps the previous data, and no page is
                // loaded.
                String errorMessage = ErrorMessages.getErrorMessage(this.context, err);
                setErrorMessage(errorMessage, true);
            } else {
                // publish status on metadata
                offlineFlag.postValue(activeRequest instanceof CompositeSearchJob
                        && ((CompositeSearchJob) activeRequest).isSecondaryActive());
                // The loading result is posted before loadNext, so a page that SearchCallback
                // posts comes after it and replaces the loading state.
                setOfflineResult(keepResult);
                this.activeRequest.loadNext();
            }
        }

        public void refreshSearch() {
            // With REQUEST_NOW_SETS_NOW_MODE false (the default is true), a request time in the
            // past is moved to now: a 10:00 request refreshed at 10:15 becomes a 10:15 request,
            // while a future time stays as it is.
            if (!AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true)) {
                // move a past request time to now
                StationBoardRequest input = getRequestSource().getValue();
                if (input != null) {
                    TalnolorDateTime now = new TalnolorDateTime();
                    TalnolorDateTime time = input.getTime();
                    if (time != null && now.getMillis() > time.getMillis()) {
                        input.setTime(now);
                    }
                    // In this branch, refresh on the actions runs for any non-null input, even
                    // when the time was not changed.
                    getActions().refresh();
                }
            }
            else if (getRequestSource().getValue() != null
                    && getRequestSource().getValue().getTime() == null) {
                // With the option on, the actions are refreshed only when the request has no time
                // set.
                getActions().refresh();
            }

            // Both branches end in an online-preferred search that keeps the shown result while
            // loading.
            this.search(TalnolorDataTypes.SearchMode.ONLINE_PREFERRED, true);
        }

        /**
         * Loads the previous page of the active request, or sets an error result if there is none.
         */
        public void cancelSearch() {
            // Posts a loading result with the previous data kept, then asks the request for its
            // previous page; without an active request, an error with the message "no data" is
            // posted, also keeping the old data.
            if (activeRequest != null) {
                setOfflineResult(true);
                activeRequest.loadPrevious();
                getActions().refresh();
            } else {
                setErrorMessage("no data", true);
            }
        }

        /**
         * Starts a P2W request for the current request source.
         */
        public void startRequest() {
            StationBoardRequest input = getRequestSource().getValue();

            if (input != null) {
                // The pending flag is raised only when a request source value exists; a null input
                // leaves it unchanged.
                requestPending.postValue(true);
                P2wService service = new P2wService(context);

                RequestHistoryEntry storedResult = HistoryProvider.findRequestEntry(input);
                // A history entry with URL info lets the download be requested directly; otherwise
                // requestTime is called with the request itself.
                if (storedResult != null && storedResult.getUrlInfo() != null) {
                    service.requestDownload(storedResult.getUrlInfo(), new RequestCallback());
                } else {
                    service.requestTime(input, new RequestCallback());
                }
            }
        }

        /**
         * Keeps the base ToastP2wListener handling for each outcome and then clears
         * requestPending, so the flag drops on error, network error, finish and cancellation
         * alike.
         */
        private class RequestCallback extends ToastP2wListener {

            RequestCallback() {
                super(SearchController.this.context);
            }

            @Override
            public void onError(RequestError error) {
                super.onError(error);
                onRequestDone();
            }

            @Override
            public void onNetworkError(NetworkException exception) {
                super.onNetworkError(exception);
                onRequestDone();
            }

            @Override
            public void onRequestFinished() {
                super.onRequestFinished();
                onRequestDone();
            }

            @Override
            public void onRequestCancelled() {
                super.onRequestCancelled();
                onRequestDone();
            }

            private void onRequestDone() {
                // postValue lets the flag be cleared from whichever thread the service calls back
                // on.
                requestPending.postValue(false);
            }

        }

    }
}
