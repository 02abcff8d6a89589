/*
 * Derives the station table's display state as LiveData from a StationTableModel. The request and
 * the route result are mapped into the table, status, empty state, titles and enable flags. Two
 * MediatorLiveData instances recompute the title text and the filtered entries whenever either of
 * their sources changes. Entries are filtered by product flags and marked by whether any entry
 * differs from the requested time and whether any carries timing data. As with any
 * Transformations.map result, the mapped values compute only while they have active observers.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.journey.filter.JourneyFilter;
import de.talnolor.location.stationtable.entries.StationTableData;
import de.talnolor.utils.StationBoardUtils;
import de.talnolor.utils.livedata.CombinedLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Derives the station table's display state from its request and its result.
 */
public class StationTableViewModel {

    /**
     * The model that every derived value reads from. The mapper helpers reach it through this
     * field, for example to get the preferences for titles.
     */
    StationTableModel source;

    private final LiveData<Route> stationTable;
    private final MediatorLiveData<String> titleText;
    private final LiveData<ResultStatus> status;
    private final LiveData<Boolean> emptyState;

    private final CombinedLiveData filterEnabled;
    private final CombinedLiveData filterEnabledAll;

    private final LiveData<String> title;
    private final LiveData<String> subtitle;
    private final MediatorLiveData<StationTableData> entries;

    public StationTableViewModel(StationTableModel source) {
        this.source = source;

        stationTable = Transformations.map(source.getStationResult(), new ResultExtractor(this));
        titleText = new MediatorLiveData<>();

        // One observer serves both sources because it rereads both current values on every change.
        // Whichever source fires, the title reflects the latest request and result.
        TitleTextObserver titleTextObserver = new TitleTextObserver();
        titleText.addSource(getRequest(), titleTextObserver);
        titleText.addSource(source.getStationResult(), titleTextObserver);

        status = Transformations.map(source.getStationResult(), new StatusExtractor(this));

        emptyState = Transformations.map(source.getStationResult(), new EmptyResultMapper(this));

        LiveData<Boolean> real = Transformations.map(source.getRequestSource(), new RequestRealtimeMapper(this));

        LiveData<Boolean> loaded = Transformations.map(getStatus(), new NotLoadingMapper(this));
        // BooleanInverter turns a null combined status into true here.
        LiveData<Boolean> loading = Transformations.map(source.getCombinedStatus(), new BooleanInverter(this));

        // How the four flags combine into one Boolean is decided by CombinedLiveData.
        filterEnabled = new CombinedLiveData(real, loaded, source.getSearchRunning(), loading);
        // Same inputs as filterEnabled, except the offline flag takes the place of the inverted
        // combined status.
        filterEnabledAll = new CombinedLiveData(real, loaded, source.getSearchRunning(), source.getOfflineFlag());

        title = Transformations.map(getRequest(), new TitleTextMapper(this));
        subtitle = Transformations.map(getRequest(), new SubtitleTextMapper(this));

        // Recomputed on result changes and on product selection changes, so changing the filter
        // re-filters the current route without a new request.
        entries = new MediatorLiveData<>();
        final EntriesObserver cacher = new EntriesObserver();
        entries.addSource(source.getStationResult(), cacher);
        entries.addSource(source.getOverviewState().getSelectedFlags(), cacher);
    }

    /**
     * Filters the route by product flags: the selected flags if set, otherwise the available
     * flags, otherwise 0. A null route gives an empty list, and both derived flags are false for
     * it.
     */
    public StationTableData buildEntries(Route route) {
        List<RouteLeg> filteredEntries = new ArrayList<>();
        if (route != null) {

            int giveMeFlags = 0;

            if (source.getOverviewState().getSelectedFlags().getValue() != null) {
                giveMeFlags = source.getOverviewState().getSelectedFlags().getValue();
            } else if (source.getOverviewState().getAvailableFlags().getValue() != null) {
                giveMeFlags = source.getOverviewState().getAvailableFlags().getValue();
            }

            JourneyFilter filter = new JourneyFilter();

            filteredEntries = filter.filterByFlags(route, giveMeFlags);
        }

        // The list is wrapped as unmodifiable so holders of the cached entries cannot change it.
        return new StationTableData(route, Collections.unmodifiableList(filteredEntries), hasUnmatchedEntries(filteredEntries), hasTimedEntries(filteredEntries));
    }

    /**
     * Returns true at the first entry whose time does not match the requested time according to
     * StationBoardUtils.isSameDepartureTime. An empty list gives false. A null request passes a
     * null date, and the flag named departure comes from isArrival().
     */
    private boolean hasUnmatchedEntries(List<RouteLeg> entries) {
        TalnolorDateTime date = getRequest().getValue() != null ? getRequest().getValue().getTime() : null;
        boolean departure = isArrival();

        for (RouteLeg entry : entries) {

            if (!StationBoardUtils.isSameDepartureTime(entry, date, departure)) {
                return true;
            }

        }

        return false;
    }

    /**
     * True when there is no request or when the request reports isActive. The title text and the
     * mappers use the same null-or-active rule to pick their text.
     */
    private boolean isArrival() {
        return getRequest().getValue() == null || getRequest().getValue().isActive();
    }

    /**
     * False without a request. Otherwise, when isArrival() is true, an entry counts once its
     * part's index is 0 or more; when it is false, a capacity of 0 or more counts. The first match
     * returns true.
     */
    private boolean hasTimedEntries(List<RouteLeg> entries) {
        if (getRequest().getValue() != null) {
            boolean departure = isArrival();

            for (RouteLeg entry : entries) {
                Part part = entry.getPart();

                if (departure ? part.getIndex() >= 0 : part.getCapacity() >= 0) {
                    return true;
                }

            }

        }

        return false;
    }

    public LiveData<StationBoardRequest> getRequest() {
        return source.getRequestSource();
    }

    /**
     * Reposts the current request unchanged so the request's observers run again. LiveData
     * dispatches even an identical value, and postValue lets this be called from any thread.
     */
    public void refresh() {
        source.getRequestSource().postValue(source.getRequestSource().getValue());
    }

    public LiveData<Result<Route>> getResultState() {
        return source.getStationResult();
    }

    public LiveData<Route> getStationTable() {
        return stationTable;
    }

    public LiveData<String> getTitleText() {
        return titleText;
    }

    public LiveData<ResultStatus> getStatus() {
        return status;
    }

    public LiveData<Boolean> getFilterEnabled() {
        return filterEnabled;
    }

    public LiveData<Boolean> getFilterEnabledAll() {
        return filterEnabledAll;
    }

    public LiveData<Boolean> getSortEnabled() {
        return source.getRequestPendingFlag();
    }

    public LiveData<Boolean> getFavoriteEnabled() {
        return source.getSearchRunning();
    }

    /**
     * The same combined status that, inverted, feeds filterEnabled.
     */
    public LiveData<Boolean> getMoreEnabled() {
        return source.getCombinedStatus();
    }

    public LiveData<Boolean> getDetailEnabled() {
        return source.getOfflineFlag();
    }

    public LiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<String> getSubtitle() {
        return subtitle;
    }

    public LiveData<StationTableData> getEntries() {
        return entries;
    }

    /**
     * Uses the result's message as the title text. Without a message, it falls back to the
     * preferences' empty text, chosen by the null-or-active request rule.
     */
    private class TitleTextObserver implements Observer<Object> {
        @Override
        public void onChanged(Object ignored) {
            Result<Route> result = source.getStationResult().getValue();
            StationBoardRequest request = source.getRequestSource().getValue();

            String titleText = result != null ? result.message : null;
            if (titleText == null) {
                titleText = source.getPreferences().getEmptyText(request == null || request.isActive());
            }

            // postValue, so the title reaches observers on the main thread after this returns.
            StationTableViewModel.this.titleText.postValue(titleText);
        }
    }

    /**
     * Handles both result and selection changes, and tells them apart by the argument's type. A
     * LOADING result whose route equals the one already shown is skipped, so the list is not
     * rebuilt during a reload. A finished result uses its own route. Selection changes, and
     * results without a route, use the mapped station table's current value.
     */
    private class EntriesObserver implements Observer<Object> {
        @Override
        public void onChanged(Object ignored) {
            // The mapped table observes the same result and may not yet hold this result's route,
            // so a finished result's own data replaces it below.
            Route data = getStationTable().getValue();

            if (ignored instanceof Result) {
                Result<Route> result = (Result<Route>) ignored;
                Route arg = result.data;

                if (result.status == ResultStatus.LOADING) {
                    StationTableData cache = entries.getValue();

                    // keep the shown entries while the same data is reloading
                    if (arg instanceof Route && cache != null && arg.equals(cache.route)) {
                        return;
                    }

                } else if (arg instanceof Route) {
                    data = arg;
                }

            }

            // setValue needs the main thread, which is where MediatorLiveData delivers source
            // changes.
            entries.setValue(buildEntries(data));
        }
    }

}
