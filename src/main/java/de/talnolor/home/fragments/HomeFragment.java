/*
 * Hosts the home screen's module list and drives its modules along with the screen's lifecycle.
 * onScreenResumed pauses the modules, restarts the location request, which resumes them, and
 * starts an optional auto-refresh timer plus a refresh at each full minute. clearResumed shows the
 * modules and stops all of these again. Location results and errors reach the adapter through
 * updateSearch. Connection data that arrives before onCreateView has created the adapter is kept
 * in the pending fields and applied there, and HomeScreenManager changes replace the adapter's
 * module list.
 */
package de.talnolor.home.fragments;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.HomeScreenManager;
import de.talnolor.home.adapter.HomeModuleListAdapter;
import de.talnolor.home.view.SearchResultCallback;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.location.request.FilterChain;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

/**
 * Home screen that shows the visible home modules in a list.
 */
public class HomeFragment extends BaseFragment implements HomeScreenManager.ChangeListener {
    private ViewGroup rootView = null;
    /**
     * Package-visible for AutoRefreshTask. It stays null until onCreateView finds the module list.
     */
    HomeModuleListAdapter moduleAdapter = null;
    private ActionBar actionBar = null;

    /**
     * Runs the refresh at each full minute.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the location retry that follows ERR_NOT_AVAILABLE.
     */
    private final Handler locationHandler = new Handler(Looper.getMainLooper());
    private Timer refreshTimer;
    private Runnable refreshRunnable;
    private FilterChain locationRequest;
    /**
     * Set while connection data waits for the adapter. Each new call overwrites the pending
     * values, so only the latest are applied.
     */
    private boolean hasPendingResult;
    private ConnectionRequest pendingConnection;
    private boolean pendingShowHeader;
    private boolean pendingReset;

    private final Runnable locationTimeoutRunnable = () -> restartLocationRequest();

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Saved by showHomeHeader and put back by restoreActionBar.
     */
    private int savedActionBarOptions;

    HomeScreenManager homeModules;
    private PermissionResultListener permissionListener;
    TextView editDescriptionText;

    public HomeFragment(AppAccessor context, BaseFragment parent) {
        super(context);
        homeModules = new HomeScreenManager(context.getContext());
        homeModules.addListener(this);
        permissionListener = new PermissionCallback();
        setBackTarget(parent);
        requestMenuSetup();

        if(AppConfig.getInstance().isHomeScreenEditable() && AppConfig.getInstance().isHomeScreenEditorOpenViaAction()) {
            this.addSimpleAction(de.talnolor.common.R.string.haf_action_edit_home_screen, de.talnolor.android.R.drawable.haf_ic_edit_push, 0, this::openEditHomeScreen);
        }
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();
        Tracking.trackScreen(getActivity(), "homescreen-main");
        // Modules are paused here, before restartLocationRequest resumes them at its end.
        moduleAdapter.pauseModules();
        restartLocationRequest();
        startAutoRefreshTimer();
        scheduleMinuteRefresh();
        talnolorContext.getPermissionRequestHost().registerListener(permissionListener);
    }

    private void startAutoRefreshTimer() {
        // See if automatic refresh was configured.
        long refreshTime = AppConfig.getInstance().getIntOption("HOME_MODULE_AUTO_REFRESH_INTERVAL", 0) * 1000;
        // The option is in seconds, and 0 or less disables the timer. For example, 30 schedules
        // the first run 30,000 ms from now and repeats it every 30,000 ms.
        if( refreshTime <= 0 ) {
            return;
        }

        refreshTimer = new Timer();
        refreshTimer.schedule(new AutoRefreshTask(this), new Date(System.currentTimeMillis() + refreshTime), refreshTime);
    }

    private void scheduleMinuteRefresh() {
        cancelMinuteRefresh();

        if( refreshRunnable == null ) {
            refreshRunnable = new RefreshTask();
        }

        // Calculate time to wait for update
        TalnolorDateTime dateTime = new TalnolorDateTime();
        // Seconds to the next full minute: at second 45 this is 15, and at second 0 a full 60.
        int seconds = 60 - dateTime.getField(Calendar.SECOND);
        // Removes an earlier post first via cancelMinuteRefresh, so only one refresh is ever queued.
        mainHandler.postDelayed(refreshRunnable, seconds * 1000L);
    }

    private void cancelMinuteRefresh() {
        if( refreshRunnable != null ) {
            mainHandler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Undoes onScreenResumed: cancels the timer, location updates and minute refresh, and
     * unregisters the permission listener.
     */
    @Override
    public void clearResumed() {
        super.clearResumed();
        moduleAdapter.showModules();
        if( refreshTimer != null ) {
            refreshTimer.cancel();
        }

        // Stop all timers
        this.refreshTimer = null;
        stopLocationUpdates();
        cancelMinuteRefresh();
        talnolorContext.getPermissionRequestHost().unregisterListener(permissionListener);
    }

    private void stopLocationUpdates() {
        // Drops a queued retry first, so it cannot start a new request after the updates have
        // stopped.
        cancelLocationTimeout();
        LocationService locator = LocationProviders.getProvider(getContext());
        if( locationRequest != null ) {
            locator.removeProvider(locationRequest);
        }
        locationRequest = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once. When it is reused while still attached, the else branch
        // first detaches it from its old parent, since Android lets a view have only one parent.
        if( rootView == null ) {
            setTitle(getContext().getResources().getString(de.talnolor.common.R.string.haf_nav_title_home));

            if( AppConfig.getInstance().getBooleanOption("HOME_TOOLBAR_SHOW_IMAGE", false) ) {
                actionBar = talnolorContext.getActivity().getSupportActionBar();
            }

            rootView = (ViewGroup) inflater.inflate(de.talnolor.android.R.layout.haf_screen_home, container, false);

            // Add the modules to the view.
            CustomListView moduleList = rootView.findViewById(de.talnolor.common.R.id.home_list);
            if( moduleList != null ) {
                moduleAdapter = new HomeModuleListAdapter(talnolorContext, this, homeModules.getVisibleModules(), this);
                moduleList.setAdapter(moduleAdapter);
            }

            swipeRefresh = rootView.findViewById(de.talnolor.common.R.id.swipe_refresh);
            if( swipeRefresh != null ) {
                swipeRefresh.setOnRefreshListener(new SwipeRefreshCallback());
                ViewHelper.applyRefreshColors(swipeRefresh);
                swipeRefresh.setEnabled(AppConfig.getInstance().isPullToRefreshEnabled());
            }
        } else if( rootView.getParent() != null ) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        moduleAdapter.setFragmentManager(getChildFragmentManager());
        // Applies connection data that arrived before the adapter existed, exactly once.
        if( hasPendingResult ) {
            hasPendingResult = false;
            moduleAdapter.updateConnection(pendingConnection, pendingShowHeader, pendingReset);
        }

        final View editHint = rootView.findViewById(de.talnolor.common.R.id.view_home_module_edit_home_screen);
        if( editHint != null && AppConfig.getInstance().isHomeScreenEditable() ) {
            editHint.setOnClickListener(new EditClickListener(this));
            editHint.setVisibility(View.VISIBLE);
        } else if( editHint != null ) {
            editHint.setVisibility(View.GONE);
        }

        editDescriptionText = rootView.findViewById(de.talnolor.common.R.id.view_home_module_edit_home_screen_description);

        updateDescription();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showHomeHeader();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        moduleAdapter.updateModules();
    }

    @Override
    public void onStop() {
        super.onStop();
        restoreActionBar();
    }

    private void showHomeHeader() {
        if( actionBar == null ) {
            return;
        }
        // Saves the action bar options so restoreActionBar can restore them in onStop.
        savedActionBarOptions = actionBar.getDisplayOptions();
        // Clears the title bit and sets the custom-view bit, keeping every other saved option.
        actionBar.setDisplayOptions((savedActionBarOptions & ~ActionBar.DISPLAY_SHOW_TITLE) | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(de.talnolor.android.R.layout.haf_homescreen_header);
    }

    private void restoreActionBar() {
        // nothing to do
        if( actionBar == null ) {
            return;
        }
        // set it to default
        actionBar.setCustomView((View) null);
        actionBar.setDisplayOptions(savedActionBarOptions);
    }

    private void restartLocationRequest() {
        LocationService locator = LocationProviders.getProvider(getContext());
        // Converts the configured seconds to milliseconds, which become the chain's limit.
        int locationRefreshTime = AppConfig.getInstance().getIntOption("HOME_MODULE_LOCATION_REFRESH_INTERVAL", 0) * 1000;

        // Removes the previous chain so only one location request is registered at a time.
        if( locationRequest != null ) {
            locator.removeProvider(locationRequest);
        }

        locationRequest = new FilterChain(new LocationCallback()).setLimit(locationRefreshTime);
        locator.addProvider(locationRequest);

        moduleAdapter.resumeModules();
    }

    /**
     * Hands the connection request to the module adapter, or keeps it until the adapter has been created.
     */
    public void setConnectionData(ConnectionRequest connection, boolean showHeader, boolean reset) {
        if( moduleAdapter == null ) {
            hasPendingResult = true;
            pendingConnection = connection;
            pendingShowHeader = showHeader;
            pendingReset = reset;
        } else {
            moduleAdapter.updateConnection(connection, showHeader, reset);
        }
    }

    @Override
    public void onChanged() {
        // getChildFragmentManager can only be used while the fragment is added, so outside that
        // state only the module list and description are updated.
        moduleAdapter.setModules(homeModules.getVisibleModules());

        if( isAdded() ) {
            moduleAdapter.setFragmentManager(getChildFragmentManager());
            moduleAdapter.resumeModules();
        }

        updateDescription();
    }

    private void updateDescription() {
        AppUtils.runOnUiThread(new DescriptionUpdater(this));
    }

    final void openEditHomeScreen() {
        talnolorContext.getNavigator().replaceAt(new HomeScreenEditor(talnolorContext, this, homeModules), this, 7);
    }

    private class SwipeRefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            restartLocationRequest();

            if( swipeRefresh != null ) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    private void cancelLocationTimeout() {
        if( locationHandler != null ) {
            locationHandler.removeCallbacks(locationTimeoutRunnable);
        }
    }

    private class LocationCallback implements LocationServiceListener {
        /**
         * True until the first location arrives. Errors and timeouts pass the current value along.
         */
        boolean firstUpdate = true;

        @Override
        public void onError(LocationError errorCode) {
            if( errorCode == LocationError.ERR_NOT_AVAILABLE ) {
                moduleAdapter.updateSearch(null, SearchResultCallback.SearchResult.ERROR_NOTFOUND, firstUpdate);
                cancelLocationTimeout();
                // Cancels any queued retry first, so at most one is pending, then restarts the
                // request after one second.
                locationHandler.postDelayed(locationTimeoutRunnable, 1000);
            } else {
                // Other errors report ERROR_INACTIVE and do not schedule a retry.
                moduleAdapter.updateSearch(null, SearchResultCallback.SearchResult.ERROR_INACTIVE, firstUpdate);
            }
        }

        @Override
        public void onDisconnect() {
            moduleAdapter.updateSearch(null, SearchResultCallback.SearchResult.TIMEOUT, firstUpdate);
        }

        @Override
        public void onLocationChanged(LocationInfo location) {
            moduleAdapter.updateSearch(location, SearchResultCallback.SearchResult.FOUND, firstUpdate);
            firstUpdate = false;
        }
    }


    private class PermissionCallback implements PermissionResultListener {
        @Override
        public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for( String permission : permissions ) {
                // Restarts once per result when ACCESS_FINE_LOCATION is among the requested
                // permissions.
                if( Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ) {
                    restartLocationRequest();
                    return;
                }
            }
        }
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            moduleAdapter.startModules();
            // Reschedules itself, so the modules start at every full minute until
            // cancelMinuteRefresh removes it.
            scheduleMinuteRefresh();
        }
    }
}
