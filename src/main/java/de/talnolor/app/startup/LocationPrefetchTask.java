/*
 * Startup phase that fills the location history with initial locations. The constructor decides
 * whether to prefetch from the first-start and update flags, config options and a persisted
 * failure flag. run either skips ahead, or shows a dialog and gets locations from a location
 * search or from a bundled raw resource. Results, or default locations after a request error, go
 * to the history through storeLocations, which records the failure flag and posts the dialog's
 * dismissal to the main thread.
 */
package de.talnolor.app.startup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.startup2.StartupPhase;
import de.talnolor.app.startup2.StartupTask;
import de.talnolor.app.startup2.TaskCallback;
import de.talnolor.data.Place;
import de.talnolor.data.request.locationsearch.LocationResultListener;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.data.request.RequestError;
import de.talnolor.app.NetworkException;
import de.talnolor.hci.convert.HciResultConverter;
import de.talnolor.hci.support.GsonProvider;
import de.talnolor.data.history.LocationHistory;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;
import de.talnolor.utils.BackgroundRunner;

import java.io.InputStreamReader;
import java.util.List;

public class LocationPrefetchTask extends StartupTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchRequestConfig request = new SearchRequestConfig();
    private LocationPrefetchCallback callback = new LocationPrefetchCallback();
    /**
     * Persists initial_locations_failed as the string "true" or "false", so a failed attempt is
     * retried on the next start.
     */
    private KeyValueStore store = Storage.open("initial_locations");
    androidx.appcompat.app.AlertDialog dialog;
    private boolean initialLocationsFailed;
    private boolean shouldPrefetch;
    private boolean useLocationSearch;

    public LocationPrefetchTask(TaskCallback callback,
                                boolean isFirstStart,
                                boolean isUpdate) {
        super(StartupPhase.LOCATION_PREFETCH, callback);
        String locationsFailed = store.getString("initial_locations_failed");
        // A missing value counts as false; Boolean.valueOf gives true only for "true", ignoring
        // case.
        this.initialLocationsFailed = (locationsFailed != null) ? Boolean.valueOf(locationsFailed) : false;
        AppConfig config = AppConfig.getInstance();
        // && binds tighter than ||, so prefetching happens on a first start with the first-start
        // option, on an update with the update option, or whenever the last attempt failed.
        // Example: isFirstStart false, isUpdate true, update option on: prefetch.
        shouldPrefetch = isFirstStart && config.getBooleanOption("HISTORY_INSERT_LOCATIONS_FIRST_START", false)
                || isUpdate && config.getBooleanOption("HISTORY_INSERT_LOCATIONS_UPDATE", false)
                || initialLocationsFailed;
        // Location search is the default; turning the option off uses the bundled default
        // locations instead.
        useLocationSearch = config.getBooleanOption("HISTORY_INSERT_LOCATIONS_LOC_SEARCH", true);
    }

    @Override
    public void run() {
        AppCompatActivity activity = getActivity();
        // When skipping, the failure flag is written true if the activity is gone or the last
        // attempt failed, so a lost activity makes the next start try again; otherwise it is reset
        // to false.
        if (!shouldPrefetch || activity == null) {
            setLocationsFailed(activity == null || initialLocationsFailed);
            runTasks(new StartupTask[0]);
            return;
        }
        // The dialog and its later DismissDialogRunnable are posted to the same main-thread
        // handler, so the dismissal, queued after it, runs after the dialog was created.
        handler.post(new LocationPrefetchDialogTask(this, activity));
        if (useLocationSearch) {
            TripRequests.requestWithCallback(activity, request, HttpTransportFactory.create(activity), callback);
        } else {
            // Use the bundled default locations instead of a location search
            storeLocations(loadDefaultLocations(activity, R.raw.haf_default_locations), false);
        }
    }

    /**
     * Acts only on locations and errors; the other callbacks are left empty. Locations are handed
     * to a background runner, and errors fall back to the default locations while an activity
     * exists.
     */
    class LocationPrefetchCallback
            implements LocationResultListener {
        final LocationPrefetchTask task = LocationPrefetchTask.this;

        private LocationPrefetchCallback() {
        }

        @Override
        public void onRequestFinished() {
        }

        @Override
        public void onNetworkError(NetworkException exception) {
        }

        @Override
        public void onLocations(final List<Place> results) {
            BackgroundRunner.execute(new LoadLocationsRunnable(this, results));
        }

        @Override
        public void onData(byte[] data) {
        }

        @Override
        public void onRequestCancelled() {
        }

        @Override
        public void onError(RequestError error) {
            AppCompatActivity activity = getActivity();
            if (activity != null) {
                BackgroundRunner.execute(new LoadDefaultLocationsRunnable(this, activity));
            } else {
                setLocationsFailed(true);
                handler.post(new DismissDialogRunnable(LocationPrefetchTask.this));
            }
        }
    }

    /**
     * Only locations not already in the history are added, so repeated runs do not create
     * duplicates. The dialog is dismissed once they are stored, so startup goes on after them.
     */
    void storeLocations(List<Place> results, boolean failed) {
        LocationHistory.getInstance().addMissing(results);
        setLocationsFailed(failed);
        handler.post(new DismissDialogRunnable(this));
    }

    private void setLocationsFailed(boolean value) {
        store.putString("initial_locations_failed", String.valueOf(value));
    }

    /**
     * Reads the raw resource as a character stream and parses it into places with
     * HciResultConverter and a Gson from GsonProvider.
     */
    static List<Place> loadDefaultLocations(Activity activity, int rawResource) {
        InputStreamReader inputStreamReader = new InputStreamReader(activity.getResources().openRawResource(rawResource));
        return new HciResultConverter().parseLocations(inputStreamReader, GsonProvider.createGson());
    }
}
