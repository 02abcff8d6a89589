/*
 * Shows points of interest near the device's location as pages of a pager. A location result
 * arrives through onSearchResult, and a NearbyPoiSearchTask starts on a new thread in two cases:
 * the result is found and the position moved at least refreshDeviation metres from the last one,
 * or the caller forces it. The task builds the query from the stored lastLocation and posts the
 * returned list back to the UI thread. lastLocation is therefore shared between the UI callback
 * and that thread. setController supplies the controller that MapOpeningClickListener needs before
 * a click can open a map screen.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestListener;
import de.talnolor.data.request.locationsearch.SearchRequestConfig;
import de.talnolor.home.adapter.HomeModuleViewModel;
import de.talnolor.home.adapter.PoiPagerAdapter;
import de.talnolor.location3.LocationInfo;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequests;
import de.talnolor.ui.view.LocationView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.ViewHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class HomeModuleNearbyPoiView extends HomeModulePagerView implements SearchResultCallback {

    /**
     * Minimum move in metres, as measured by GeoUtils.distanceMeters, before a new search runs;
     * read once when the class loads, default 100.
     */
    private static int refreshDeviation = AppConfig.getInstance().getIntOption("HOME_MODUL_POIS_NEARBY_LOCATION_REFRESH_DEVIATION", 100);

    PoiPagerAdapter pagerAdapter;
    /**
     * Location of the last FOUND result; written by onSearchResult and read by the search thread.
     */
    private LocationInfo lastLocation;
    OnClickListener clickListener;
    private AppAccessor controller;

    public HomeModuleNearbyPoiView(Context context) {
        super(context);
        setup();
    }

    public HomeModuleNearbyPoiView(Context context, AttributeSet attr) {
        super(context, attr);
        setup();
    }

    public HomeModuleNearbyPoiView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setup();
    }

    /**
     * Inflates the pager layout, attaches the adapter and fixes the height of the content area so
     * that one full page of entries fits.
     */
    private void setup() {
        setupPager(R.layout.haf_view_home_module_nearby_poi, de.talnolor.common.R.id.home_module_nearbypoi_result_pager, de.talnolor.common.R.id.home_module_nearbypoi_result_indicator);
        pagerAdapter = new PoiPagerAdapter(getContext());
        setPagerAdapter(pagerAdapter);
        setPagerVisible(true);

        View view = findViewById(de.talnolor.common.R.id.home_module_takeme_result_content);
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        // Measure an entry with a long name to size the content for a full page
        LocationView test = new LocationView(getContext());
        Place location = new Place("a location with a very long name that doesn't fit in only a single line i hope", 12000000, 50000000);
        location.setUrl("a location with a very long name that doesn't fit in only a single line i hope");
        test.setViewModel(new HomeModuleViewModel(getContext(), location));
        test.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        test.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is one tall entry times the configured page size. With a measured entry of 60
        // px and the default of 3, the area is 180 px tall however many results arrive.
        lp.height = test.getMeasuredHeight() * AppConfig.getInstance().getIntOption("HOME_MODULE_POIS_NEARBY_PAGE_SIZE", 3);
        view.setLayoutParams(lp);
    }

    public void setController(AppAccessor controller) {
        this.controller = controller;
        // The listener reads controller on each click and returns at once while it is null, so
        // entries only open screens after this has run.
        clickListener = new MapOpeningClickListener();
    }

    @Override
    public void onSearchResult(LocationInfo location, SearchResult searchResult, boolean force) {
        if (searchResult == SearchResult.FOUND) {
            // The filter follows every found location, even when no new search is started.
            pagerAdapter.setPoiFilter(location.getCoordinate());
            // The first result always refreshes; after that only a real move does. With the
            // default 100, a move of 120 m starts a search and a move of 80 m does not.
            boolean shouldRefresh = lastLocation == null || GeoUtils.distanceMeters(lastLocation.getCoordinate(), location.getCoordinate()) >= refreshDeviation;
            // Stored before the thread starts so that the task reads the new position.
            lastLocation = location;
            if (force || shouldRefresh) {
                lastRefresh = new TalnolorDateTime();
                // Shows the progress view and hides the pager and the error text until the results
                // are posted.
                updateVisibility(true, false);
                new Thread(new NearbyPoiSearchTask()).start();
            }
        } else {
            // Any result other than FOUND shows the error text and leaves lastLocation and the
            // pager filter as they were.
            updateVisibility(false, true);

        }
    }

    /**
     * Each call shows exactly one of progress, pager and error text. Loading wins over error, and
     * the pager shows only when neither flag is set.
     */
    final void updateVisibility(boolean loading, boolean error) {
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.home_module_progress), loading);
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.home_module_nearbypoi_result_pager), !loading && !error);
        ViewHelper.setVisibleOrGone(findViewById(de.talnolor.common.R.id.home_module_error_text), !loading && error);
    }

    /**
     * Runs off the UI thread. The request blocks there, and the view update goes back through
     * AppUtils.runOnUiThread.
     */
    class NearbyPoiSearchTask implements RequestListener, Runnable {
        final HomeModuleNearbyPoiView owner = HomeModuleNearbyPoiView.this;

        @Override
        public void run() {
            SearchRequestConfig config = new SearchRequestConfig();

            // Without a stored location, the config is sent with no location and none of the
            // options below.
            if (lastLocation != null) {
                int lastLocationLatitude = lastLocation.getLatitudeE6();
                int lastLocationLongitude = lastLocation.getLongitudeE6();
                Place l = new Place("current");
                l.setCoordX(lastLocationLongitude);
                l.setCoordY(lastLocationLatitude);
                l.setType(98);
                l.setHighlighted(true);
                config.setLocation(l);

                // -1, the default, means the option is not configured and the config keeps its own
                // value.
                int intOption = AppConfig.getInstance().getIntOption("HOME_MODULE_POIS_NEARBY_MAX_AMOUNT", -1);
                if (intOption != -1) {
                    config.setMaxWalkDistance(intOption);
                }
                intOption = AppConfig.getInstance().getIntOption("HOME_MODULE_POIS_NEARBY_MAX_DISTANCE", -1);
                if (intOption != -1) {
                    config.setMaxAlternatives(intOption);
                }

                config.setFlags(4);
            }

            // Passes this as listener so that request and network errors reach the methods below;
            // the returned list goes to NearbyPoiUpdateRunnable on the UI thread.
            Vector<Place> locatonList = TripRequests.requestMulti(getContext(), HttpTransportFactory.create(getContext()), this, config);
            AppUtils.runOnUiThread(new NearbyPoiUpdateRunnable(this, locatonList));

        }

        @Override
        public void onError(RequestError errorCode) {
            ErrorMessages.showRequestError(getContext(), errorCode);
        }

        @Override
        public void onNetworkError(NetworkException exception) {
            ErrorMessages.showNetworkError(getContext(), exception);
        }

        @Override
        public void onRequestCancelled() {
            getContext().getString(de.talnolor.common.R.string.haf_search_cancelled);
        }

        @Override
        public void onRequestFinished() {
            // not needed
        }

        @Override
        public void onData(byte[] buffer) {
            // not needed
        }
    }

    /**
     * Opens the clicked entry's Place on the mobility map screen, reusing the screen the navigator
     * already holds under that tag when there is one.
     */
    private class MapOpeningClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Only LocationView entries carry a Place tag, and opening a screen needs the
            // controller.
            if (controller == null || !(view instanceof LocationView)) {
                return;
            }
            // The tag may be null; the press is then still tracked, but no screen is opened.
            Place location = (Place) view.getTag();

            trackPress();

            // The map opens only if the app's navigation stack names include mobilitymap;
            // otherwise the click does nothing beyond tracking.
            List<String> menuItemNames = Arrays.asList(controller.getContext().getResources().getStringArray(R.array.haf_nav_stacknames));

            if (menuItemNames.contains("mobilitymap")) {
                String mapScreenName = "mobilitymap";
                BaseFragment mapScreen = controller.getNavigator().getScreenByTag(mapScreenName);

                BasicMapScreen mobilityMapScreen;
                // A screen found under the tag is reused only if it is a BasicMapScreen; otherwise
                // a new one is built.
                if (mapScreen instanceof BasicMapScreen) {
                    mobilityMapScreen = (BasicMapScreen) mapScreen;
                } else {
                    mobilityMapScreen = new BasicMapScreen(mapScreenName, controller, null);
                }
                if (location != null) {
                    // Puts the screen in place under the mobilitymap tag first, then has it show
                    // the location.
                    controller.getNavigator().replaceWithTag(mobilityMapScreen, null, mapScreenName, 12);
                    mobilityMapScreen.showLocation(location, true);
                }
            }
        }
    }
}
