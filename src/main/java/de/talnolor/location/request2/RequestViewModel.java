/*
 * Holds the station board request the UI edits, publishes changes through a LiveData, and persists
 * parts of the request to the key-value store named AbfahrtRequest. Construction either adopts a
 * given request or rebuilds one from storage. Because of the static initialized flag, the first
 * instance in the process ignores the stored time and direction. setParams is the path that
 * copies, normalises direction, publishes and saves. setActive and setTime publish in place
 * without saving. Readers get copies through getParams, copyRequest and getTime.
 */
package de.talnolor.location.request2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.app.AppConfig;
import de.talnolor.k.options.ToggleState;
import de.talnolor.k.timepicker.DateTimeProxy;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.source.PageListenerSource;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

/**
 * Stores the state of an abfahrt-request
 */
public class RequestViewModel implements PageListenerSource, DateTimeProxy, ToggleState {

    /**
     * The live request. Getters hand out copies, while setActive and setTime mutate this object
     * and re-post the same instance.
     */
    private StationBoardRequest request;
    private final MutableLiveData<StationBoardRequest> requestData = new MutableLiveData<>();
    /**
     * Keys used: rp (serialized request), station (start location label), time (millis as a
     * decimal string) and departure ("true" or "false").
     */
    private final KeyValueStore logger = Storage.open("AbfahrtRequest");
    /**
     * Static, so it is shared by all instances. It stays false until the first constructor
     * finishes, which makes createTime and readDeparture ignore stored values for that first
     * restore.
     */
    private static boolean initialized;

    @Override
    public StationBoardRequest getParams() {
        return copyRequest();
    }

    public RequestViewModel(StationBoardRequest request) {
        // With no request given, state is rebuilt from storage and posted without being saved
        // again. A given request goes through setParams, which also persists it.
        if (request == null) {
            restoreState();
            requestData.postValue(this.request);
        } else {
            setParams(request);
        }
        initialized = true;
    }

    public RequestViewModel() {
        this(null);
    }

    private void restoreState() {
        // Stored options are reused only when REQUEST_KEEP_OPTIONS is on. Even then, time and
        // direction are recomputed rather than taken from the serialized request.
        if (AppConfig.getInstance().getBooleanOption("REQUEST_KEEP_OPTIONS", false)) {
            String serialized = logger.getString("rp");
            if (serialized != null) {
                request = RequestParams.parseAs(StationBoardRequest.class, serialized);
                request.setTime(createTime(!initialized));
                request.setActive(readDeparture(!initialized));
            }
        }
        // Fallback used when the option is off or no serialized request was stored.
        if (request == null) {
            request = new StationBoardRequest(loadStartStation(), createTime(!initialized), readDeparture(!initialized));
        }
    }

    private Place loadStartStation() {
        String startId = logger.getString("station");
        Place startLocation = null;
        // The stored label is looked up as a Place in location history. The start location is
        // restored only if history still has it and the config does not hide the start location.
        if (!AppConfig.getInstance().getBooleanOption("STATION_TABLE_HIDE_START_LOCATION", false) && startId != null) {
            StoredEntry<Place> location = HistoryManager.getLocations().getEntry(new Place(startId));
            if (location != null) {
                startLocation = location.getValue();
            }
        }
        // A missing or hidden entry is removed from storage, so later restores skip the lookup.
        if (startLocation == null) {
            logger.remove("station");
        }
        return startLocation;
    }

    /**
     * Returns either null or a time. With REQUEST_NOW_SETS_NOW_MODE at its default of true, the
     * first instance reads no stored time and returns null. On a later instance with a stored time
     * and REQUEST_ON_START_SET_CURRENT_SEARCH_TIME off, the stored millis are used. If ..._IF_PAST
     * is on instead, the current time is kept unless the stored time's minutes are greater than
     * the current minutes.
     */
    private TalnolorDateTime createTime(boolean suppressStored) {
        TalnolorDateTime initialTime = null;
        boolean runStartInNowMode = AppConfig.getInstance().getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true);
        // With now mode off, the result starts as the current time, and the stored time is read
        // even on the first instance.
        if (!runStartInNowMode) {
            initialTime = new TalnolorDateTime();
        }
        String timeEntry = (!runStartInNowMode || !suppressStored) ? logger.getString("time") : null;
        if (timeEntry != null && !AppConfig.getInstance().getBooleanOption("REQUEST_ON_START_SET_CURRENT_SEARCH_TIME", false)) {
            initialTime = new TalnolorDateTime();
            if (AppConfig.getInstance().getBooleanOption("REQUEST_ON_START_SET_CURRENT_SEARCHTIME_IF_PAST", false)) {
                TalnolorDateTime time = new TalnolorDateTime().setMillis(Long.parseLong(timeEntry));
                if (time.getMinutes() > initialTime.getMinutes()) {
                    initialTime = time;
                }
            } else {
                initialTime.setMillis(Long.parseLong(timeEntry));
            }
        }
        return initialTime;
    }

    private boolean readDeparture(boolean suppressStored) {
        // Returns true when stored values are suppressed or nothing is stored. Otherwise it parses
        // the stored string, and only "true" (in any case) gives true.
        return (suppressStored || !logger.contains("departure")) || Boolean.parseBoolean(logger.getString("departure"));
    }

    private void saveOptions() {
        if (AppConfig.getInstance().getBooleanOption("REQUEST_KEEP_OPTIONS", false)) {
            logger.putString("rp", request.serialize());
        }
    }

    private void saveStation() {
        // The label is saved only for a start location known to history, which matches the lookup
        // that loadStartStation does on restore.
        if (request.getStartLocation() != null && HistoryManager.getLocations().getEntry(request.getStartLocation()) != null) {
            logger.putString("station", request.getStartLocation().getLabel());
        } else {
            logger.remove("station");
        }
    }

    private void saveTime() {
        // A null time removes the key, so a later restore has no stored time to apply.
        if (request.getTime() != null) {
            String value = String.valueOf(request.getTime().getMillis());
            logger.putString("time", value);
        } else {
            logger.remove("time");
        }
    }

    private void saveDeparture() {
        String value = "" + request.isActive();
        logger.putString("departure", value);
    }

    public StationBoardRequest copyRequest() {
        return new StationBoardRequest(request);
    }

    /**
     * Sets a request that is used by the model.
     * The request object is copied for further use.
     *
     * @param request the data used to set the new values
     */
    @Override
    public void setParams(StationBoardRequest request) {
        this.request = new StationBoardRequest(request);
        AppConfig appConfig = AppConfig.getInstance();
        // Forces the direction onto a visible tab. A departure becomes an arrival if the departure
        // tab is hidden, and an arrival becomes a departure if the arrival tab is hidden. If both
        // tabs are hidden, the value is simply flipped.
        if (this.request.isActive() && !appConfig.isDepartureTabShown()) {
            this.request.setActive(false);
        } else if (!this.request.isActive() && !appConfig.isArrivalTabShown()) {
            this.request.setActive(true);
        }
        // The value is posted before saving. postValue delivers on the main thread later, and only
        // the last of several quick posts reaches observers.
        requestData.postValue(this.request);
        saveOptions();
        saveStation();
        saveTime();
        saveDeparture();
    }

    public LiveData<StationBoardRequest> getRequestData() {
        return requestData;
    }

    /* ToggleState */

    @Override
    public void setActive(boolean isDeparture) {
        // Changes the live request and republishes it, but does not write the direction to
        // storage. That happens on the next setParams.
        request.setActive(isDeparture);
        requestData.postValue(request);
    }

    @Override
    public boolean isActive() {
        return request.isActive();
    }

    /**
     * Replaces the current request with one that keeps start location, time and direction
     * but has all other options reset to default.
     */
    public void reload() {
        // Builds a fresh request and routes it through setParams, so it is normalised, published
        // and saved like any other request.
        setParams(new StationBoardRequest(request.getStartLocation(), request.getTime(), request.isActive()));
    }

    /* DateTimeProxy */

    @Override
    public void setTime(TalnolorDateTime time) {
        // The incoming time is copied, so later changes by the caller do not alter the held
        // request; null stays null.
        this.request.setTime(time != null ? new TalnolorDateTime(time) : null);
        requestData.postValue(this.request);
    }

    @Override
    public TalnolorDateTime getTime() {
        return request.getTime() != null ? new TalnolorDateTime(request.getTime()) : null;
    }

}
