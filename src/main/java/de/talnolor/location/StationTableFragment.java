/*
 * Hosts a tabbed station board screen whose departure, arrival and info tabs are built from a
 * TabConfig and share one StationTableViewModel. Callers set the view model, then the parent page,
 * then the tab config, all before the fragment is attached, because tab creation reads the view
 * model and passes the parent page to each tab. Each time the view is created, LiveData from the
 * view model is wired to the header, options overlay, description, product filter bar and optional
 * live map through small observer classes. Tab switches post the new BoardMode to the view model,
 * whose observer rebuilds the options menu, and menu calls go to the current tab's content first.
 */
package de.talnolor.location;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.BindingFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.info.LocationInfoFragment;
import de.talnolor.location.request2.RequestLiveDataHolder;
import de.talnolor.location.stationtable.ProductFilterState;
import de.talnolor.location.stationtable.SelectedFlagsListener;
import de.talnolor.location.stationtable.StationTableOverviewOptions;
import de.talnolor.location.stationtable.StationTableSettings;
import de.talnolor.maps.overlay3.MapObject;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.ui.view.ProductFilterBar;
import de.talnolor.ui.view.TabHostView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class StationTableFragment extends BindingFragment {
    /**
     * Position of each role's tab within tabs, filled by createTabs; used to pick the initial tab
     * and to jump to the info tab on a header click.
     */
    private final Map<BoardMode, Integer> tabIndexByRole = new Hashtable<>();
    /**
     * Options overlay from the layout, or null when the layout has none; set in bindOverlay.
     */
    StationTableOverviewOptions optionsOverlay;
    StationTableViewModel viewModel;
    /**
     * Tab definitions built once by setTabConfig and reused for every view this fragment creates.
     */
    List<MenuEntry> tabs;
    private View overviewContainer;
    private TabHostView tabHostView;
    private BasicMapScreen livemapScreen;
    /**
     * Marker last shown by addLocationToMap, kept so showSelectedOnMap can remove it from a later
     * map screen.
     */
    private MapObject mapOverlay;

    private MenuAction optionsMenuItem;
    private MenuAction listMenuItem;
    private MenuAction mapMenuItem;
    /**
     * Parent screen handed to every tab and used as the back navigation target.
     */
    private BaseFragment screenParams;

    /**
     * Tab shown when the view is built: first taken from the config, then saved in onDestroyView
     * so a recreated view returns to the last tab.
     */
    private int currentTabIndex;

    /**
     * Only allowed before attach: once the fragment has a context this throws, since tabs and
     * bindings have already read the model.
     */
    public void setViewModel(StationTableViewModel model) {
        if (getContext() != null) {
            throw new IllegalStateException("screen is already added");
        }
        this.viewModel = model;
    }

    public void setParentPage(BaseFragment screen) {
        this.screenParams = screen;
    }

    /**
     * Must follow setViewModel, because createTabs and the mode post both use viewModel. The
     * selected role comes from TabConfig's own role list, and createTabs stores an index for each
     * role it builds, so for example roles [INFO, DEPARTURE] with DEPARTURE selected give
     * currentTabIndex 1.
     */
    public void setTabConfig(TabConfig tabConfig) {
        if (getContext() != null) {
            throw new IllegalStateException("screen is already added");
        }
        tabs = createTabs(tabConfig);
        currentTabIndex = tabIndexByRole.get(tabConfig.getSelectedRole());
        // postValue delivers later on the main thread, so observers see the selected role only
        // after this call returns.
        viewModel.getInfoState().getMode().postValue(tabConfig.getSelectedRole());
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        requestMenuSetup();

        // Back is routed to navigateBack, which closes an open options overlay before leaving the
        // screen.
        setBackAction(this::navigateBack);
        // All three actions start hidden; setOptionsVisible shows the filter action, and
        // setMapListVisible shows exactly one of the map and list actions.
        optionsMenuItem = addSimpleAction(R.string.haf_options, de.talnolor.android.R.drawable.haf_action_stationtable_filter, 0, this::toggleOptions);
        optionsMenuItem.setVisible(false);
        mapMenuItem = addSimpleAction(R.string.haf_show_map, de.talnolor.android.R.drawable.haf_action_map, 5, this::showMapView);
        mapMenuItem.setVisible(false);
        listMenuItem = addSimpleAction(R.string.haf_show_list, de.talnolor.android.R.drawable.haf_action_connection, 5, this::showListView);
        listMenuItem.setVisible(false);
    }

    /**
     * Both toggles write the filter-enabled flag. LivemapObserver, registered only when the live
     * map is configured, reacts by swapping the actions and showing or removing the map.
     */
    private void showMapView() {
        viewModel.getInfoState().getFilterEnabled().postValue(true);
    }

    private void showListView() {
        viewModel.getInfoState().getFilterEnabled().postValue(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(de.talnolor.android.R.layout.haf_screen_location_overview, container, false);
        overviewContainer = view.findViewById(R.id.location_overview_container);

        setupTabHost(view);

        getTabletMapHost().clear();

        // With one tab, that tab's title resource (getNumber) becomes the screen title. With
        // several tabs, the divider above the product items follows isDepArrTabsShown and a
        // general result title is used.
        if (tabs.size() == 1) {
            setTitleRes(tabs.get(0).getNumber());
        } else {
            ViewHelper.setVisibleOrGone(
                    view.findViewById(R.id.divider_top_of_product_subitems),
                    AppConfig.getInstance().isDepArrTabsShown());
            setTitleRes(R.string.haf_title_stationtable_result);
        }

        // The live map is built only when the option is on and debug mode is off. bindHeader
        // registers LivemapObserver under the same condition, so showLivemap and removeLivemap run
        // only when livemapScreen exists.
        if (AppConfig.getInstance().getBooleanOption("STATIONTABLE_LIVEMAP_COMMAND", false)
                && !AppUtils.sDebugMode) {
            livemapScreen = createLivemapScreen();
        }

        // Bindings observe with the view lifecycle owner, so they end with this view and are made
        // again on each onCreateView.
        bindOverlay(view);
        bindHeader(view);
        bindDescription(view);
        bindProductFilter(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before the view goes, so the overlay and the filter bar drop their
        // link to the selected-flags LiveData.
        View view = getView();
        if (view != null) {
            StationTableOverviewOptions overlay = view.findViewById(R.id.opts_overlay);
            if (overlay != null) {
                overlay.setOnSelectionChangedListener(null);
            }
            ProductFilterBar bar = view.findViewById(R.id.check_products_filter);
            if (bar != null) {
                bar.setSelectionChangedListener(null);
            }
        }
        super.onDestroyView();
        // Even after super.onDestroyView, tabHostView still refers to the old view; its current
        // tab is saved for the next setupTabHost.
        currentTabIndex = tabHostView.getCurrentTab();
    }

    /**
     * Wires the optional options overlay: the group and countdown settings drive its selections,
     * and its callback writes the user's choices back to the settings. With filter type OVERLAY it
     * also carries the product filter.
     */
    private void bindOverlay(View view) {
        optionsOverlay = view.findViewById(R.id.opts_overlay);
        if (optionsOverlay != null) {
            final StationTableSettings stationTable = viewModel.getStationTable();
            // Group changes go to setCountdownVisible and countdown changes go to setGroupVisible;
            // each one maps true and false onto a pair of overlay selections.
            stationTable.getGroupLive().observe(getViewLifecycleOwner(), this::setCountdownVisible);
            stationTable.getCountdownLive().observe(getViewLifecycleOwner(), this::setGroupVisible);

            optionsOverlay.setCallback(new OverviewOptionsCallback(this, stationTable));
            // Whether the countdown and group choices are shown at all comes from the settings'
            // enabled flags.
            optionsOverlay.setCountdownVisibility(stationTable.isCountdownEnabled());
            optionsOverlay.setGroupVisibilty(stationTable.isGroupEnabled());
            String type = AppConfig.getInstance().getStringOrNull("STATION_TABLE_PRODUCT_FILTER_TYPE");
            // The product filter appears in one place only: OVERLAY shows it here, BAR shows it in
            // bindProductFilter, and any other or missing value shows it in neither.
            if ("OVERLAY".equals(type)) {
                viewModel.getProductFilter().getSelectedFlags().observe(getViewLifecycleOwner(), new SelectedProductsObserver(this));
                viewModel.getProductFilter().getAvailableFlags().observe(getViewLifecycleOwner(), new ProductFilterObserver(this));
                optionsOverlay.setProductFilterVisibilty(true);
                // User selections are written straight into the view model's selected-flags
                // LiveData.
                optionsOverlay.setOnSelectionChangedListener(new SelectedFlagsListener(viewModel.getProductFilter().getSelectedFlags()));
            } else {
                optionsOverlay.setProductFilterVisibilty(false);
            }
        }
    }

    /**
     * Null counts as false, here and in setGroupVisible.
     */
    private void setCountdownVisible(Boolean countdownEnabled) {
        if (countdownEnabled != null && countdownEnabled) {
            optionsOverlay.selectLine();
        } else {
            optionsOverlay.selectChrono();
        }
    }

    private void setGroupVisible(Boolean groupVisible) {
        if (groupVisible != null && groupVisible) {
            optionsOverlay.selectCountdown();
        } else {
            optionsOverlay.selectTimes();

        }
    }

    /**
     * The bar is used only if the layout has it and the filter type is BAR. Three observers keep
     * it in step with the available flags, the selected flags and the product-filter-visible flag,
     * which also covers the divider.
     */
    private void bindProductFilter(View view) {
        ProductFilterBar bar = view.findViewById(R.id.check_products_filter);
        View divider = view.findViewById(R.id.divider_top_of_product_subitems);

        ProductFilterState filterState = viewModel.getProductFilter();
        String type = AppConfig.getInstance().getStringOrNull("STATION_TABLE_PRODUCT_FILTER_TYPE");
        if (bar != null && "BAR".equals(type)) {
            filterState.getAvailableFlags().observe(getViewLifecycleOwner(), new FilterBarObserver(this, bar));
            filterState.getSelectedFlags().observe(getViewLifecycleOwner(), new SelectedFilterObserver(this, bar));

            StationBoardViewModel stationState = viewModel.getInfoState();
            stationState.getProductFilterVisible().observe(getViewLifecycleOwner(), new FilterVisibilityObserver(this, bar, divider));

            bar.setStretchItems(true);
            // Selections made on the bar go into the same selected-flags LiveData that the overlay
            // uses.
            bar.setSelectionChangedListener(new SelectedFlagsListener(viewModel.getProductFilter().getSelectedFlags()));
        } else {
            ViewHelper.setVisibleOrGone(bar, false);
        }
    }

    /**
     * Header clicks lead to the info tab. The header's visibility follows the header-visible flag,
     * and its content follows the station LiveData.
     */
    private void bindHeader(View view) {
        StationBoardViewModel stationState = viewModel.getInfoState();
        LocationView headerView = view.findViewById(R.id.root_location_head);
        headerView.setOnClickListener(new InfoTabClickListener());
        bindGone(headerView, stationState.getHeaderVisible());

        stationState.getStation().observe(getViewLifecycleOwner(), new LocationInfoObserver(this, headerView));

        String productFilter = AppConfig.getInstance().getStringOrNull("STATION_TABLE_PRODUCT_FILTER_DATA");
        // Board data is observed only for DYNAMIC product data, which matches the view model: in
        // that mode it starts with an empty product mask.
        if ("DYNAMIC".equals(productFilter)) {
            stationState.getBoardData().observe(getViewLifecycleOwner(), new ProductMaskObserver(this));
        }

        stationState.getCombinedFilter().observe(getViewLifecycleOwner(), new AvailabilityObserver(this));
        // livemap observers
        if (AppConfig.getInstance().getBooleanOption("STATIONTABLE_LIVEMAP_COMMAND", false)
                && !AppUtils.sDebugMode) {
            stationState.getFilterEnabled().observe(getViewLifecycleOwner(), new LivemapObserver(this));
        }
        // Every mode change, whether from a tab switch or from setTabConfig, rebuilds the options
        // menu.
        stationState.getMode().observe(getViewLifecycleOwner(), new RoleChangeObserver(this));
    }

    private void bindDescription(View view) {
        OptionDescriptionView descriptionView = view.findViewById(R.id.options_description);
        if (descriptionView != null) {
            // The description follows the departure table's request status: it is shown according
            // to the checked flag, and its text comes from the summary.
            RequestLiveDataHolder requestHolder = viewModel.getTable(true).getStatusTracker();
            bindGone(descriptionView, requestHolder.getCheckedFlag());
            requestHolder.getSummaryText().observe(getViewLifecycleOwner(), new DescriptionObserver(this, descriptionView));
        }
    }

    /**
     * Removes any earlier marker, then marks the selected location; returning true reports the map
     * screen as handled.
     */
    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        showSelectedOnMap(mapScreen);
        addLocationToMap(mapScreen);
        return true;
    }

    private void showSelectedOnMap(BasicMapScreen mapScreen) {
        Place station = viewModel.getSelectedLocation().getValue();
        // Needs a marker from an earlier addLocationToMap call; before that, nothing is removed.
        if (mapScreen != null && mapOverlay != null) {
            mapScreen.clearSelectedLocation(station);
            mapScreen.removeMapObject(mapOverlay);
        }
    }

    private void addLocationToMap(BasicMapScreen mapScreen) {
        Place station = viewModel.getSelectedLocation().getValue();
        if (mapScreen != null && station != null) {
            // The marker is kept so the next call can remove it; with no selected location, the
            // previous reference stays in place.
            mapOverlay = mapScreen.showLocationMarker(station);
            mapScreen.setSelectedLocation(station);
            mapScreen.showMapObject(mapOverlay, true);
        }
    }

    /**
     * Only removes the current marker; handleMapScreen is what adds one again.
     */
    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        showSelectedOnMap(mapScreen);
    }

    private void setupTabHost(View view) {
        tabHostView = view.findViewById(R.id.tabHost_view_stationtable);
        tabHostView.setup(TabHostView.TabStyle.TEXT, getChildFragmentManager());
        // Focusable in touch mode only while this fragment is the navigator's current screen.
        tabHostView.setFocusableInTouchMode(getViewNavigator().getCurrentScreen(true) == this);
        // The tab host does not restore its own last tab; currentTabIndex carries that choice
        // across view rebuilds.
        tabHostView.setSaveLastTab(false);
        tabHostView.setTabDefinitions(tabs);
        tabHostView.setCurrentTab(currentTabIndex);
        tabHostView.setOnTabChangeListener(new TabChangeListener());
    }

    /**
     * Builds one tab per role in config order, recording each tab's position before it is added;
     * roles [ARRIVAL, INFO] give ARRIVAL index 0 and INFO index 1. A repeated role adds another
     * tab and its index then points to the later one. Roles other than the three cases add no tab
     * and no index.
     */
    private List<MenuEntry> createTabs(TabConfig configDepArr) {
        ArrayList<MenuEntry> tabs = new ArrayList<>(BoardMode.values().length);
        for (BoardMode role : configDepArr.getRoles()) {
            switch (role) {
                case DEPARTURE:
                    MenuEntry depTab = createDepartureTab();
                    tabIndexByRole.put(BoardMode.DEPARTURE, tabs.size());
                    tabs.add(depTab);
                    break;
                case ARRIVAL:
                    MenuEntry arrTab = createArrivalTab();
                    tabIndexByRole.put(BoardMode.ARRIVAL, tabs.size());
                    tabs.add(arrTab);
                    break;
                case INFO:
                    tabIndexByRole.put(BoardMode.INFO, tabs.size());
                    tabs.add(createInfoTab());
                    break;
            }
        }
        return tabs;
    }

    /**
     * The info tab shares this view model and receives this fragment and the parent page as its
     * hosts.
     */
    private MenuEntry createInfoTab() {
        LocationInfoFragment tts = new LocationInfoFragment();
        tts.setViewModel(viewModel);
        tts.setHostFragments(this, screenParams);
        return new MenuEntry(BoardMode.INFO.name(), R.string.haf_title_station_info, tts);
    }

    /**
     * The arrival tab uses the arrival table model. Its title is the feeder title only when the
     * config shows feeders and the current request has a feeder, and this is read once, when the
     * tab is built.
     */
    private MenuEntry createArrivalTab() {
        de.talnolor.location.stationtable.StationTableFragment tts = new de.talnolor.location.stationtable.StationTableFragment();
        tts.setStationTableModel(viewModel.getTable(false));
        tts.setFragments(screenParams, this);
        StationBoardRequest request = viewModel.getInfoState().getRequest().getValue();
        int arrTitle = MainConfig.getInstance().isLocationInfoFeederAndFetcherShown() && request != null && request.getFeeder() != null
                ? R.string.haf_title_stationtable_feeder
                : R.string.haf_title_stationtable_arr;
        return new MenuEntry(BoardMode.ARRIVAL.name(), arrTitle, tts);
    }

    /**
     * Mirrors createArrivalTab, using the departure table and the fetcher title.
     */
    private MenuEntry createDepartureTab() {
        de.talnolor.location.stationtable.StationTableFragment tts = new de.talnolor.location.stationtable.StationTableFragment();
        tts.setStationTableModel(viewModel.getTable(true));
        tts.setFragments(screenParams, this);
        StationBoardRequest request = viewModel.getInfoState().getRequest().getValue();
        int depTitle = MainConfig.getInstance().isLocationInfoFeederAndFetcherShown() && request != null && request.getFetcher() != null
                ? R.string.haf_title_stationtable_fetcher
                : R.string.haf_title_stationtable_dep;
        return new MenuEntry(BoardMode.DEPARTURE.name(), depTitle, tts);
    }

    /**
     * The current tab adjusts the menu first, then the base class does; the base class result is
     * what gets returned.
     */
    @Override
    public boolean prepareMenu(AppAccessor activity, Menu menu) {
        if (tabHostView != null && tabHostView.getCurrentTabContent() != null) {
            tabHostView.getCurrentTabContent().prepareMenu(activity, menu);
        }
        return super.prepareMenu(activity, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The current tab gets the first chance at the item, and when it handles it,
        // short-circuiting skips the base class.
        boolean handled = tabHostView != null && tabHostView.getCurrentTabContent() != null && tabHostView.getCurrentTabContent().onOptionsItemSelected(item);
        return handled || super.onOptionsItemSelected(item);
    }

    /**
     * Blendet die Livemap ein und zeigt die Station darauf an.
     */
    final void showLivemap() {
        // Relies on livemapScreen, which exists only when the live map option is on and debug mode
        // is off.
        getFragmentManager().beginTransaction().replace(R.id.fragment_stationtable_livemap, livemapScreen).commit();

        StationBoardRequest request = viewModel.getInfoState().getRequest().getValue();
        if (request != null && request.getStartLocation() != null) {
            livemapScreen.showLocation(request.getStartLocation(), true);
        }
    }

    /**
     * Entfernt die Livemap wieder.
     */
    final void removeLivemap() {
        getFragmentManager().beginTransaction().remove(livemapScreen).commit();
    }

    /**
     * Erzeuge und initialisiere ein {@link BasicMapScreen} für das StationBoard.
     */
    private BasicMapScreen createLivemapScreen() {
        // An empty comment on the start location is set to "default" before the marker and the map
        // target use that location.
        BasicMapScreen embeddedMapScreen = new BasicMapScreen("livemapdepstation", talnolorContext, this);

        StationBoardRequest request = viewModel.getInfoState().getRequest().getValue();
        Place center = request != null ? request.getStartLocation() : null;
        if (center != null) {
            if (TextUtils.isEmpty(center.getComment())) {
                center.setComment("default");
            }
            embeddedMapScreen.showLocationMarker(center);
            embeddedMapScreen.setLocationTarget(center);
        }

        return embeddedMapScreen;
    }

    private void navigateBack() {
        // Back first closes an open options overlay; only when the overlay is hidden does it
        // navigate to the parent page.
        if (optionsOverlay.getVisibility() == View.VISIBLE) {
            optionsOverlay.setVisibility(View.GONE);
        } else {
            getViewNavigator().replaceAt(screenParams, null, 9);
        }
    }

    private void toggleOptions() {
        if (optionsOverlay.getVisibility() == View.VISIBLE) {
            optionsOverlay.setVisibility(View.GONE);
        } else {
            optionsOverlay.setVisibility(View.VISIBLE);
        }
        // While the overlay is open, the screen behind it and its descendants are hidden from
        // accessibility services; closing the overlay restores automatic handling.
        overviewContainer.setImportantForAccessibility(optionsOverlay.getVisibility() == View.VISIBLE
                ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    /**
     * Package-private hooks that let other classes in this package show the filter action and
     * switch it to the active icon.
     */
    void setOptionsVisible(boolean visible) {
        optionsMenuItem.setVisible(visible);
    }

    void setOptionsActive(boolean active) {
        if (active) {
            optionsMenuItem.setIconResId(de.talnolor.android.R.drawable.haf_action_stationtable_filter_active);
        } else {
            optionsMenuItem.setIconResId(de.talnolor.android.R.drawable.haf_action_stationtable_filter);
        }
    }

    @Override
    protected boolean isMenuEnabled() {
        return false;
    }

    /**
     * True means the map is showing, so the list action appears and the map action hides; false
     * does the reverse.
     */
    final void setMapListVisible(boolean active) {
        listMenuItem.setVisible(active);
        mapMenuItem.setVisible(!active);
    }

    /**
     * Decides which board tabs exist and which one starts selected.
     */
    public static final class TabConfig {
        private BoardMode[] roles;
        private BoardMode selectedRole;

        public TabConfig() {
            // Null default roles let every configured tab through; INFO starts selected when
            // SHOW_INFO_TAB_FIRST is set, otherwise DEPARTURE does.
            this(null,AppConfig.getInstance().getBooleanOption("SHOW_INFO_TAB_FIRST", false)
                    ? BoardMode.INFO : BoardMode.DEPARTURE);
        }

        public TabConfig(BoardMode selectedRole) {
            this(null, selectedRole);
        }

        public TabConfig(BoardMode[] defaultRoles, BoardMode selectedRole) {
            // With departure and arrival tabs turned off, the selected role is the only role, so
            // it is always found. Otherwise the roles come from the STATION_TABLE_TABS option,
            // filtered by defaultRoles.
            applyRoles(!MainConfig.getInstance().isDepArrTabsShown()
                    ? new BoardMode[]{selectedRole} : defaultRoles); // limited by config

            // now check selection
            boolean found = false;
            for (BoardMode r : roles) {
                if (selectedRole == r) {
                    found = true;
                }
            }
            // A selection missing from the roles falls back to the first role; selecting INFO with
            // roles [DEPARTURE, ARRIVAL] selects DEPARTURE.
            if (found) {
                this.selectedRole = selectedRole;
            } else {
                // default selection
                this.selectedRole = roles[0];
            }
        }

        /**
         * Keeps the configured tab names in their given order, dropping any not allowed by
         * defaultRoles; a null defaultRoles allows all of them.
         */
        private void applyRoles(BoardMode[] defaultRoles) {
            ArrayList<BoardMode> roleList = new ArrayList<>();
            if (MainConfig.getInstance().isDepArrTabsShown()) {
                String[] names = AppConfig.getInstance().getStringArrayOption("STATION_TABLE_TABS", "");
                for (String name : names) {
                    BoardMode mode = BoardMode.fromName(name);
                    if (defaultRoles == null || Arrays.binarySearch(defaultRoles, mode) >= 0) {
                        // use roles in given order
                        roleList.add(mode);
                    }
                }
                roles = roleList.toArray(new BoardMode[roleList.size()]);
            } else {
                roles = defaultRoles;
            }
        }

        BoardMode[] getRoles() {
            return roles;
        }

        BoardMode getSelectedRole() {
            return selectedRole;
        }
    }

    /**
     * On a header click, switches to the info tab if this screen has one; otherwise it opens a new
     * screen for it.
     */
    private class InfoTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (tabIndexByRole.containsKey(BoardMode.INFO)) {
                tabHostView.setCurrentTab(tabIndexByRole.get(BoardMode.INFO));
            } else {
                openInfoTab();
            }
        }

        private void openInfoTab() {
            // Builds a new fragment through LocationFactory with only INFO selected and hands it
            // to the navigator; with no request, the click does nothing.
            TabConfig tabConfig = new TabConfig(BoardMode.INFO);
            StationBoardRequest request = viewModel.getInfoState().getRequest().getValue();
            if (request != null) {
                StationTableFragment createdFragment = LocationFactory.create(getContext(), StationTableFragment.this, tabConfig, request);
                getViewNavigator().replaceAt(createdFragment, StationTableFragment.this, 7);
            }
        }
    }

    private class TabChangeListener implements TabHost.OnTabChangeListener {
        @Override
        public void onTabChanged(String tabId) {
            // Tab ids are the BoardMode names given in the create*Tab methods, so fromName maps
            // them back. The post reaches RoleChangeObserver, and the tablet map is cleared for
            // the new tab.
            viewModel.getInfoState().getMode().postValue(BoardMode.fromName(tabId));
            getTabletMapHost().clear();
        }
    }
}
