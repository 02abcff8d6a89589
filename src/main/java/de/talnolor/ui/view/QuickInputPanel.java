/*
 * Builds a tabbed history and input picker. Each add...Tab method wraps one history source from
 * HistoryManager or HistoryProvider in a HistoryFragment, attaches click and take-me-there
 * listeners, and appends a keyed MenuEntry to a list the caller owns. The three public setup
 * methods first configure the underlying TabHostView with a tab style read from AppConfig. They
 * then collect entries in order and pass the finished list to setTabDefinitions. Several tabs are
 * gated by AppConfig booleans and add nothing when switched off, so a setup can end with fewer
 * tabs than asked for, or none.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.connection.callback.RequestListener;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.HistoryProvider;
import de.talnolor.maps.label.NoOpMapEventListener;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.history.actions.ConnectionClickListener;
import de.talnolor.ui.history.actions.FavoriteRequestClickListener;
import de.talnolor.ui.history.actions.LocationHistoryListener;
import de.talnolor.ui.history.actions.LocationInfoHandler;
import de.talnolor.ui.history.actions.LocationMenuHandler;
import de.talnolor.ui.history.actions.MyTripClickListener;
import de.talnolor.ui.history.actions.RelationHistoryClickListener;
import de.talnolor.ui.history.actions.TakeMeThereCallbackListener;
import de.talnolor.ui.history.actions.TakeMeThereListener;
import de.talnolor.ui.history.adapter.HistoryAdapter;
import de.talnolor.ui.history.fragment.HistoryFragment;
import de.talnolor.ui.history.viewmodel.HistoryListViewModel;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with all the different tabs for input on a previous screen
 */
public class QuickInputPanel extends TabHostView {

    /**
     * CenterOnTapListener reads this field on every route deselection, so it has to be assigned
     * before a map tab can deliver that event.
     */
    protected RequestListener mapController;

    public QuickInputPanel(Context context) {
        super(context);
        buildTabKey();
    }

    public QuickInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildTabKey();
    }

    private void buildTabKey() {
        // Both constructors run this after the superclass constructor, so the panel never takes
        // focus in touch mode.
        setFocusableInTouchMode(false);
    }

    protected TabStyle ensurePager() {
        // Any value that is missing or unknown falls through the leading default label into the
        // TEXT case. For example, "LIST" yields TabStyle.TEXT.
        switch (AppConfig.getInstance().getStringOption("HISTORY_TAB_STYLE", "TEXT")) {
            default:
            case "TEXT":
                return TabStyle.TEXT;
            case "ICON":
                return TabStyle.ICON;
            case "CUSTOM":
                return TabStyle.CUSTOM;
        }
    }

    protected void addConnectionsTab(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory, boolean enableRemove) {
        addConnectionsTabWithAdapter(app, menuEntries, stripHistory, enableRemove, new ConnectionClickListener(app));
    }

    private static void addConnectionsTabWithAdapter(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory, boolean enableRemove, HistoryAdapter.OnItemClickListener clickListener) {
        // Shows connection favorites, sectioned only when stripHistory is true. The enableRemove
        // flag is passed on to setNavigationEnabled.
        HistoryFragment connectionHistory = HistoryFragment.newInstance(app, new HistoryListViewModel.Builder(HistoryManager.getConnectionFavorites())
                .setSectioned(stripHistory).setEmptyMessage(R.string.haf_history_connections_hint)
                .setNavigationEnabled(enableRemove).build());

        connectionHistory.setTakeMeThereListener(new TakeMeThereListener(app));
        connectionHistory.setItemClickListener(clickListener);
        // The key "cr" names this tab among the entries. The fragment becomes the tab's content.
        menuEntries.add(new MenuEntry("cr", R.string.haf_history_title_connections,
                de.talnolor.android.R.drawable.haf_ic_connection, connectionHistory));
    }

    protected void addRelationsTab(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory) {
        // A title of -1 tells addRelationsTabWithTitle to use the default title and the fixed key
        // "cro".
        addRelationsTabWithTitle(app, menuEntries, stripHistory, -1, new RelationHistoryClickListener(app));
    }

    protected void addRelationsTabWithTitle(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory, int title, HistoryAdapter.OnItemClickListener clickListener) {
        HistoryFragment relationHistory = HistoryFragment.newInstance(app, new HistoryListViewModel.Builder(HistoryProvider.getConnectionHistory())
                .setSectioned(stripHistory).setEmptyMessage(R.string.haf_history_relations_hint).build());
        relationHistory.setItemClickListener(clickListener);
        // With the -1 sentinel, the tab gets the plain key and the standard relations title.
        if (title == -1) {
            menuEntries.add(new MenuEntry("cro", R.string.haf_history_title_relations,
                    de.talnolor.android.R.drawable.haf_ic_offline_conn, relationHistory));
        } else {
            // The resolved title text is appended to the key, so two relation tabs with different
            // titles get different keys. For example, a title whose text is X gives the key
            // "croX". The widget setup's planner and timetable tabs rely on this.
            String key = "cro" + app.getContext().getResources().getString(title);
            menuEntries.add(new MenuEntry(key, title, de.talnolor.android.R.drawable.haf_ic_offline_conn, relationHistory));
        }
    }

    protected void addStationRelationsTab(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory) {
        addStationRelationsTabWithTitle(app, menuEntries, stripHistory, -1, new RelationHistoryClickListener(app));
    }

    protected void addStationRelationsTabWithTitle(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory, int title, HistoryAdapter.OnItemClickListener clickListener) {
        // Mirrors addRelationsTabWithTitle but reads getRelationHistory and uses the station icon.
        // With the -1 sentinel it shares the plain "cro" key.
        HistoryFragment relationHistory = HistoryFragment.newInstance(app, new HistoryListViewModel.Builder(HistoryProvider.getRelationHistory())
                .setSectioned(stripHistory).setEmptyMessage(R.string.haf_history_relations_hint).build());
        relationHistory.setItemClickListener(clickListener);
        if (title == -1) {
            menuEntries.add(new MenuEntry("cro", R.string.haf_history_title_relations,
                    de.talnolor.android.R.drawable.haf_ic_offline_station, relationHistory));
        } else {
            String key = "cro" + app.getContext().getResources().getString(title);
            menuEntries.add(new MenuEntry(key, title, de.talnolor.android.R.drawable.haf_ic_offline_station, relationHistory));
        }
    }

    protected void addStationTablesTab(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory) {
        addStationTablesTabWithAdapter(app, menuEntries, stripHistory, new FavoriteRequestClickListener(app));
    }

    private static void addStationTablesTabWithAdapter(AppAccessor app, List<MenuEntry> menuEntries, boolean stripHistory, HistoryAdapter.OnItemClickListener clickListener) {
        // The option defaults to false. When it is off, no entry is added and the list is left
        // unchanged.
        if (!AppConfig.getInstance().getBooleanOption("STBOARD_SHOW_STBOARD_FAVORITES", false)) {
            return;
        }

        HistoryFragment fragment = HistoryFragment.newInstance(app,
                new HistoryListViewModel.Builder(HistoryManager.getStboardFavorites()).setSectioned(stripHistory).build());
        fragment.setItemClickListener(clickListener);
        menuEntries.add(new MenuEntry("str", R.string.haf_history_title_stationtables,
                de.talnolor.android.R.drawable.haf_menu_timetable_inactive, fragment));
    }

    protected HistoryFragment addLocationsTab(AppAccessor accessor, List<MenuEntry> menuEntries, boolean stripHistory,
                                              LocationHistoryListener locationClickHandler, boolean swipeToDeleteEnabled,
                                              TakeMeThereCallbackListener takeMeThereCallbackListener) {
        // The fragment is returned so the caller can configure it further. The take-me-there
        // listener may be null, as the standalone setup passes it.
        HistoryFragment locationHistory = HistoryFragment.newInstance(accessor, new HistoryListViewModel.Builder(HistoryManager.getLocations())
                .setSectioned(stripHistory).setEmptyMessage(R.string.haf_history_locations_hint)
                .setNavigationEnabled(swipeToDeleteEnabled).build());

        locationHistory.setTakeMeThereListener(takeMeThereCallbackListener);
        locationHistory.setItemClickListener(locationClickHandler);
        menuEntries.add(new MenuEntry("loc", R.string.haf_history_title_locations,
                de.talnolor.android.R.drawable.haf_ic_spot, locationHistory));
        return locationHistory;
    }

    protected HistoryFragment addStationsTab(AppAccessor accessor, List<MenuEntry> menuEntries, boolean stripHistory,
                                             LocationHistoryListener locationClickHandler) {

        HistoryFragment stationsHistory = HistoryFragment.newInstance(accessor, new HistoryListViewModel.Builder(HistoryManager.getFavoriteLocations())
                .setSectioned(stripHistory).setEmptyMessage(R.string.haf_history_stations_hint).build());
        stationsHistory.setItemClickListener(locationClickHandler);
        menuEntries.add(new MenuEntry("st", R.string.haf_history_title_stations,
                de.talnolor.android.R.drawable.haf_ic_spot, stationsHistory));
        return stationsHistory;
    }

    protected void addSavedTripsTab(AppAccessor app, List<MenuEntry> menuEntries) {
        // Stored trips need ENABLE_STORED_CONNECTIONS, which defaults to false. This tab is never
        // sectioned because setSectioned is not called.
        if (!AppConfig.getInstance().getBooleanOption("ENABLE_STORED_CONNECTIONS", false)) return;
        HistoryListViewModel.Builder viewModelBuilder = new HistoryListViewModel.Builder<>(HistoryManager.getRecentConnections());
        viewModelBuilder.setEmptyMessage(R.string.haf_no_saved_trips);
        HistoryFragment fragment =
                HistoryFragment.newInstance(app, viewModelBuilder.build());

        fragment.setItemClickListener(new MyTripClickListener(app));
        menuEntries.add(new MenuEntry("st", R.string.haf_history_title_conndetails,
                de.talnolor.android.R.drawable.haf_ic_journey, fragment));
    }

    protected void addFutureTripsTab(AppAccessor app, List<MenuEntry> menuEntries) {
        if (!AppConfig.getInstance().getBooleanOption("ENABLE_STORED_CONNECTIONS", false)) return;
        HistoryListViewModel.Builder viewModelBuilder = new HistoryListViewModel
                .Builder<>(HistoryManager.getUpcomingConnections());
        // Besides the empty message, a second string resource is passed to setEmptyStyle for the
        // empty state.
        viewModelBuilder
                .setEmptyMessage(R.string.haf_no_future_trips)
                .setEmptyStyle(R.string.haf_add_future_trips);
        HistoryFragment fragment =
                HistoryFragment.newInstance(app, viewModelBuilder.build());
        fragment.setItemClickListener(new MyTripClickListener(app));
        // The listener is given this panel as well as the app, unlike the take-me-there listeners
        // of the other tabs.
        fragment.setTakeMeThereListener(new QuickInputClickListener(this, app));
        menuEntries.add(new MenuEntry("FUTURE_STORED_CONNECTION", R.string.haf_history_title_future_trips,
                de.talnolor.android.R.drawable.haf_ic_journey, fragment));
    }

    protected void addPastTripsTab(AppAccessor app, List<MenuEntry> menuEntries) {
        if (!AppConfig.getInstance().getBooleanOption("ENABLE_STORED_CONNECTIONS", false)) return;
        HistoryListViewModel.Builder viewModelBuilder = new HistoryListViewModel
                .Builder<>(HistoryManager.getPastConnections());
        viewModelBuilder.setEmptyMessage(R.string.haf_no_past_trips);
        HistoryFragment fragment =
                HistoryFragment.newInstance(app, viewModelBuilder.build());
        fragment.setItemClickListener(new MyTripClickListener(app));
        menuEntries.add(new MenuEntry("PAST_STORED_CONNECTION", R.string.haf_history_title_past_trips,
                de.talnolor.android.R.drawable.haf_ic_journey, fragment));
    }

    protected BasicMapScreen addMapTab(AppAccessor app, List<MenuEntry> menuEntries) {
        // In debug mode no map tab is added and null is returned, so callers must check the result
        // before using it.
        if (AppUtils.sDebugMode) return null;
        BasicMapScreen map = new BasicMapScreen("picker", app, null);
        // Route deselections on this map are forwarded to mapController through the inner
        // listener.
        map.addMapEventListener(new CenterOnTapListener());
        // The picker map is shown non-interactive.
        map.setMapInteractive(false);
        // The selected index comes from MAP_INPUT_OVERVIEW_BUTTONS_MASK and falls back to 0.
        map.setSelectedIndex(MainConfig.getInstance().getIntOption("MAP_INPUT_OVERVIEW_BUTTONS_MASK", 0));
        menuEntries.add(new MenuEntry("map", R.string.haf_title_stationlist_map,
                de.talnolor.android.R.drawable.haf_ic_map, map));
        return map;
    }


    /**
     * Initialize the history view with the history configuration from AppConfig.
     *
     * @param app                 the AppAccessor of the calling app
     * @param supportFragmentManager a {@link androidx.fragment.app.FragmentManager} to handle switching of fragments.
     */
    public void setupForStandaloneView(AppAccessor app, androidx.fragment.app.FragmentManager supportFragmentManager) {
        // The tab style is read from AppConfig again on every setup, so a changed
        // HISTORY_TAB_STYLE takes effect on the next call.
        super.setup(ensurePager(), supportFragmentManager);

        ArrayList<MenuEntry> entries = new ArrayList<>();
        // Tabs are added in the order of the configured names. Unknown names match no case and are
        // skipped. A repeated name adds its tab again.
        for (String tabName : AppConfig.getInstance().getStringArrayOption("STANDALONE_HISTORY_TABS", "")) {
            switch (tabName) {
                case "LOCATION":
                    // HISTORY_SHOW_LOCATION_MENU picks the click handler: LocationMenuHandler when
                    // true, LocationInfoHandler otherwise. Swipe navigation is off and no
                    // take-me-there listener is set.
                    addLocationsTab(app, entries, false,
                            AppConfig.getInstance().getBooleanOption("HISTORY_SHOW_LOCATION_MENU", false)
                                    ? new LocationMenuHandler(app) : new LocationInfoHandler(app),
                            false, null);
                    break;
                case "CONNECTION":
                    addConnectionsTab(app, entries, false, false);
                    break;
                case "STATIONTABLE":
                    addStationTablesTab(app, entries, false);
                    break;
                case "STORED_CONNECTION":
                    addSavedTripsTab(app, entries);
                    break;
            }
        }
        // Receives only the entries that passed their config gates, which may be an empty list.
        setTabDefinitions(entries);
    }

    /**
     * Initialize the history view to only show future and past trips.
     *
     * @param app                 the AppAccessor of the calling app
     * @param supportFragmentManager a {@link androidx.fragment.app.FragmentManager} to handle switching of fragments.
     */
    public void setupForSavedTrips(AppAccessor app, androidx.fragment.app.FragmentManager supportFragmentManager) {
        super.setup(ensurePager(), supportFragmentManager);

        ArrayList<MenuEntry> entries = new ArrayList<>();
        // Both trip tabs are gated by ENABLE_STORED_CONNECTIONS. When it is off, an empty list
        // reaches setTabDefinitions.
        addFutureTripsTab(app, entries);
        addPastTripsTab(app, entries);
        setTabDefinitions(entries);
    }

    /**
     * Initialize the history view to only show history options useful for widget creation.
     *
     * @param app                 the AppAccessor of the calling app
     * @param supportFragmentManager a {@link androidx.fragment.app.FragmentManager} to handle switching of fragments.
     */
    public void setupForWidgetCreation(AppAccessor app, androidx.fragment.app.FragmentManager supportFragmentManager, LocationHistoryListener tabListener, String[] tabArray) {
        super.setup(ensurePager(), supportFragmentManager);

        // The capacity of 1 is only the initial size, and the list grows as tabs are added.
        ArrayList<MenuEntry> entries = new ArrayList<>(1);
        // Online widgets draw from favorites; otherwise the tabs show relation history.
        if (AppConfig.getInstance().isOnlineWidgets()) {

            for (String tabName : tabArray) {
                switch (tabName) {
                    case "CONNECTION":
                        addConnectionsTabWithAdapter(app, entries, false, false, tabListener);
                        break;
                    case "STATIONTABLE":
                        // This check chooses between station board favorites and favorite
                        // stations. addStationTablesTabWithAdapter tests the same option again and
                        // would add nothing if it were off.
                        if (AppConfig.getInstance().getBooleanOption("STBOARD_SHOW_STBOARD_FAVORITES", false)) {
                            addStationTablesTabWithAdapter(app, entries, false, tabListener);
                        } else {
                            addStationsTab(app, entries, false, tabListener);
                        }
                        break;
                }
            }
        } else {
            for (String tabName : tabArray) {
                switch (tabName) {
                    case "CONNECTION":
                        // Offline tabs pass explicit titles, so the planner and timetable tabs get
                        // distinct keys. The passed tabListener replaces the default
                        // RelationHistoryClickListener.
                        addRelationsTabWithTitle(app, entries, false, R.string.haf_nav_title_planner, tabListener);
                        break;
                    case "STATIONTABLE":
                        addStationRelationsTabWithTitle(app, entries, false, R.string.haf_nav_title_timetable, tabListener);
                        break;
                }
            }
        }
        setTabDefinitions(entries);
    }


    /**
     * Being a non-static inner class lets it reach the enclosing panel's mapController. All other
     * map events are left to NoOpMapEventListener.
     */
    public class CenterOnTapListener extends NoOpMapEventListener {
        @Override
        public void onRouteDeselected(StationPoint point) {
            // Centres on the station of the deselected point with the value 10000 passed to
            // handleResult.
            mapController.handleResult(point.getStation(), 10000);
        }
    }
}
