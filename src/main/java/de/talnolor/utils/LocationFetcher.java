/*
 * Fetches the current position once and hands it to a RequestCallback as a Place tagged with
 * requestId. start() runs run() on a single-thread executor, where the locator is first asked for
 * its last location through LocationForwarder; without one, a permission request goes through
 * PositionResultHandler, and then a timed FilterChain request is registered whose LocationCallback
 * receives updates, disconnects and errors. Dialogs are posted to the UI thread as separate task
 * objects that share this fetcher's cancelled flag and progressDialog field. stop() cancels, hides
 * progress, unregisters the request and shuts the executor down.
 */
package de.talnolor.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.PermissionRationaleDisplay;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.app.permission.PermissionRequester;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.location.request.FilterChain;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationFetcher implements Runnable {

    final Activity activity;
    private final PermissionRequestHost positionSource;
    private final PermissionRationaleDisplay locationService;
    private final RequestCallback callback;
    private final int requestId;
    private final LocationService locator;
    /**
     * Null until start(); while null, onLocationChanged runs its update task on the calling
     * thread.
     */
    private ExecutorService executor;

    ProgressDialog progressDialog;
    /**
     * The FilterChain last installed here; replaceLocationRequest unregisters it before
     * registering its successor, and stop() unregisters it.
     */
    private FilterChain locationRequest;
    /**
     * Set by stop() and read by the helper tasks on other threads, so results, permission
     * requests, retries and dialogs are suppressed once the fetch is cancelled.
     */
    boolean cancelled = false;
    boolean showProgressDialog = true;
    boolean useCache = true;

    public LocationFetcher(Activity activity, PermissionRequestHost positionSource,
            PermissionRationaleDisplay locationService, RequestCallback callback, int requestId) {
        this.activity = activity;
        this.positionSource = positionSource;
        this.locationService = locationService;
        this.callback = callback;
        this.requestId = requestId;
        this.locator = LocationProviders.getProvider(activity);
        this.locationRequest = new FilterChain(new LocationCallback());
    }

    /**
     * Each call makes a fresh single-thread executor, so run() never executes on the caller's
     * thread.
     */
    public void start() {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(this);
    }

    /**
     * cancelled is set first so that callbacks and dialog tasks already queued elsewhere see it
     * and do nothing.
     */
    public void stop() {
        cancelled = true;
        hideProgress();
        if (locator != null) {
            locator.removeProvider(locationRequest);
        }
        shutdownExecutor();
    }

    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * A service without a last location, or a cancelled fetch, falls back to requestPosition
     * inside LocationForwarder.
     */
    @Override
    public void run() {
        // Falls kein LocationService zur Verfügung steht, gibt es hier eine entsprechende Fehlermeldung
        if (locator == null) {
            showNoServiceDialog();
            return;
        }

        LocationService.LocationCallback cb;

        cb = new LocationForwarder(this);

        locator.runRequest(cb);
    }


    public LocationFetcher setShowProgressDialog(boolean value) {
        showProgressDialog = value;
        return this;
    }

    public LocationFetcher setUseCache(boolean value) {
        useCache = value;
        return this;
    }

    private void showNoServiceDialog() {
        deliverNoResult();
        AppUtils.runOnUiThread(new NoServiceDialogTask(this));
    }

    /**
     * Sends null to the callback unless cancelled; shutting the executor down lets queued tasks
     * finish but refuses new submissions.
     */
    final void deliverNoResult() {
        if (!cancelled) {
            callback.handleResult(null, requestId);
        }
        shutdownExecutor();
    }

    void deliverResult(Place l) {
        if (!cancelled) {
            callback.handleResult(l, requestId);
        }
        shutdownExecutor();
    }

    /**
     * Resolves the coordinate on the calling thread, which is the executor thread when reached
     * from LocationForwarder.
     */
    final Place createLocation(Context context, LocationInfo info) {
        return new LocationLookup(context).lookupSync(info.getCoordinate(), 98);
    }

    /**
     * The requester is built in every case but started only while not cancelled; its result
     * arrives at PositionResultHandler.
     */
    final void requestPosition() {
        PermissionRequester permissionRequester = new PermissionRequester(positionSource,
                new FineLocationPermission(activity), locationService, new PositionResultHandler(this));
        if (!cancelled) {
            permissionRequester.start();
        }
    }

    /**
     * Shows the wait dialog and swaps in a new request with the shorter of the two timeout values
     * used here.
     */
    final void startTimedRequest() {
        if (!cancelled) {
            showProgress();
            FilterChain request = new FilterChain(new LocationCallback()).setTimeout(10000L);
            replaceLocationRequest(request);
        }
    }

    private void replaceLocationRequest(FilterChain newRequest) {
        if (locationRequest != null) {
            locator.removeProvider(locationRequest);
        }
        locationRequest = newRequest;
        locator.addProvider(locationRequest);
    }

    private void showProgress() {
        // Dialoge muessen auf dem UI-Thread angezeigt werden
        AppUtils.runOnUiThread(new ShowProgressTask(this));
    }

    final void hideProgress() {
        AppUtils.runOnUiThread(new HideProgressTask(this));
    }

    /**
     * The retried flag belongs to each listener instance: the retry request built in onDisconnect
     * reuses this listener, so it cannot retry again, and onDisconnect and onError share the one
     * retry.
     */
    class LocationCallback implements LocationServiceListener {

        private boolean retried = false;

        LocationFetcher owner() {
            return LocationFetcher.this;
        }

        /**
         * Update handling is queued behind run() on the executor when one exists.
         */
        @Override
        public void onLocationChanged(final LocationInfo info) {
            final Runnable runner = new LocationUpdateTask(this, info);
            if (executor == null) {
                runner.run();
            } else {
                executor.execute(runner);
            }
        }

        @Override
        public void onDisconnect() {
            // Abbruch, wenn bereits abgebrochen ...
            if (cancelled) {
                return;
            }

            // On the first disconnect the request is re-registered once with a larger timeout
            // value; a second disconnect reports a service error instead.
            if (!retried) {
                retried = true;
                FilterChain newRequest = new FilterChain(this).setTimeout(20000L);
                replaceLocationRequest(newRequest);
            } else {
                hideProgress();
                showServiceError();
            }
        }

        @Override
        public void onError(LocationServiceListener.LocationError error) {
            // Only ERR_NO_SERVICE on a listener that has not yet retried triggers a retry on a new
            // thread; any other error, or a repeat, ends with a network error.
            if (!retried && error == LocationServiceListener.LocationError.ERR_NO_SERVICE) {
                retried = true;
                new Thread(
                        new ServiceRetryTask(this)).start();
            } else {
                hideProgress();
                showNetworkError();
            }
        }

    }

    /**
     * Reached when location permission is not granted.
     */
    final void handleNoPosition() {
        deliverNoResult();
        AppUtils.runOnUiThread(new NoPositionDialogTask(this));
    }

    private void showServiceError() {
        deliverNoResult();
        AppUtils.runOnUiThread(new ServiceErrorDialogTask(this));
    }

    private void showNetworkError() {
        deliverNoResult();
        AppUtils.runOnUiThread(new NetworkErrorDialogTask(this));
    }
}
