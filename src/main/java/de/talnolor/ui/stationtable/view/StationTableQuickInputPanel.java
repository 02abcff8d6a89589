/*
 * Quick input panel for the station board. Its tabs come from the STATIONTABLE_HISTORY_TABS
 * configuration. onFinishInflate sets up the product filter bar from configuration flags and
 * attaches the selection and click listeners when it is enabled. setup builds one menu entry per
 * configured tag, in that order. It keeps the history, nearby and map screens in package fields,
 * which QuickInputPanelListener uses to push filter changes. setTabWidgetVisible only records a
 * tracking event.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentManager;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.Place;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.dialog.NearbyLocationsScreen;
import de.talnolor.ui.history.actions.LocationCallbackHandler;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.ui.view.QuickInputPanel;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.TrackingNames;

import java.util.ArrayList;
import java.util.List;

public class StationTableQuickInputPanel extends QuickInputPanel {
    /**
     * These screen fields stay null unless the matching tab is configured; the listener checks
     * each.
     */
    HistoryFragment stationHistory;
    HistoryFragment locationHistory;
    BasicMapScreen mapScreen;
    private ProductFilterBar filterBar;

    NearbyLocationsScreen nearbyScreen;

    public StationTableQuickInputPanel(Context context) {
        super(context);
    }

    public StationTableQuickInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        filterBar = findViewById(R.id.check_products_filter);

        if (filterBar != null) {
            AppConfig appConfig = AppConfig.getInstance();
            filterBar.setShowText(appConfig.getBoolean("STATIONTABLE_HISTORY_PRODUCT_FILTER_WITH_TEXT", false));

            // When the filter is disabled, the bar is hidden and no listeners are attached, so
            // selections are never forwarded.
            if (!appConfig.getBoolean("STATIONTABLE_HISTORY_PRODUCT_FILTER_ENABLED", false)) {
                filterBar.setVisibility(GONE);
            } else {
                filterBar.setStretchItems(true);
                filterBar.setAvailableProducts(-1, de.talnolor.android.R.array.haf_prodgroups_stationtable_request);
                filterBar.setSelectionChangedListener(new QuickInputPanelListener(this));
                filterBar.setOnItemClickListener(new SmartFilterListener(this));
            }
        }
    }

    private void addNearbyTab(AppAccessor app, List<MenuEntry> payload, RequestListener callback) {
        Place loc = new Place();
        loc.setType(98);
        nearbyScreen = new NearbyLocationsScreen(app, null, loc, callback);

        // The created nearby screen is both kept for filter updates and added as the tab's
        // content.
        payload.add(new MenuEntry("nearby", R.string.haf_history_title_nearby, de.talnolor.android.R.drawable.haf_ic_nearby, nearbyScreen));
    }

    @Override
    protected BasicMapScreen addMapTab(AppAccessor app, List<MenuEntry> payload) {
        // In debug mode no map tab is added at all, and the null return makes setup skip the
        // filter sync.
        if (AppUtils.sDebugMode) {
            return null;
        }

        BasicMapScreen mapScreen = null;
        AppConfig appConfig = AppConfig.getInstance();

        // With the expanding-map option enabled, no screen is created, but a map entry with a null
        // screen is still added.
        if (!appConfig.getBoolean("STATIONTABLE_REQUEST_EXPANDING_MAP", false)) {
            mapScreen = new BasicMapScreen("picker", app, null);
            mapScreen.addMapEventListener(new CenterOnTapListener());
            mapScreen.setMapInteractive(false);
            MainConfig config = MainConfig.getInstance();

            // The map's selected index comes from MainConfig and defaults to 0.
            mapScreen.setSelectedIndex(config.getInt("MAP_STATIONTABLE_OVERVIEW_BUTTONS_MASK", 0));
        }

        payload.add(new MenuEntry("map", R.string.haf_title_stationlist_map, de.talnolor.android.R.drawable.haf_ic_map, mapScreen));
        return mapScreen;
    }

    public void setup(AppAccessor app, FragmentManager fm, RequestListener callback) {
        // The callback is stored before the base setup runs.
        mapController = callback;
        super.setup(ensurePager(), fm);

        ArrayList<MenuEntry> payload = new ArrayList<>();
        AppConfig appConfig = AppConfig.getInstance();

        // Tabs follow the configured order, and unknown tags are ignored. A repeated tag adds
        // another entry, and its field keeps the last screen created.
        for (String tag : appConfig.getStringArray("STATIONTABLE_HISTORY_TABS", "")) {
            switch (tag) {
                case "LOCATION":
                    locationHistory = addLocationsTab(app, payload, false, new LocationCallbackHandler(app, callback), false, null);
                    break;

                case "STATION":
                    stationHistory = addStationsTab(app, payload, false, new LocationCallbackHandler(app, callback));
                    break;

                case "RELATION":
                    addStationRelationsTab(app, payload, false);
                    break;

                case "STATIONTABLE":
                    addStationTablesTab(app, payload, false);
                    break;

                case "NEARBY":
                    addNearbyTab(app, payload, callback);
                    break;

                case "MAP":
                    mapScreen = addMapTab(app, payload);

                    if (mapScreen != null) {
                        // The bar starts with the map's product mask selected, so the bar and the
                        // map begin in agreement.
                        filterBar.setSelectedProducts(mapScreen.getMapDataProvider().getProductMask());
                    }
                    break;
            }
        }

        // Tab definitions are handed over once, after all entries are collected.
        setTabDefinitions(payload);
    }

    @Override
    public void setTabWidgetVisible(boolean visible) {
        // The event fires whenever the widget is shown. When it is hidden, the event fires only if
        // the current tab counts as a page preference for the history tabs.
        if (visible || (TrackingNames.isPagePreference(getCurrentTabTag(), "STATIONTABLE_HISTORY_TABS"))) {
            Tracking.trackEvent("stationboard-tab-displayed", new Tracking.Param("type", TrackingNames.toTrackingPage(getCurrentTabTag())));
        }
    }
}
