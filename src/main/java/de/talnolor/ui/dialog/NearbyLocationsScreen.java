/*
 * Lists places near the device's current position. refreshLocation registers a filtered listener
 * with the location service, and each position it reports is stored and starts a search on a new
 * thread through LocationRequestTask. That task posts results through ResultUpdateRunnable and
 * reports status through NearbyLocationsCallback. View changes from every path go through small
 * Runnables posted with runOnUiThread, which read the view fields declared here. Provider errors
 * either show a message or switch to the permission message.
 */
package de.talnolor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationServiceListener.LocationError;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.location.request.FilterChain;
import de.talnolor.location.request.MaxAgeFilter;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;
import de.talnolor.ui.adapter.LocationAdapter;
import de.talnolor.ui.history.actions.LocationListHandler;
import de.talnolor.ui.view.EmptyAdapterView;
import de.talnolor.ui.view.RecyclerViewWithEmptyView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.util.Vector;

/**
 * Fragment for displaying a list of nearby locations around a given center-point
 */
public class NearbyLocationsScreen extends BaseFragment {


    /**
     * The adapter and views are package-visible because the helper Runnables in this package read
     * them. The views stay null until onCreateView runs.
     */
    LocationAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    EmptyAdapterView emptyView;
    View permissionMessageView;
    RecyclerViewWithEmptyView recyclerView;
    private ViewGroup rootView;
    Place location;
    /**
     * Passed unchanged as the flags of each search request.
     */
    int searchFlags = 2;
    /**
     * Search radius in metres handed to the search; -1 leaves it to the server.
     */
    int maxDistance = -1;

    /**
     * selectionCallback receives the place picked from the list through LocationListHandler.
     * location is replaced by every later position fix.
     */
    public NearbyLocationsScreen(AppAccessor appAccessor, BaseFragment backTarget, Place location, de.talnolor.connection.callback.RequestListener selectionCallback) {
        super(appAccessor);
        this.location = location;
        adapter = new LocationAdapter(appAccessor.getContext());
        adapter.setListener(new LocationListHandler(appAccessor, selectionCallback));
        requestMenuSetup();
        setBackTarget(backTarget);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused when the view is recreated. A reused view is
        // first removed from its old parent, because a view that still has a parent cannot be
        // added to another.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_nearby_locations, container, false);
            recyclerView = (RecyclerViewWithEmptyView) rootView.findViewById(de.talnolor.common.R.id.result_list);
            recyclerView.setHasFixedSize(true);
            recyclerView.setHideRecyclerViewWhenEmpty(false);
            recyclerView.setAdapter(adapter);
            emptyView = (EmptyAdapterView) rootView.findViewById(de.talnolor.common.R.id.view_nearby_locations_empty);
            emptyView.setProgressMode(false);
            recyclerView.setEmptyView(emptyView);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(de.talnolor.common.R.id.swipe_refresh);
            refreshLayout.setOnRefreshListener(new LocationRefreshListener(this));

            ViewHelper.applyRefreshColors(refreshLayout);

            permissionMessageView = rootView.findViewById(de.talnolor.common.R.id.container_permission_message);
            View settingsButton = permissionMessageView.findViewById(de.talnolor.common.R.id.button_settings_permissions);
            // The settings button is optional in the layout. When present, it opens the app's
            // system settings page.
            if (settingsButton != null) {
                settingsButton.setOnClickListener(new SettingsClickListener(getContext()));
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        refreshLocation();
    }

    public void setActionBarOptions(int filterFlags) {
        // Filter flags reach the adapter even without permission; they show on the next redraw.
        adapter.setFilterFlags(filterFlags);
        if (hasLocationPermission()) {
            // refresh the list only if the location permission is granted
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a location refresh: shows the list instead of the permission
     * message, keeps the refresh spinner while refreshing or empty, then asks for a position.
     */
    public void refreshLocation() {
        LocationService manager = LocationProviders.getProvider(getContext());
        // false hides the permission message and shows the refresh layout, as
        // ProgressStateRunnable does.
        setProgressVisible(false);
        // show the refresh animation while refreshing or while there are no results yet
        boolean shouldShowProgress = (refreshLayout != null && refreshLayout.isRefreshing())
                || adapter == null || adapter.getItemCount() == 0;
        // For example, with 3 items and no spinner running the spinner stays off, while with 0
        // items it turns on.
        setRefreshing(shouldShowProgress);
        FilterChain providerFilter = new FilterChain(new LocationResultListener());
        // Positions must pass the chain's MaxAgeFilter condition before they reach
        // LocationResultListener.
        providerFilter.addCondition(MaxAgeFilter.DEFAULT);
        // the listener starts the search once a location is known
        manager.addProvider(providerFilter);
    }

    private boolean hasLocationPermission() {
        return new FineLocationPermission(getContext()).isGranted();
    }

    private class LocationResultListener implements LocationServiceListener {

        @Override
        public void onLocationChanged(LocationInfo location) {
            Place newLocation = new Place();
            // Coordinates arrive as integers scaled by a million, with latitude going to Y and
            // longitude to X; 52.5 degrees latitude arrives as 52500000.
            newLocation.setCoordY(location.getLatitudeE6());
            newLocation.setCoordX(location.getLongitudeE6());
            // Each position fix replaces location before the search reads it.
            NearbyLocationsScreen.this.location = newLocation;
            searchNearbyLocations();
        }

        @Override
        public void onError(LocationError errorCode) {
            // Posted to the UI thread because ProviderErrorRunnable changes views.
            AppUtils.runOnUiThread(new ProviderErrorRunnable(NearbyLocationsScreen.this, errorCode));
        }

        @Override
        public void onDisconnect() {

        }
    }

    void setProgressVisible(boolean loading) {
        // true shows the permission message and hides the list's refresh layout; false does the
        // reverse.
        runOnUiThread(new ProgressStateRunnable(this, loading));
    }

    void searchNearbyLocations() {
        // A new callback for each search resets its error flag. The network request runs on its
        // own thread, off the UI thread.
        RequestListener callback = new NearbyLocationsCallback(this);
        new Thread(new LocationRequestTask(callback)).start();
    }

    class LocationRequestTask implements Runnable {
        /**
         * Written by run on the worker thread and read by ResultUpdateRunnable after it is posted
         * to the UI thread.
         */
        Vector<Place> locations;
        final RequestListener callback;

        private LocationRequestTask(RequestListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The spinner is shown before the blocking request and cleared after it, whether or
            // not locations came back.
            setRefreshing(true);
            SearchRequestConfig request = new SearchRequestConfig();
            request.setLocation(location);
            request.setFlags(searchFlags);
            // Reads the location that LocationResultListener stored just before this task started.
            request.setCoordinates(location.getCoordinates(), null);
            request.setMaxAlternatives(maxDistance);
            request.setDirectOnly(false);
            locations = TripRequests.requestMulti(getContext(), HttpTransportFactory.create(getContext()), callback, request);
            // A null result skips both the list update and onComplete; only the spinner is
            // cleared.
            if (locations != null) {
                runOnUiThread(new ResultUpdateRunnable(NearbyLocationsScreen.this, this));
            }
            setRefreshing(false);
        }
    }

    void showMessage(CharSequence message) {
        // Posts LocationListUpdater, which shows the message, clears the list and stops the
        // spinner.
        runOnUiThread(new LocationListUpdater(this, message));
    }

    void setRefreshing(boolean refreshing) {
        // Every spinner change goes through EmptyViewRefreshRunnable on the UI thread, whichever
        // thread asks for it.
        runOnUiThread(new EmptyViewRefreshRunnable(this, refreshing));
    }

    /**
     * Holds only a Context. Each click opens the app's system settings page through AppUtils.
     */
    static class SettingsClickListener implements View.OnClickListener {
        private Context context;

        private SettingsClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            AppUtils.openAppSettings(context);
        }
    }

}
