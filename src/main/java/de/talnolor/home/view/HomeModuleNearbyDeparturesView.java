/*
 * Shows departures near the user's current position as pages in a pager, with an optional product
 * and favourite filter bar. Whether the filter is shown, how far the position must move before a
 * reload, and the time refresh delay are read once from AppConfig when the class loads. A found
 * location starts DeparturesLoader on a new thread. The loader requests nearby places and hands
 * them to the adapter on the UI thread, and refreshDepartures then shows either the pages or an
 * empty-state message. attachTo creates the adapter, so it must run before any load, filter change
 * or close refresh uses departuresAdapter.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.home.adapter.ModulePagerAdapter;
import de.talnolor.location3.LocationInfo;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;
import de.talnolor.ui.view.IndexSelectionHost;
import de.talnolor.ui.view.ProductAndFavoriteFilterBar;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.GeoUtils;

import java.util.Vector;

public class HomeModuleNearbyDeparturesView extends HomeModulePagerView implements FragmentManagerListener, SearchResultCallback, CloseListener {

    /**
     * These are static, so every instance shares the configuration read in the static block. With
     * the default deviation of 0, every found location counts as a significant move.
     */
    static boolean showFilter = false;
    private static final int timeRefreshDelay;
    private static int locationRefreshDeviation = 0;
    static {
        AppConfig config = AppConfig.getInstance();
        showFilter = config.getBooleanOption("HOME_MODUL_NEARBY_DEPARTURES_SHOW_FILTER", false);
        locationRefreshDeviation = config.getIntOption("HOME_MODUL_NEARBY_DEPARTURES_LOCATION_REFRESH_DEVIATION", 0);
        timeRefreshDelay = config.getIntOption("HOME_MODUL_NEARBY_DEPARTURES_TIME_REFRESH_DELAY", 0);
    }

    TextView errorText;
    String emptyMessage = "";
    ProductAndFavoriteFilterBar filterBar;

    ModulePagerAdapter departuresAdapter;
    AppAccessor appContext;

    private LocationInfo currentLocation;

    public HomeModuleNearbyDeparturesView(Context context) {
        super(context);
        initView(context);
    }

    public HomeModuleNearbyDeparturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeModuleNearbyDeparturesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setupPager(R.layout.haf_view_home_module_nearby_departures,
                de.talnolor.common.R.id.home_module_nearby_departures_pager,
                de.talnolor.common.R.id.home_module_nearby_departures_page_indicator);

        FrameLayout contentLayout = findViewById(de.talnolor.common.R.id.home_module_nearby_departures_content);
        errorText = findViewById(de.talnolor.common.R.id.home_module_error_text);
        filterBar = findViewById(de.talnolor.common.R.id.home_module_nearby_departures_filter);

        addPageChangeListener();

        if (contentLayout != null) {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            int filterBarHeight = filterBar == null || !showFilter ? 0 : filterBar.getHeight();
            // The content height is the pager height from ModulePagerAdapter plus the filter bar's
            // height, which counts only when the filter is enabled.
            params.height = ModulePagerAdapter.getPageCount(context) + filterBarHeight;
            contentLayout.setLayoutParams(params);
        }
    }

    private void addPageChangeListener() {
        if (filterBar != null) {
            // With the filter disabled the bar is hidden and no selection listener is set, so
            // selection changes never reach onFilterChanged.
            if (showFilter) {
                filterBar.setAvailableProducts(Integer.MAX_VALUE, R.array.haf_prodgroups_nearby_departures);
                filterBar.setSelectionChangedListener(new FilterChangeListener());
            } else {
                filterBar.setVisibility(View.GONE);
            }
        }
    }

    public void setAppContext(AppAccessor appContext) {
        this.appContext = appContext;
    }

    private void refreshDepartures() {
        // With no visible journeys the empty-state message is shown as a failure; otherwise the
        // pages are shown with no message. Both keep the filter bar visible.
        if (!departuresAdapter.hasVisibleJourneys()) {
            showState(false, false, true, emptyMessage);
        } else {
            showState(false, true, true, "");
        }
    }

    private void showState(boolean lookingForLocation, boolean success, boolean showFilterBar, String message) {
        // Every state change is posted to the UI thread, so both the loader thread and UI
        // callbacks call this.
        AppUtils.runOnUiThread(new NearbyDeparturesUpdateRunnable(this, lookingForLocation, showFilterBar, success, message));
    }

    @Override
    public void onSearchResult(LocationInfo location, SearchResult searchResult, boolean success) {
        if (searchResult == SearchResult.FOUND) {
            // The first found location always counts as a change. After that, the move counts only
            // if the distance in metres reaches locationRefreshDeviation. For example, with a
            // deviation of 200 and a move of 150 m, departures reload only when success is true.
            boolean significantChanged = true;
            if (currentLocation != null) {
                int difference = GeoUtils.distanceMeters(currentLocation.getCoordinate(), location.getCoordinate());
                significantChanged = difference >= locationRefreshDeviation;
            }

            currentLocation = location;

            if (success || significantChanged) {
                lastRefresh = new TalnolorDateTime();
                loadDepartures();
            }
        } else {
            // Any non-FOUND result shows "GPS not found" unless the result is ERROR_INACTIVE,
            // which shows the hint to turn GPS on. The filter bar is hidden in both cases.
            int messageId = de.talnolor.common.R.string.haf_gps_not_found;
            switch (searchResult) {
                case ERROR_INACTIVE:
                    messageId = de.talnolor.common.R.string.haf_gps_off_hint;
                    break;
            }
            showState(false, false, false, appContext.getContext().getResources().getString(messageId));
        }
    }

    private void loadDepartures() {
        RequestListener departuresListener = new NearbyDeparturesRequestCallback(this);
        new Thread(new DeparturesLoader(departuresListener)).start();
    }

    @Override
    public void onClose() {
        // The adapter refreshes only if the inherited refresh check reports that timeRefreshDelay
        // has passed since lastRefresh.
        if (isRefreshDue(timeRefreshDelay))
            departuresAdapter.refresh();
    }

    @Override
    public void attachTo(androidx.fragment.app.FragmentManager fragmentManager) {
        // The product value is 0 without a filter bar, -1 in favourite-only mode, and the selected
        // products otherwise. Only favourite-only mode reloads the pages straight away.
        int productsToShow = filterBar == null ? 0 : filterBar.isFavoriteOnly() ? -1 : filterBar.getSelectedProducts();
        departuresAdapter = new ModulePagerAdapter(
                appContext,
                fragmentManager,
                productsToShow,
                new NearbyDeparturesListener(this)
        );
        setPagerAdapter(departuresAdapter);
        if (filterBar != null && filterBar.isFavoriteOnly()) {
            departuresAdapter.reloadPages();
        }
    }

    @Override
    public void onRefresh() {
        // Removing the adapter leaves the pager empty until setPagerAdapter runs again in
        // attachTo.
        viewPager.setAdapter(null);
    }

    private class DeparturesLoader implements Runnable {

        private final RequestListener requestListener;
        private Vector<Place> results;

        private DeparturesLoader(RequestListener requestListener) {
            this.requestListener = requestListener;
        }

        /**
         * Runs on its own thread, so every view or adapter change here is posted to the UI thread.
         * The blocking request runs directly on this thread.
         */
        @Override
        public void run() {
            showState(true, false, false, "");
            emptyMessage = appContext.getContext().getResources().getString(de.talnolor.common.R.string.haf_home_module_nearby_departures_no_result_matching_filter);

            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Old journeys are cleared before the request, so stale departures are not
                    // shown while the new ones load.
                    departuresAdapter.clearJourneys();
                }
            });

            SearchRequestConfig config = new SearchRequestConfig();
            // Without a current location the request goes out with no location set. With one, the
            // longitude becomes X and the latitude Y of a highlighted place.
            if (currentLocation != null) {
                int lat = currentLocation.getLatitudeE6();
                int lon = currentLocation.getLongitudeE6();

                Place location = new Place("current");
                location.setCoordX(lon);
                location.setCoordY(lat);

                location.setType(98);
                location.setHighlighted(true);

                config.setLocation(location);
            }

            config.setFlags(2);
            config.setMaxWalkDistance(2);

            results = TripRequests.requestMulti(appContext.getContext(), HttpTransportFactory.create(getContext()), requestListener, config);

            // Both values are copied into finals for the posted runnable. The location is read
            // after the request returns, so it can differ from the one the request was built with
            // if a newer result arrived in between.
            final Vector<Place> loaded = results;
            final LocationInfo loadedLocation = currentLocation;
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result leaves the cleared adapter as it is, so
                    // refreshDepartures then shows the empty-state message.
                    if (loaded != null && loaded.size() > 0)
                        departuresAdapter.updateData(loaded, loadedLocation);

                    refreshDepartures();
                }
            });
        }

    }

    private class FilterChangeListener implements IndexSelectionHost.IndexListener {

        @Override
        public void selectIndex(int index) {
            trackPress();
            onFilterChanged(index);
        }

    }

    /**
     * The adapter applies the page filter, and refreshDepartures then decides between the pages
     * and the empty-state message.
     */
    private void onFilterChanged(int index) {
        if (departuresAdapter != null) {
            departuresAdapter.setPageFilter(index);
        }
        refreshDepartures();
    }

}
