/*
 * Builds the connection request that the search form starts from and keeps it persisted in a named
 * key-value store. Construction resolves the options once. They come from the saved serialized
 * request under "rp", from the active request profile, or from a new empty request. Start, target,
 * time and active flag are then copied from the saved request, and the request may be forced
 * active or have its time reset. Separate keys for start, end, time and departure are read only
 * when no "rp" entry exists and keep-options is off, and each is removed once read. setOptions
 * replaces the options and writes them back at once.
 */
package de.talnolor.data.request.connection;

import android.content.Context;

import de.talnolor.app.ConfigOptions;
import de.talnolor.app.MainConfig;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.RequestParams;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.LocationUtils;

public class ConnectionRequestState {

    /**
     * Every instance opens the same store name, so what setOptions writes is what the next
     * instance loads.
     */
    private final KeyValueStore store = Storage.open("ConnectionRequest");

    private ConnectionRequest options;

    public ConnectionRequestState() {
        this(false, false);
    }

    public ConnectionRequestState(boolean applyStart, boolean activate) {
        resolveOptions(applyStart, activate);
    }

    public ConnectionRequest getOptions() {
        return options;
    }

    /**
     * Persists immediately, so a ConnectionRequestState built afterwards resolves to these
     * options.
     */
    public void setOptions(ConnectionRequest options) {
        this.options = options;
        saveOptions();
    }

    private void resolveOptions(boolean applyStart, boolean activate) {
        ConnectionRequest savedOptions = loadSavedOptions();
        // With REQUEST_KEEP_OPTIONS the saved request is used as is, and it may be null when
        // nothing was saved, because loadSavedOptions builds no defaults in that mode.
        if (ConfigOptions.getInstance().getBooleanOption("REQUEST_KEEP_OPTIONS", false)) {
            options = savedOptions;
        }
        else if (MainConfig.getInstance().isConnOptionsProfilesEnabled()) {
            options = loadFromSession();
        }

        if (options == null) {
            options = new ConnectionRequest(null, null, null);
        }

        // Applies when the options came from a profile or were freshly created: the profile keeps
        // its own settings but takes start, target, time and active state from the saved request.
        // The identity check skips copying a request onto itself.
        if (savedOptions != null && savedOptions != options) {
            options.setStartLocation(savedOptions.getStartLocation());
            options.setTarget(savedOptions.getTarget());
            options.setTime(savedOptions.getTime());
            options.setActive(savedOptions.isActive());
        }

        // Runs after the copy so an explicit activation wins over the saved active flag;
        // applyStartTime runs last so it sees the final time.
        if (activate) {
            options.setActive(true);
        }

        if (applyStart) {
            applyStartTime();
        }
    }


    private ConnectionRequest loadSavedOptions() {
        String savedOptionString = store.getString("rp");
        ConnectionRequest savedOptions = savedOptionString != null ? RequestParams.parseAs(ConnectionRequest.class, savedOptionString) : null;

        // Defaults come from the separate keys only when keep-options is off; with it on, a
        // missing entry stays null.
        if (savedOptions == null && !ConfigOptions.getInstance().getBooleanOption("REQUEST_KEEP_OPTIONS", false)) {
            savedOptions = createDefaultOptions();
        }

        return savedOptions;
    }

    private ConnectionRequest loadFromSession() {
        RequestProfile profile = RequestProfiles.getInstance().getActiveProfile();
        return profile != null ? new ConnectionRequest(profile.getRequestParams()) : null;
    }

    private void saveOptions() {
        ConfigOptions copts = ConfigOptions.getInstance();
        boolean keepOptions = copts.getBooleanOption("REQUEST_KEEP_OPTIONS", false)
                && copts.getBooleanOption("REQUEST_KEEP_VIAS", false);

        options.readOption(null, true);

        // Full serialization is used only when both keep flags are set; otherwise the request is
        // stored through serializeWithFlags with flag value 16.
        store.putString("rp", keepOptions ? options.serialize() : options.serializeWithFlags(16));
    }

    private ConnectionRequest createDefaultOptions() {
        return new ConnectionRequest(
                loadLocation("beginn"),
                loadLocation("ende"),
                loadTime(),
                loadDeparture()
        );
    }

    /**
     * Returns a place only if its stored text matches an entry in the location history, and then
     * returns that entry's value. The key is removed whether or not a match was found, so it is
     * consulted at most once.
     */
    private Place loadLocation(String key) {

        String savedLocationString = store.getString(key);
        Place savedLocation = null;

        if (savedLocationString != null) {
            StoredEntry<Place> savedEntry = HistoryManager.getLocations().getEntry(new Place(savedLocationString));
            if (savedEntry != null) {
                savedLocation = savedEntry.getValue();
            }
        }

        store.remove(key);

        return savedLocation;

    }

    private TalnolorDateTime loadTime() {

        String savedTimeString = store.getString("time");

        if (savedTimeString == null) {
            return null;
        }

        TalnolorDateTime savedTime = new TalnolorDateTime();
        // Long.parseLong throws NumberFormatException on text that is not a whole number; the key
        // then stays in the store because removal comes after parsing.
        savedTime.setMillis(Long.parseLong(savedTimeString));

        store.remove("time");

        return savedTime;

    }

    private boolean loadDeparture() {

        // Departure is assumed when the key is absent; Boolean.parseBoolean yields true only for
        // "true" in any letter case, so any other stored text means false.
        boolean savedDeparture = true;

        if (store.contains("departure")) {
            savedDeparture = Boolean.parseBoolean(store.getString("departure"));
        }

        store.remove("departure");

        return savedDeparture;

    }

    /**
     * A null time is left alone. Example without now-mode and with only the if-past flag set: a
     * stored 09:30 today with now at 10:00 has fewer minutes, so the time becomes now; a stored
     * 11:00 today is kept.
     */
    private void applyStartTime() {
        if (options.getTime() == null) {
            return;
        }

        ConfigOptions conf = ConfigOptions.getInstance();

        boolean nowMode = conf.getBooleanOption("REQUEST_NOW_SETS_NOW_MODE", true);
        TalnolorDateTime now = new TalnolorDateTime();

        // REQUEST_NOW_SETS_NOW_MODE defaults to true, so unless configured otherwise every start
        // resets the time. In the next line && binds tighter than ||, so the past check only
        // counts when the if-past flag is set.
        boolean resetTime = nowMode || conf.getBooleanOption("REQUEST_ON_START_SET_CURRENT_SEARCH_TIME", false);
        // Compares whole minutes since 1970, so the date counts as well as the time of day.
        resetTime = resetTime || conf.getBooleanOption("REQUEST_ON_START_SET_CURRENT_SEARCHTIME_IF_PAST", false) && (options.getTime().getMinutes() < now.getMinutes());

        if (resetTime) {
            //If nowMode is active a null in the time of the reqParams tells the app
            //to use the current time.
            options.setTime(nowMode ? null : now);

        }
    }

    /**
     * Applies the current location of the device in case location
     * services are enabled and the user has granted
     * the corresponding permission. The current location overrides
     * the current selection.
     */
    public void applyCurrentLocation(Context context) {

        boolean permissionsGranted = new FineLocationPermission(context).isGranted();

        // If the permission is missing or GPS is off, the start location stays as it was.
        if (permissionsGranted && AppUtils.isGpsEnabled(context)) {
            Place currentLocation = LocationUtils.createCurrentLocation(context);
            options.setStartLocation(currentLocation);
        }

    }
}
