/*
 * Puts start and target fields, a current-position button and a search button on the home screen,
 * and each of them opens the connection request screen through the app navigator. The start and
 * target fields also add a location search on top of that screen. When the start-here option is
 * on, a found location that is new or far enough from the last one triggers a reverse address
 * lookup for the start field. That location is reused as the start of a later target search. setup
 * must run before any click, since every action uses the accessor it stores.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.connection.callback.ConnectionRequestManager;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.home.fragments.HomeFragment;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.location.request.NullFilterChain;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ViewHelper;

/**
 * {@link HomeModuleView} displaying a simple search for connections.
 */
public class HomeModuleSimpleSearchView extends HomeModuleView implements View.OnClickListener, SearchResultCallback, OnlineOfflineSearchButton.OnSearchListener {

    /**
     * Minimum distance in meters between found locations before the address is looked up again,
     * read once when the class loads. The default of 0 makes every found result trigger a lookup.
     */
    private static int locationRefreshDeviation = AppConfig.getInstance().getInt("HOME_MODUL_SIMPLESEARCH_LOCATION_REFRESH_DEVIATION", 0);

    /**
     * Set by setup; every click path reads it.
     */
    private AppAccessor appContext;
    private LocationLookup locationFinder;
    private FineLocationPermission permissionChecker;
    /**
     * Latest location from onSearchResult; used as the prefilled start of a target search.
     */
    private LocationInfo startLocation;

    private TextView startInput, targetInput;
    private ImageButton currentPositionButton;

    public HomeModuleSimpleSearchView(Context context) {
        super(context);
        init();
    }

    public HomeModuleSimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleSimpleSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        permissionChecker = new FineLocationPermission(getContext());
        inflateContent(R.layout.haf_view_home_module_simple_search);
        // The two fields and the position button are used below without null checks, so the layout
        // must contain them; the search button is optional.
        startInput = contentView.findViewById(de.talnolor.common.R.id.input_start);
        targetInput = contentView.findViewById(de.talnolor.common.R.id.input_target);
        currentPositionButton = contentView.findViewById(de.talnolor.common.R.id.button_current_position);
        OnlineOfflineSearchButton searchButton = contentView.findViewById(de.talnolor.common.R.id.button_search);
        startInput.setOnClickListener(this);
        targetInput.setOnClickListener(this);
        currentPositionButton.setOnClickListener(this);
        if (searchButton != null) {
            searchButton.setOnSearchListener(this);
        }
    }

    public void setup(AppAccessor appAccessor, HomeFragment module) {
        appContext = appAccessor;
        locationFinder = new LocationLookup(appAccessor.getContext());
    }

    @Override
    public void onClick(View view) {
        // Only presses on the three known views are tracked.
        if (view == startInput || view == targetInput || view == currentPositionButton) {
            trackPress();
        }
        if (view == startInput) {
            searchConnection(false);
        } else if (view == targetInput) {
            searchConnection(true);
        } else if (view == currentPositionButton) {
            searchFromCurrentPosition();
        }
    }

    private void searchConnection(boolean target) {

        ConnectionRequest connectionRequest = new ConnectionRequest(null, null, null);
        // With the start-here option on and a known location, a target search prefills the start
        // with the displayed text, the location's E6 coordinates and type 2.
        if (target && AppConfig.getInstance().getBoolean("HOME_MODUL_SIMPLESEARCH_START_HERE", false) && startLocation != null) {
            Place startLoc = new Place(startInput.getText().toString(), startLocation.getLongitudeE6(), startLocation.getLatitudeE6());
            startLoc.setType(2);
            connectionRequest.setStartLocation(startLoc);
        }
        ConnectionRequestScreen requestScreen = new ConnectionRequestScreen(appContext);
        int requestId = target ? 200 : 100;
        requestScreen.setConnection(connectionRequest, target ? 100 : 200);

        ConnectionRequestManager manager = new ConnectionRequestManager(appContext, requestScreen, requestScreen, requestScreen.getRequestSource());
        LocationSearchFragment.Builder builder = new LocationSearchFragment.Builder(appContext.getContext(), requestScreen, manager)
                .setResultMode(requestId).setHint(getContext().getString(target ? de.talnolor.common.R.string.haf_hint_target : de.talnolor.common.R.string.haf_hint_start));
        // the current position and current trip options only apply to the start field
        if (!target) {
            builder.setShowCurrentPosition(AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_POS", true));
            builder.setShowNearbyJourney(AppConfig.getInstance().getBoolean("REQUEST_START_CURRENT_TRIP", false));
        }
        LocationSearchFragment locationSearch = builder.build();
        locationSearch.setTitle(getContext().getString(target ? de.talnolor.common.R.string.haf_hint_target : de.talnolor.common.R.string.haf_hint_start));

        if (!AppUtils.sDebugMode) {
            appContext.getNavigator().replaceWithTag(requestScreen, null, "connection", 12);
        } else {
            appContext.getNavigator().replaceWithTag(requestScreen, null, "connection", 12);
        }
        // The request screen is shown first; the location search then goes in with the request
        // screen as its second argument, under the same connection tag.
        appContext.getNavigator().replaceWithTag(locationSearch, requestScreen, "connection", 7);
    }

    private void searchFromCurrentPosition() {
        ConnectionRequest connectionRequest = new ConnectionRequest(null, null, null);
        // Without the location permission, the request screen still opens with no start, and a
        // snackbar offers the permission action.
        if (permissionChecker.isGranted()) {
            connectionRequest.setStartLocation(LocationUtils.createCurrentLocation(appContext.getContext()));
            LocationProviders.getProvider(appContext.getContext()).addProvider(NullFilterChain.getInstance());
        } else {
            showPermissionSnackbar();
        }
        ConnectionRequestScreen requestScreen = new ConnectionRequestScreen(appContext);
        requestScreen.setConnection(connectionRequest, 200);
        appContext.getNavigator().replaceWithTag(requestScreen, null, "connection", 12);
    }

    @Override
    public void onSearchChanged(View view, boolean fuzzySearchActive) {
        trackPress();
        // Ignores the fuzzy flag and opens an empty request screen.
        ConnectionRequestScreen requestScreen = new ConnectionRequestScreen(appContext);
        appContext.getNavigator().replaceWithTag(requestScreen, null, "connection", 12);
    }

    private void showPermissionSnackbar() {
        Snackbar snackbar = ViewHelper.makeSnackbar(contentView, de.talnolor.common.R.string.haf_permission_location_snackbar, 0);
        // The helper can return null; the action is added and the snackbar shown only when a
        // snackbar was made.
        if (snackbar != null) {
            snackbar.setAction(de.talnolor.common.R.string.haf_permission_location_snackbar_action, new SimpleSearchClickListener(this)).show();
        }
    }

    @Override
    public void onSearchResult(LocationInfo location, SearchResult result, boolean refresh) {
        AppConfig appValueHost = AppConfig.getInstance();
        if (appValueHost.getBoolean("HOME_MODUL_SIMPLESEARCH_START_HERE", false) && result == SearchResult.FOUND) {
            // A lookup runs when there is no previous location or the new one is at least
            // locationRefreshDeviation meters away. With a deviation of 100, an 80 m move keeps
            // the old text unless refresh is set.
            boolean doLookup = startLocation == null || GeoUtils.distanceMeters(startLocation.getCoordinate(), location.getCoordinate()) >= locationRefreshDeviation;
            // Replaced even when no lookup follows, so the next distance is measured from this
            // result, not from the last looked-up one.
            startLocation = location;
            if (refresh || doLookup) {
                // Records the time of this lookup in the inherited lastRefresh.
                lastRefresh = new TalnolorDateTime();
                locationFinder.lookupAsync(startLocation.getCoordinate(), 98, new SimpleSearchTextBinder(this, startInput));
            }
        }
    }

    final void updateContentDescriptions() {
        // A description is set only for a non-empty field; an empty field keeps whatever
        // description it had before.
        if (!TextUtils.isEmpty(startInput.getText())) {
            startInput.setContentDescription(getContext().getString(de.talnolor.common.R.string.haf_descr_connectionrequestscreen_trip_from, startInput.getText()));
        }
        if (!TextUtils.isEmpty(targetInput.getText())) {
            targetInput.setContentDescription(getContext().getString(de.talnolor.common.R.string.haf_descr_connectionrequestscreen_trip_to, targetInput.getText()));
        }
    }
}
