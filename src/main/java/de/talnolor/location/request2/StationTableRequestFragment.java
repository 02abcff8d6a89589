/*
 * Station board request screen: it builds the input form from config-dependent layouts, binds
 * views to LiveData from a RequestLiveDataHolder and starts departure searches. requestState holds
 * the current request; setRequest, clearInputAndReset and the search callback write it, while
 * getRequest and the searches read copies. onAttach must run before onCreateView, because
 * bindViews and the click listeners use viewModel and searchHandler created there. The root view
 * is inflated once per instance and reused. A search runs StationInputRequest on a new thread; on
 * success it replaces the screen with the result screen, records history and adds a shortcut.
 */
package de.talnolor.location.request2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.PermissionRequestHost;
import de.talnolor.base.BindingFragment;
import de.talnolor.common.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.data.request.source.StationInputRequest;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.SearchStatus;
import de.talnolor.connection.DateTimeSelector;
import de.talnolor.connection.callback.RequestHandler;
import de.talnolor.k.options.OptionsView;
import de.talnolor.k.timepicker.DateTimeView;
import de.talnolor.location.LocationFactory;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location.request.NullFilterChain;
import de.talnolor.maps.MapScreenBuilder;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay3.MapObject;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.shortcuts.ShortcutTasks;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.stationtable.input.StationTableSearchFragment;
import de.talnolor.ui.stationtable.view.StationTableQuickInputPanel;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.TrackingNames;
import de.talnolor.utils.ViewHelper;

import java.lang.ref.WeakReference;

public class StationTableRequestFragment extends BindingFragment {

    private OnlineOfflineSearchButton searchButton;
    FineLocationPermission inputHelper;
    ViewGroup rootView;
    ImageButton nearbyButton;
    ImageButton currentPositionButton;
    OptionsView searchController;
    DateTimeView searchTask;
    CompoundButton optionsToggle;
    ComplexButton optionsComplex;
    private TextView optionsButton;
    private TextView nowButton;
    /**
     * Created in onAttach and shared with the map builder, the history panel and the station
     * search screen. clearInput calls it directly.
     */
    RequestHandler searchHandler;

    private RequestLiveDataHolder viewModel;
    private TextView stationInput;
    private StationTableQuickInputPanel historyPanel;

    /**
     * Created in the constructor, so setRequest works before the fragment is attached, as
     * RequestLauncher relies on.
     */
    RequestViewModel requestState;
    /**
     * True until onResume shows the history tab widget. onStop sets it back, and onCreateView
     * recomputes it from the stored page preference.
     */
    private boolean historyPending = true;

    /**
     * These flags are read once from AppConfig in the constructor, so config changes only affect
     * fragments created afterwards.
     */
    private final boolean compactStyle;
    private final boolean darkStyle;

    /**
     * Never true in debug mode.
     */
    private final boolean expandingMap;
    /**
     * The marker handleMapScreen puts on the map for the start location. It is removed before a
     * new one is added and in setMapScreen.
     */
    private MapObject mapMarker;
    private Place selectedLocation;
    private ExpandableMapScreen mapScreen;

    /**
     * Package-visible so OptionsDescriptionObserver can set its text. It may be null when the
     * layout lacks the view.
     */
    OptionDescriptionView optionsDescription;

    public StationTableRequestFragment() {
        super();
        requestState = new RequestViewModel();
        compactStyle = AppConfig.getInstance().getBooleanOption("REQUEST_COMPACT_STYLE", true);
        darkStyle = AppConfig.getInstance().getBooleanOption("COMPACT_STYLE_DARK", true);
        expandingMap = !AppUtils.sDebugMode && AppConfig.getInstance().getBooleanOption("STATIONTABLE_REQUEST_EXPANDING_MAP", false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // viewModel derives its LiveData from requestState's request data, so it must exist before
        // bindViews runs in onCreateView.
        viewModel = new RequestLiveDataHolder(requestState.getRequestData(),
                new OptionsDescriptionHelper(getContext()));
        searchHandler = new RequestHandler(talnolorContext, this, requestState,
                new LocationRequestListener(getActivity(), getViewNavigator()));
        inputHelper = new FineLocationPermission(getContext());
        requestMenuSetup();
        // Back first collapses an expanded map; see onMapButtonClicked.
        setBackAction(this::onMapButtonClicked);

        // The clear-input menu action exists only when STATIONTABLE_REQUEST_RESET_INPUT is on.
        // RESET_INPUT_COMPLETE then chooses between replacing the whole request and clearing only
        // the place and time.
        if (AppConfig.getInstance().getBooleanOption("STATIONTABLE_REQUEST_RESET_INPUT", true)) {
            if (AppConfig.getInstance().getBooleanOption("RESET_INPUT_COMPLETE", true)) {
                addSimpleAction(R.string.haf_action_clear_input,
                 5, this::clearInputAndReset).setShowAsActionIfRoom(false);
            }
            else {
                addSimpleAction(R.string.haf_action_clear_input,
                        5, this::clearInput).setShowAsActionIfRoom(false);
            }
        }

        // The options menu action is added only when options are enabled and are not already shown
        // inside the screen.
        if (!AppConfig.getInstance().isStationTableRequestOptionsDisabled() && !AppConfig.getInstance().getBooleanOption("REQUEST_OPTIONS_IN_SCREEN", false)) {
            addSimpleAction(R.string.haf_options,
                    de.talnolor.android.R.drawable.haf_action_settings, 0, this::showOptions);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // A start location of type 98 adds NullFilterChain to the location provider, and this is
        // repeated on every start.
        if (requestState.copyRequest().getStartLocation() != null && requestState.copyRequest().getStartLocation().getType() == 98) {
            LocationProviders.getProvider(getContext()).addProvider(NullFilterChain.getInstance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is built and wired up. Later calls skip that setup, detach
        // the kept root view from its old parent and reload the history tabs.
        if (rootView == null) {
            // The layout is chosen in order: the expanding map layout, then the scrolling layout
            // on short screens, then the non-scrolling one.
            rootView = (ViewGroup) inflater.inflate(expandingMap
                    ? de.talnolor.android.R.layout.haf_screen_stationtable_request_root_expanding_map : isScrollingLayout(getContext().getResources())
                    ? de.talnolor.android.R.layout.haf_root_layout_scrolling
                    : de.talnolor.android.R.layout.haf_root_layout_non_scrolling, container, false);
            ViewGroup stationTableRequestContainer = rootView.findViewById(R.id.container);
            if (compactStyle) {
                Context context = getContext();
                // The compact style is applied to the context theme before inflating, so the
                // compact layout resolves its attributes from it. Passing true lets it override
                // attributes already set.
                context.getTheme().applyStyle(darkStyle ? de.talnolor.android.R.style.HaConTheme_DarkCompactStyle : de.talnolor.android.R.style.HaConTheme_LightCompactStyle, true);
                inflater.inflate(de.talnolor.android.R.layout.haf_screen_stationtable_request_compact, stationTableRequestContainer, true);
            } else {
                inflater.inflate(de.talnolor.android.R.layout.haf_screen_stationtable_request, stationTableRequestContainer, true);
            }
            stationInput = rootView.findViewById(R.id.input_station);
            nearbyButton = rootView.findViewById(R.id.button_nearby_locations);
            DrawableUtils.refreshImageView(nearbyButton);
            currentPositionButton = rootView.findViewById(R.id.button_current_position);
            DrawableUtils.refreshImageView(currentPositionButton);
            // With multi station tables the current position button is shown, otherwise the nearby
            // button. Each one is null-checked because a layout may lack it.
            if (AppConfig.getInstance().isMultiStationTableEnabled()) {
                if (currentPositionButton != null) {
                    currentPositionButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (nearbyButton != null) {
                    nearbyButton.setVisibility(View.VISIBLE);
                }
            }
            nowButton = rootView.findViewById(R.id.button_now);
            optionsComplex = rootView.findViewById(R.id.button_options_complex);
            View optionsComplexDivider = rootView.findViewById(R.id.divider_options_complex);
            ViewStub optionsButtonStub = rootView.findViewById(R.id.button_options);
            // The options stub becomes one of four forms, checked in this order: direction-only
            // toggle, icon, toggle, plain text button. In the toggle forms, optionsToggle and
            // optionsButton refer to the same view. The icon form sets only optionsToggle, and the
            // plain form sets only optionsButton.
            if (optionsButtonStub != null) {
                if (AppConfig.getInstance().isAnabOptDirectionOnly()) {
                    optionsButtonStub.setLayoutResource((compactStyle && darkStyle) ?
                            de.talnolor.android.R.layout.haf_view_togglebutton_options_compact : de.talnolor.android.R.layout.haf_view_togglebutton_options);
                    optionsToggle = optionsButtonStub.inflate().findViewById(R.id.button_options);
                    optionsButton = (TextView) optionsToggle;
                    optionsButton.setText(R.string.haf_title_stationlist_direction);
                    // The same label is set for the off and on texts, so the direction toggle
                    // reads the same in both states.
                    String val = getContext().getResources().getString(R.string.haf_title_stationlist_direction);
                    ((ToggleButton) optionsButton).setTextOff(val);
                    ((ToggleButton) optionsButton).setTextOn(val);
                } else if (AppConfig.getInstance().isRequestOptionButtonAsIcon()) {
                    optionsButtonStub.setLayoutResource((compactStyle && darkStyle) ?
                            de.talnolor.android.R.layout.haf_view_imagebutton_options_inverse : de.talnolor.android.R.layout.haf_view_imagebutton_options);
                    optionsToggle = (CompoundButton) optionsButtonStub.inflate();
                } else if (AppConfig.getInstance().isRequestOptionButtonAsToggle()) {
                    optionsButtonStub.setLayoutResource((compactStyle && darkStyle) ?
                            de.talnolor.android.R.layout.haf_view_togglebutton_options_compact : de.talnolor.android.R.layout.haf_view_togglebutton_options);
                    optionsToggle = optionsButtonStub.inflate().findViewById(R.id.button_options);
                    optionsButton = (TextView) optionsToggle;
                } else {
                    optionsButtonStub.setLayoutResource(compactStyle ? de.talnolor.android.R.layout.haf_view_button_options_compact
                            : de.talnolor.android.R.layout.haf_view_button_options);
                    optionsButton = (TextView) optionsButtonStub.inflate();
                }
            }
            searchButton = rootView.findViewById(R.id.button_search);
            optionsDescription = rootView.findViewById(R.id.options_description);
            // The description is hidden when option descriptions are turned off or when options
            // are disabled.
            if ((optionsDescription != null) && (
                    (!AppConfig.getInstance().isRequestOptionDescriptionShown()) ||
                            AppConfig.getInstance().isStationTableRequestOptionsDisabled()
            )) {
                optionsDescription.setVisibility(View.GONE);
            }

            // optionsDescription is used without a null check here, so layouts without option
            // reset must contain it.
            if (!AppConfig.getInstance().isRequestOptionsResetEnabled() || AppConfig.getInstance().isAnabOptDirectionOnly()) {
                optionsDescription.setResetButtonVisibility(View.GONE);
            }

            // Complex mode shows the combined button and its divider, and hides the separate
            // button, toggle and description. Otherwise a text button shows only when options live
            // in the screen, and a toggle without a text button is hidden only when options are
            // disabled.
            if (AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_BUTTON_AS_COMPLEX", false) && !AppConfig.getInstance().isStationTableRequestOptionsDisabled()) {
                if (optionsComplexDivider != null) {
                    optionsComplexDivider.setVisibility(View.VISIBLE);
                }
                if (optionsComplex != null) {
                    optionsComplex.setVisibility(View.VISIBLE);
                }
                if (optionsButton != null) {
                    optionsButton.setVisibility(View.GONE);
                }
                if (optionsToggle != null) {
                    optionsToggle.setVisibility(View.GONE);
                }
                if (optionsDescription != null) {
                    optionsDescription.setVisibility(View.GONE);
                }
            } else {
                if (optionsButton != null) {
                    if (!AppConfig.getInstance().isStationTableRequestOptionsDisabled() && AppConfig.getInstance().getBooleanOption("REQUEST_OPTIONS_IN_SCREEN", false)) {
                        optionsButton.setVisibility(View.VISIBLE);
                    } else {
                        optionsButton.setVisibility(View.GONE);
                    }
                } else if (optionsToggle != null) {
                    if (AppConfig.getInstance().isStationTableRequestOptionsDisabled()) {
                        optionsToggle.setVisibility(View.GONE);
                    }
                }
            }


            // The spacer is visible only when options are disabled.
            ViewHelper.setVisibleOrGone(rootView.findViewById(de.talnolor.style.R.id.spacer), AppConfig.getInstance().isStationTableRequestOptionsDisabled());
            // The icon comes from the theme attribute, falling back to haf_ic_datetime. An id of 0
            // leaves no icon when REQUEST_DATETIME_ICON_SHOW is off. The TypedArray is recycled at
            // once.
            TypedArray a = getContext().obtainStyledAttributes(new int[]{de.talnolor.style.R.attr.requestScreenDateTimeIcon});
            ViewHelper.setLeftIcon(rootView.findViewById(R.id.button_datetime), AppConfig.getInstance().getBooleanOption("REQUEST_DATETIME_ICON_SHOW", false)
                    ? a.getResourceId(0, de.talnolor.android.R.drawable.haf_ic_datetime) : 0);
            a.recycle();

            setupClickListeners();

            // setupSearchButtons sets searchTask and searchController, which refreshDateTimeView
            // and clearInput use later.
            setupSearchButtons();

            setupFavorites();
        }
        else {
            // A view can have only one parent, and the returned root is added to a container
            // again, so it must first leave the old one.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            if (historyPanel != null) {
                historyPanel.reloadTabs(getChildFragmentManager());
            }
        }

        // The map is set up on every view creation. An existing mapScreen is wired up again rather
        // than rebuilt.
        if (expandingMap) {
            setupMap();
        }
        // History reload is deferred until onResume when this tab is the stored page
        // preference.
        historyPending = (historyPanel != null) && TrackingNames.isPagePreference("STATIONTABLE_HISTORY_TABS", historyPanel.getCurrentTabTag());
        stationInput.setHint(AppConfig.getInstance().isMultiStationTableEnabled() ?
                R.string.haf_hint_station_multi_departure : R.string.haf_hint_station);
        stationInput.setSelected(true);
        // Runs on every onCreateView, including when the root view is reused.
        bindViews();

        return rootView;
    }

    /**
     * Connects views to viewModel LiveData: the station text and content description, and the now
     * button visibility. The description observer is added only when the complex button is off and
     * descriptions or direction-only mode are on. The summary goes to the complex button only when
     * it is on. Toggle state is observed only without the complex button.
     */
    private void bindViews() {
        bindText(stationInput, viewModel.getStartStationText());
        bindContentDescription(stationInput, viewModel.getStationText());
        bindVisibility(nowButton, viewModel.getVisibleFlag());

        if (optionsDescription != null && !AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
            if (AppConfig.getInstance().isRequestOptionDescriptionShown()
                    || AppConfig.getInstance().isAnabOptDirectionOnly()) {
                bindVisibility(optionsDescription, viewModel.getCheckedFlag());
                viewModel.getSummaryText().observe(this, new OptionsDescriptionObserver(this));
            }
        }

        if (AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_BUTTON_AS_COMPLEX", false) && optionsComplex != null) {
            viewModel.getSummaryText().observe(this, new SummaryObserver(this));
        }
        if (!AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_BUTTON_AS_COMPLEX", false) && optionsToggle != null) {
            viewModel.getEnabledFlag().observe(this, new SwipeStateObserver(this));
        }
    }

    /**
     * Returns early without a root view or a container_map in the layout.
     */
    private void setupMap() {
        if (rootView == null) {
            return;
        }
        if (rootView.findViewById(R.id.container_map) == null) {
            return;
        }
        View container = rootView.findViewById(R.id.container);
        MapScreenBuilder screenBuilder = new MapScreenBuilder(this, container, talnolorContext, searchHandler, 1);
        if (mapScreen == null) {
            mapScreen = screenBuilder.create();
        }
        else {
            screenBuilder.setupPlanner(mapScreen);
            screenBuilder.setupLocation(mapScreen);
            screenBuilder.attachLayoutListener(mapScreen);
        }
        // commitAllowingStateLoss keeps the replace from throwing when the activity state has
        // already been saved.
        getChildFragmentManager().beginTransaction().disallowAddToBackStack()
                .replace(R.id.container_map, mapScreen)
                .commitAllowingStateLoss();
    }

    /**
     * True when the display height is below the threshold dimension. For example, 640 px against a
     * 700 px threshold gives the scrolling layout.
     */
    public static boolean isScrollingLayout(Resources r) {
        return r.getDisplayMetrics().heightPixels < r.getDimensionPixelSize(R.dimen.haf_station_table_request_scrolling_height_threshold);
    }

    /**
     * Adds the history panel only when REQUEST_WITH_FAVORITES is on and the layout has the history
     * stub. Any missing piece ends the setup and leaves historyPanel null.
     */
    private void setupFavorites() {
        if (!AppConfig.getInstance().getBooleanOption("REQUEST_WITH_FAVORITES", false)) {
            return;
        }
        ViewStub stub = rootView.findViewById(R.id.viewstub_history);
        if (stub == null) {
            return;
        }
        stub.inflate();
        historyPanel = rootView.findViewById(R.id.tabhost_history);
        if (historyPanel == null) {
            return;
        }
        historyPanel.setup(talnolorContext, getChildFragmentManager(), searchHandler);
    }

    /**
     * Each resume refreshes the date-time view and posts an options refresh through resetRequest.
     * It shows the pending history tabs once and re-enables both location buttons.
     */
    @Override
    public void onResume() {
        super.onResume();

        // track screen
        Tracking.trackScreen(getActivity(), "stationboard-main");

        resetRequest();

        if (historyPending && (historyPanel != null)) {
            historyPanel.setTabWidgetVisible(true);
            historyPending = false;
        }

        if (null != nearbyButton) {
            nearbyButton.setEnabled(true);
        }

        if (null != currentPositionButton) {
            currentPositionButton.setEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        historyPending = true;
    }

    /**
     * Puts the start location on the given map. Returns false when there is no request or start
     * location, or when the start lies at 0,0. Otherwise it replaces the old marker, makes the
     * start the selected location, animates to it and returns true.
     */
    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        Place start;
        if (requestState.getRequestData().getValue() != null) {
            start = requestState.getRequestData().getValue().getStartLocation();
        }
        else {
            start = null;
        }

        if (start == null) {
            return false;
        }

        // Only when both coordinates are zero is there no position; a place at 0,5 still passes.
        if ((start.getCoordX() == 0) && (start.getCoordY() == 0)) {
            return false;
        }

        if (mapMarker != null) {
            mapScreen.removeMapObject(mapMarker);
        }
        selectedLocation = start;
        mapMarker = mapScreen.showLocationMarker(selectedLocation);

        if (mapScreen.getSelectedLocation() != null) {
            mapScreen.clearSelectedLocation(mapScreen.getSelectedLocation());
        }
        mapScreen.setSelectedLocation(selectedLocation);

        // The bounds to animate to are built from the single start point.
        mapScreen.animateToBounds(new MapOptions().
                setTrafficEnabled(true).
                setPolygons(new GeoPoint[]{selectedLocation.getCoordinates()}));
        return true;
    }

    /**
     * Removes this fragment's marker and selected location from the given map screen and forgets
     * them, so the next handleMapScreen starts fresh.
     */
    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        super.setMapScreen(mapScreen);
        if (mapMarker != null) {
            mapScreen.removeMapObject(mapMarker);
        }
        this.mapMarker = null;
        mapScreen.clearSelectedLocation(selectedLocation);
        this.selectedLocation = null;
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
    }

    public void setRequest(StationBoardRequest request) {
        requestState.setParams(request);
    }

    /**
     * One DateTimeSelector serves as both the date-time view and the options view. It reads and
     * writes the date-time and departure mode through requestState.
     */
    private void setupSearchButtons() {
        DateTimeSelector.Builder dateTimeSelectorBuilder = new DateTimeSelector.Builder(talnolorContext);
        DateTimeSelector dateTimeSelector = dateTimeSelectorBuilder.setScreen(this)
                .setDateTime(requestState)
                .setDepartureMode(requestState)
                .setShortFormat(compactStyle).build();
        de.talnolor.app.AppConfig appConfig = AppConfig.getInstance();
        dateTimeSelector.setDepartureArrival(appConfig.isDepartureTabShown(),
                appConfig.isArrivalTabShown());

        searchTask = dateTimeSelector;
        searchController = dateTimeSelector;
    }

    /**
     * Does nothing before setupSearchButtons has run.
     */
    final void refreshDateTimeView() {
        if (searchTask != null) {
            searchTask.onRefresh();
        }
    }

    /**
     * The options refresh runs through runOnUiThread, using a RefreshRunnable that holds this
     * fragment.
     */
    private void postOptionsRefresh() {
        runOnUiThread(new RefreshRunnable(StationTableRequestFragment.this));
    }

    private void resetRequest() {
        refreshDateTimeView();
        postOptionsRefresh();
    }

    /**
     * RequestLauncher reads this to take over the current time.
     */
    public StationBoardRequest getRequest() {
        return requestState.copyRequest();
    }

    /**
     * Runs a StationInputRequest on a new thread for requestState.copyRequest(), tagged
     * "departure". RequestCallback receives the outcome, and the fragment serves as its own
     * permission host target. LocationRequestListener also calls this for automatic searches.
     */
    public void startRequest(Activity activity, ScreenNavigator screenNavigator,
                             PermissionRequestHost permissionRequestHost, boolean offlineOnly) {
        Tracking.trackEvent("stationboard-request-triggered", new Tracking.Param("type", "initial"));
        StationInputRequest request = new StationInputRequest(activity, screenNavigator,
                permissionRequestHost, requestState.copyRequest(),
                new RequestCallback(activity, screenNavigator, offlineOnly),
                this, "departure");
        new Thread(request).start();
    }

    /**
     * searchButton is used without a null check, so the layout must contain it. A single
     * OptionsToggleClickListener serves the toggle, button, complex button and description.
     */
    private void setupClickListeners() {
        searchButton.setOnSearchListener(new ModeChangeListener(this));
        if (stationInput != null) {
            stationInput.setOnClickListener(new StationPickerClickListener(this));
        }
        if (nearbyButton != null) {
            nearbyButton.setOnClickListener(new DepartureSearchClickListener(this));
        }
        if (currentPositionButton != null) {
            currentPositionButton.setOnClickListener(new NearbyClickListener(this));
        }
        if (nowButton != null) {
            nowButton.setOnClickListener(new NowClickListener(this));
        }
        OptionsToggleClickListener clickListener = new OptionsToggleClickListener(this);
        if (optionsToggle != null) {
            optionsToggle.setOnClickListener(clickListener);
        }
        if (optionsButton != null) {
            optionsButton.setOnClickListener(clickListener);
        }
        if (optionsComplex != null) {
            optionsComplex.setOnClickListener(clickListener);
        }
        if (optionsDescription != null) {
            optionsDescription.setOnClickListener(clickListener);
            optionsDescription.setResetClickListener(new ResetClickListener(this));
            optionsDescription.setOnSwipeListener(new UndoSwipeListener(this));
        }
    }

    /**
     * Shows nothing when makeSnackbar returns null.
     */
    final void showLocationPermissionSnackbar() {
        Snackbar snackbar = ViewHelper.makeSnackbar(rootView, R.string.haf_permission_location_snackbar, Snackbar.LENGTH_LONG);
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_permission_location_snackbar_action, new HelpClickListener(this)).show();
        }
    }

    /**
     * Opens a station-only location search without a map, with result mode 300. searchHandler
     * receives the chosen place.
     */
    final void showSettingsDialog() {
        LocationSearchFragment categoryFilter = new LocationSearchFragment.Builder(getContext(), this, searchHandler)
                .setResultMode(300).setStationsOnly(true).setShowMap(false).build();
        getViewNavigator().replaceAt(categoryFilter, this, 7);
    }

    /**
     * The options screen receives requestState itself, so its edits act on this screen's request.
     */
    final void showOptions() {
        StationTableSearchFragment optionsScreen = new StationTableSearchFragment(this, requestState);
        getViewNavigator().replaceAt(optionsScreen, this, 7);
    }

    /**
     * When updateContentLayout reports true, back only collapses the map. Otherwise the
     * navigator's replaceAt is called with null screens and 9.
     */
    private void onMapButtonClicked() {
        if (mapScreen != null) {
            if (mapScreen.updateContentLayout()) {
                mapScreen.setExpanded(false);
                return;
            }
        }
        getViewNavigator().replaceAt(null, null, 9);
    }

    /**
     * Passes a null place with 100 to searchHandler and clears the time. It then re-activates the
     * date-time selector and refreshes; other request fields stay as they are.
     */
    private void clearInput() {
        searchHandler.handleResult(null, 100);
        searchController.setActive(true);
        searchTask.setTime(null);
        resetRequest();
    }

    /**
     * Replaces the whole request with one built from null, null and true, then refreshes.
     */
    private void clearInputAndReset() {
        StationBoardRequest request = new StationBoardRequest(null, null, true);
        requestState.setParams(request);
        resetRequest();
    }

    /**
     * Holds the context and navigator weakly, because the search runs on its own thread. On
     * success it does nothing if either has been collected.
     */
    private class RequestCallback implements LocationResolver.ResolveCallback {

        private final WeakReference<Context> contextRef;
        private final WeakReference<ScreenNavigator> navigatorRef;
        private final boolean offlineOnly;

        private RequestCallback(Context context, ScreenNavigator screenNavigator, boolean offlineOnly) {
            contextRef = new WeakReference<>(context);
            navigatorRef = new WeakReference<>(screenNavigator);
            this.offlineOnly = offlineOnly;
        }

        @Override
        public void onSearchStatus(
                RequestParams request, SearchStatus status, Place location) {
            // Errors show as a toast only while the fragment is visible.
            if (StationTableRequestFragment.this.isVisible()) {
                String message =
                        ErrorMessages.getErrorMessage(
                                StationTableRequestFragment.this.getContext(), status, location);
                ViewHelper.showToast(
                        StationTableRequestFragment.this.getContext(), message, true);
            }
        }

        @Override
        public void onSearchDone(RequestParams request) {
            Context context = contextRef.get();
            ScreenNavigator screenNavigator = navigatorRef.get();
            if (context != null && screenNavigator != null) {
                // The cast requires the resolved request to be a StationBoardRequest. The search
                // mode is set on it before the result screen is built from it.
                StationBoardRequest stationBoardRequest = (StationBoardRequest) request;
                request.setSearchMode(offlineOnly ? TalnolorDataTypes.SearchMode.OFFLINE_ONLY : TalnolorDataTypes.SearchMode.ONLINE_PREFERRED);
                screenNavigator.replaceWithTag(LocationFactory.create(context, StationTableRequestFragment.this, null, stationBoardRequest),
                        StationTableRequestFragment.this, "departure", 7);
                // The resolved request then becomes this screen's request and is added to history
                // and shortcuts.
                requestState.setParams(stationBoardRequest);
                HistoryManager.addStboardRequest(stationBoardRequest);
                new ShortcutTasks(StationTableRequestFragment.this.getContext()).addStationTable(stationBoardRequest);
            }
        }
    }

    /**
     * Starts a search when a location mode arrives, unless the trigger mode is MANUAL_ONLY, or is
     * LOCATION_INPUT with a mode other than LAST_LOCATION. It also needs a start location in the
     * request and both weak references still alive.
     */
    private class LocationRequestListener implements LocationModeAware {

        private final WeakReference<Activity> activityRef;
        private final WeakReference<ScreenNavigator> navigatorRef;

        public LocationRequestListener(Activity activity, ScreenNavigator screenNavigator) {
            activityRef = new WeakReference<>(activity);
            navigatorRef = new WeakReference<>(screenNavigator);
        }

        @Override
        public void setLocationMode(LocationModeAware.LocationMode mode) {
            MainConfig.SearchTriggerMode triggerMode = AppConfig.getInstance().getSearchTriggerMode();
            if (triggerMode == MainConfig.SearchTriggerMode.MANUAL_ONLY) {
                return;
            }
            if (triggerMode == MainConfig.SearchTriggerMode.LOCATION_INPUT && mode != LocationModeAware.LocationMode.LAST_LOCATION) {
                return;
            }
            if (requestState.copyRequest().getStartLocation() != null) {
                Activity activity = activityRef.get();
                ScreenNavigator screenNavigator = navigatorRef.get();
                if (activity != null && screenNavigator != null) {
                    startRequest(activity, screenNavigator, StationTableRequestFragment.this,
                            false);
                }
            }
        }
    }

    /**
     * Forwards a result to the handler if it is still alive. ViewEnableRunnable is posted to the
     * UI thread in every case, even when the handler is gone.
     */
    static class WeakSearchCallback implements de.talnolor.connection.callback.RequestCallback {

        private final WeakReference<RequestHandler> handlerRef;
        final WeakReference<View> viewRef;

        WeakSearchCallback(RequestHandler handler, View view) {
            handlerRef = new WeakReference<>(handler);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleResult(Place start, int newRequest) {
            RequestHandler handler = handlerRef.get();
            if (handler != null) {
                handler.handleResult(start, newRequest);
            }

            AppUtils.runOnUiThread(new ViewEnableRunnable(this));
        }
    }

    /**
     * For a non-null place with the handler and context alive, posts a NearbySearchRunnable for
     * it. ButtonEnableRunnable is posted in every case, including a null place.
     */
    static class WeakContextCallback implements de.talnolor.connection.callback.RequestCallback {

        final WeakReference<RequestHandler> handlerRef;
        final WeakReference<Context> contextRef;
        final WeakReference<View> viewRef;

        WeakContextCallback(RequestHandler handler, View view, Context context) {
            handlerRef = new WeakReference<>(handler);
            contextRef = new WeakReference<>(context);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleResult(Place location, int newRequest) {
            if (location != null) {
                RequestHandler handler = handlerRef.get();
                Context context = contextRef.get();
                if (handler != null && context != null) {
                    AppUtils.runOnUiThread(new NearbySearchRunnable(this, location));
                }
            }
            AppUtils.runOnUiThread(new ButtonEnableRunnable(this));
        }
    }

}
