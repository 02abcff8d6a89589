/*
 * Turns location fixes into a Place for a RequestCallback. requestLocation asks the
 * LocationService once; a fix is resolved to a Place by address lookup, while no fix registers
 * timeoutTask as a provider whose next location calls requestLocation again. stop and the
 * callbacks share this object's lock and the stopped flag, and each request carries a RequestState
 * that marks it superseded.
 */
package de.talnolor.location3;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.location.request.FilterChain;
import de.talnolor.location.request.MaxAgeFilter;
import de.talnolor.utils.AppUtils;

public class LocationProvider implements LocationServiceListener {
    protected final LocationService locationService;
    protected String providerName;
    /**
     * Milliseconds, here 20000; it is read once in the constructor, so changing it later does not
     * affect timeoutTask.
     */
    protected int timeout = 20 * 1000;
    protected AppAccessor context;
    protected BaseFragment settings;
    protected final RequestCallback callbackHolder;
    protected final int updateFlags;

    boolean stopped = false;
    LocationLookup requestHelper;

    FilterChain timeoutTask;
    private CancellableTask pendingRequest;
    private RequestState pendingState;


    public LocationProvider(final AppAccessor context, final BaseFragment settings, final String providerName, final RequestCallback callbackHolder, final int updateFlags) {
        this.context = context;
        this.settings = settings;
        this.providerName = providerName;
        this.callbackHolder = callbackHolder;
        this.updateFlags = updateFlags;

        this.locationService = LocationProviders.getProvider(this.context.getContext());

        // The same FilterChain is reused for every registration, so addProvider ignores a repeat
        // while it is still active.
        timeoutTask = new FilterChain(this).setTimeout(timeout).addCondition(MaxAgeFilter.DEFAULT);

        this.requestHelper = new LocationLookup(context.getContext());
    }

    public void requestLocation() {
        synchronized (this) {
            stopped = false;
        }

        RequestState state = new RequestState(false);

        // The previous request and its pending address lookup are cancelled, so only the new
        // request delivers.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingState.cancelled = true;
        }

        pendingState = state;
        pendingRequest = locationService.runRequest(new LocationRequestCallback(this, state));
    }

    /**
     * Taking the lock makes stop exclusive with the stopped checks in the callbacks, so after it
     * returns no looked-up place is delivered and no provider is re-added until requestLocation
     * runs again.
     */
    public void stop() {
        synchronized (this) {
            locationService.removeProvider(timeoutTask);
            stopped = true;
        }
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onError(final LocationError e) {
        // The dialog is built on the UI thread whatever thread reports the error.
        AppUtils.runOnUiThread(new ErrorDialogTask(this, e));
    }

    @Override
    public void onLocationChanged(LocationInfo location) {
        // A new fix from the registered timeoutTask starts a fresh request, which cancels any
        // pending one.
        requestLocation();
    }

    public class RequestState {
        public RequestState(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public boolean cancelled;
    }


}
