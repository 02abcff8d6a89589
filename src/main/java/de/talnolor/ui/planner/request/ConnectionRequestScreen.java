/*
 * Runs the screen where the user enters start, target, time and options for a connection search,
 * and then starts that search. The layout is picked from config flags, and the sub-views are wired
 * up in onCreateView. The shared state is the ConnectionRequest in `connection`. Setters write
 * into it and copy it into connectionStore, and the refresh methods redraw the views from it
 * through runOnUiThread. The constructor sets `connection` before any view exists, and refreshAll
 * and setCurrentLocation both read it, so it has to be non-null by the time onShow runs. A search
 * works on a serialized copy of the request on a new thread, and RequestCallback either shows an
 * error toast or applies the result.
 */
package de.talnolor.ui.planner.request;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.HomeConnectionStarter;
import de.talnolor.app.MainConfig;
import de.talnolor.app.ScreenNavigator;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.app.permission.PermissionResultListener;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.data.request.LocationResolver;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.SearchStatus;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestCallback;
import de.talnolor.data.request.connection.ConnectionRequestState;
import de.talnolor.data.request.connection.ConnectionSearchRequest;
import de.talnolor.home.fragments.HomeFragment;
import de.talnolor.connection.DateTimeSelector;
import de.talnolor.connection.callback.ConnectionRequestManager;
import de.talnolor.k.options.OptionsView;
import de.talnolor.k.options.ToggleState;
import de.talnolor.k.timepicker.DateTimeProxy;
import de.talnolor.k.timepicker.DateTimeView;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location.request.NullFilterChain;
import de.talnolor.maps.MapScreenBuilder;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.reviews.view.SmartReviewView;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.MenuEntry;
import de.talnolor.ui.animation.AnimatorProvider;
import de.talnolor.ui.draganddrop.DragAndDropLayout;
import de.talnolor.ui.history.actions.TakeMeThereListener;
import de.talnolor.ui.planner.view.ConnectionQuickInputPanel;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.takemethere.viewmodel.ItemClickHandler;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.DragableLinearLayout;
import de.talnolor.ui.view.OnlineOfflineSearchButton;
import de.talnolor.ui.view.OptionDescriptionView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.SearchTimeResolver;
import de.talnolor.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the screen that holds all ui-elements needed to request a connection.
 */
public class ConnectionRequestScreen extends BaseFragment implements ConnectionRequestCallback, DateTimeProxy, ToggleState {
    /**
     * Static, so all instances share it and it outlives any one screen. It starts from the
     * CONNECTION_REQUEST_DROP_DOWN_INIT_EXPAND option, which defaults to true.
     * ExpandToggleListener flips it, and setupDropDownHandle applies it without animation when the
     * view is built.
     */
    private static boolean dropDownExpanded = AppConfig.getInstance().getBooleanOption("CONNECTION_REQUEST_DROP_DOWN_INIT_EXPAND", true);
    /**
     * Static. The first instance built in the process uses the two-argument ConnectionRequestState
     * constructor and every later one uses the no-argument one. This class only ever sets the flag
     * to true.
     */
    private static boolean firstInstance = false;
    /**
     * Built in the constructor with this screen as the screen callback and with requestSource, so
     * requestTrigger must exist before it.
     */
    ConnectionRequestManager requestManager;
    /**
     * Holds the fine-location permission state. restoreCurrentLocation asks it whether access is
     * granted before it re-applies the current position.
     */
    final FineLocationPermission locationTracker;
    /**
     * Points to the same object as requestTrigger, but typed as the interface that the manager,
     * the date-time selector and the options fragment receive.
     */
    final LocationModeAware requestSource;
    /**
     * Taken from getContext() in the constructor, and used only for the LocationProviders lookups.
     */
    Context context;
    AutoRequestTrigger requestTrigger;
    /**
     * Created lazily by setupMapFragment and reused on later calls through builder.refresh.
     * onSlide dereferences it without a check.
     */
    ExpandableMapScreen mapScreen;
    boolean expanded;
    /**
     * The translationY target used by the collapsing TranslationAnimatorProvider.
     */
    float mapTranslation;
    /**
     * Defines the connection data to operate on.
     */
    ConnectionRequest connection;
    /**
     * Every layout must contain this button, because bindClickListeners and unbindClickListeners
     * use it without a null check.
     */
    OnlineOfflineSearchButton searchButton;
    /**
     * The same object as dateTimeView, seen through its OptionsView type. Both are set together
     * and cleared together.
     */
    OptionsView optionsView;
    DateTimeView dateTimeView;
    TextView startInput, targetInput, nowButton, optionsButton;
    ImageButton currentPositionButton, switchDirectionButton, deleteStartButton;
    /**
     * Clicking it opens the options. Swiping it is handled by SwipeDeleteListener, and its reset
     * button by OptionsResetClickListener.
     */
    OptionDescriptionView optionDescription;
    ViewGroup rootView;
    CompoundButton optionsToggle;
    ComplexButton optionsComplexButton;
    DragableLinearLayout dragLayout;
    private boolean expandingMapEnabled;
    /**
     * Bound to the main looper. The only thing posted to it is the delayed loading indicator.
     * setLoading, startRequest and clearResumed clear it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean compactStyle;
    private boolean darkCompactStyle;
    /**
     * The search that is running, or null. While it is non-null, the back action cancels the
     * search instead of closing the screen.
     */
    private LocationResolver pendingRequest;
    private TakeMeThereView takeMeThereView;
    private ImageView dropDownHandle;
    private DragAndDropLayout dragAndDropLayout;
    private CombinedResultFragment plannerListener;
    /**
     * True means the quick-input tabs must be reloaded on the next onShow. onStop sets it, and it
     * is cleared after each reload.
     */
    private boolean quickInputPending = true;
    /**
     * Tab definitions saved in onDestroyView and handed back when the quick-input panel is rebuilt
     * in the next onCreateView.
     */
    private List<MenuEntry> storedTabs;
    private MenuAction clearInputItem, optionsItem, takeHomeItem;
    /**
     * Whether the map fragment is currently attached in the map-based layout. onSlide sets it, and
     * it decides whether the placeholder is shown.
     */
    private boolean mapShown;
    private ConnectionQuickInputPanel quickInputPanel;
    private View.OnLayoutChangeListener layoutChangeListener;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Set by disableFavorites. setupHistoryPanel reads it, so it only has an effect if it is set
     * before the view is created.
     */
    private boolean favoritesSuppressed;
    private View mapPlaceholder;
    private PermissionResultListener permissionListener;
    /**
     * Mirrors `connection`. setConnection, setTime and setActive each write the current request
     * back into it.
     */
    private ConnectionRequestState connectionStore;

    /**
     * Returns a serialized copy and not the field itself, so callers cannot change the screen's
     * request through the object they get back.
     */
    @Override
    public ConnectionRequest getParams() {
        return copyRequest();
    }

    public ConnectionRequestScreen(AppAccessor accessor) {
        // Uses the search trigger mode from the app config.
        this(accessor, AppConfig.getInstance().getSearchTriggerMode());
    }

    public ConnectionRequestScreen(AppAccessor accessor, MainConfig.SearchTriggerMode mode) {
        super(accessor);

        // The order below matters. requestTrigger must exist before requestManager, and
        // connectionStore must exist before setParams, because setConnection writes into
        // connectionStore. rootView is still null here, so setParams skips refreshAll.
        context = getContext();
        requestTrigger = new AutoRequestTrigger(mode);
        requestSource = requestTrigger;
        requestManager = new ConnectionRequestManager(this.talnolorContext, this, this, requestSource);
        compactStyle = AppConfig.getInstance().getBooleanOption("REQUEST_COMPACT_STYLE", false);
        darkCompactStyle = AppConfig.getInstance().getBooleanOption("COMPACT_STYLE_DARK", true);

        // only the first instance of this screen initializes a new request state
        if (!firstInstance) {
            connectionStore = new ConnectionRequestState(true, true);
            firstInstance = true;
        } else {
            connectionStore = new ConnectionRequestState();
        }

        // if enabled, initialize the start field with the current position
        if (AppConfig.getInstance().getBooleanOption("REQUEST_INIT_CURRENT_POS_AS_START", false)) {
            // Puts the current location into the stored options before they are loaded into
            // `connection` by the setParams call below.
            connectionStore.applyCurrentLocation(getContext());
        }

        setParams(connectionStore.getOptions());

        // activate the location provider if start or target is of type 98
        if (connection.getStartLocation() != null && connection.getTarget() != null &&
                (connection.getStartLocation().getType() == 98
                        || connection.getTarget().getType() == 98)) {
            LocationProviders.getProvider(context).addProvider(NullFilterChain.getInstance());
        }

        locationTracker = new FineLocationPermission(getContext());

        permissionListener = new LocationPermissionListener();

        final ConnectionRequestScreen self = this;
        // The back action prefers to collapse an expanded map, then to cancel a running search,
        // and only then closes the screen.
        setBackAction(() -> self.collapseOrCancel());

        requestMenuSetup();
        if (AppConfig.getInstance().isBringMeHomeAvailable()) {
            takeHomeItem = addSimpleAction(de.talnolor.common.R.string.haf_action_take_me_home, 5, () -> self.takeMeHome());
            takeHomeItem.setShowAsActionIfRoom(false);
        }

        // CONN_REQUEST_RESET_INPUT controls whether a clear action exists at all.
        // RESET_INPUT_COMPLETE chooses which one. resetAll swaps in a new empty request and resets
        // the profile. clearInput empties only start and target, and keeps the other options of
        // the request.
        if (AppConfig.getInstance().getBooleanOption("CONN_REQUEST_RESET_INPUT", true)) {
            if (AppConfig.getInstance()
                    .getBooleanOption("RESET_INPUT_COMPLETE", true)) {
                clearInputItem = addSimpleAction(de.talnolor.common.R.string.haf_action_clear_input, 20, () -> self.resetAll());
                clearInputItem.setShowAsActionIfRoom(false);
            } else {
                clearInputItem = addSimpleAction(de.talnolor.common.R.string.haf_action_clear_input, 20, () -> self.clearInput());
                clearInputItem.setShowAsActionIfRoom(false);
            }
        }

        // The options action goes into the menu only when the options are not shown inside the
        // screen itself.
        if (!AppConfig.getInstance().getBooleanOption("REQUEST_OPTIONS_IN_SCREEN", false)) {
            optionsItem = addSimpleAction(de.talnolor.common.R.string.haf_options, de.talnolor.android.R.drawable.haf_action_settings, 0, () -> self.openOptions());
        }
    }

    private void takeMeHome() {
        // Hands off to HomeConnectionStarter, with this screen as its second argument.
        new HomeConnectionStarter(this.talnolorContext, this).startHomeConnection();
    }

    /**
     * Opens the ConnectionRequestScreen.
     *
     * @param screenNavigator  Current ScreenNavigator instance.
     * @param accessor         Current AppAccessor instance.
     * @param connectionData   Connection data to pass to the ConnectionRequestScreen, may be null.
     * @param addToHistoryOnly Passed on to the navigator when the screen is pushed.
     */
    public static BaseFragment open(ScreenNavigator screenNavigator, AppAccessor accessor, ConnectionRequest connectionData, boolean addToHistoryOnly) {
        // Uses no connection mode, starts no search, and adds the screen to history.
        return open(screenNavigator, accessor, connectionData, addToHistoryOnly, null, false, false);
    }

    /**
     * Opens the ConnectionRequestScreen.
     *
     * @param screenNavigator  Current ScreenNavigator instance.
     * @param accessor         Current AppAccessor instance.
     * @param connectionData   Connection data to pass to the ConnectionRequestScreen, may be null.
     * @param addToHistoryOnly Passed on to the navigator when the screen is pushed.
     * @param connectionMode   Optional mode passed to the ConnectionRequestManager, may be null.
     * @param directionAsList  If {@code true}, a search is started right away via {@link #observeOffline()}.
     * @param onlineOnly       If {@code true} and directionAsList is {@code false}, a search is started
     *                         via {@link #onOnlineSelected()}.
     * @return The screen hosted by the screenNavigator to show to the user.
     */
    public static BaseFragment open(ScreenNavigator screenNavigator, AppAccessor accessor, ConnectionRequest connectionData, boolean addToHistoryOnly,
                                    Integer connectionMode, boolean directionAsList, boolean onlineOnly) {
        // Adds the screen to history. The flag only matters in the eight-argument overload.
        return open(screenNavigator, accessor, connectionData, addToHistoryOnly, connectionMode, directionAsList, onlineOnly, true);
    }

    /**
     * Picks the target screen and pushes it. In home mode, connectionMode is ignored. In the other
     * branch, directionAsList takes precedence over onlineOnly, so at most one search starts, and
     * it starts only after the screen has been pushed. With addToHistory false, the screen is
     * registered through indexOfScreen instead of being pushed or replaced.
     */
    public static BaseFragment open(ScreenNavigator screenNavigator, AppAccessor accessor, ConnectionRequest connectionData, boolean addToHistoryOnly,
                                    Integer connectionMode, boolean directionAsList, boolean onlineOnly, boolean addToHistory) {
        BaseFragment screen;

        if (AppConfig.getInstance().getBooleanOption("HOME_REQUEST_MODULE_AS_MAIN", false)) {
            // Removes any screen tagged "home" and then puts the root back under that tag. The
            // root must be a HomeFragment, or the cast below throws.
            screenNavigator.removeByTag("home");

            HomeFragment homeFragment = (HomeFragment) screenNavigator.getRoot();
            screen = homeFragment;

            if (addToHistory) {
                screenNavigator.replaceWithTag(homeFragment, null, "home", 12);
            } else {
                screenNavigator.indexOfScreen(homeFragment, null, "home", 12);
            }

            if (connectionData != null) {
                homeFragment.setConnectionData(connectionData, directionAsList, onlineOnly);
            }
        } else {
            ConnectionRequestScreen connectionRequestScreen;

            // Reuses the screen on top if it is already a request screen, so opening it again does
            // not stack a second instance.
            if (screenNavigator.getTop() instanceof ConnectionRequestScreen) {
                connectionRequestScreen = (ConnectionRequestScreen) screenNavigator.getTop();
            } else {
                connectionRequestScreen = new ConnectionRequestScreen(accessor);
            }

            if (connectionData != null) {
                // A non-null mode goes through setConnection so the manager's mode is changed too.
                // Otherwise setParams passes -1, which leaves the mode unchanged.
                if (connectionMode != null) {
                    connectionRequestScreen.setConnection(connectionData, connectionMode.intValue());
                } else {
                    connectionRequestScreen.setParams(connectionData);
                }
            }

            if (addToHistory) {
                screenNavigator.pushWithTag(connectionRequestScreen, null, "connection", 12, addToHistoryOnly);
            } else {
                screenNavigator.indexOfScreen(connectionRequestScreen, null, "connection", 12);
            }

            if (directionAsList) {
                connectionRequestScreen.observeOffline();
            } else if (onlineOnly) {
                connectionRequestScreen.onOnlineSelected();
            }

            screen = connectionRequestScreen;
        }

        return screen;
    }


    /**
     * Set the listener that depends on the connection request.
     *
     * @param listener The listener that uses the defined request.
     */
    public void setPlannerListener(CombinedResultFragment listener) {
        plannerListener = listener;
    }

    public void disableFavorites() {
        // Must be called before onCreateView, because only setupHistoryPanel reads the flag.
        favoritesSuppressed = true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Either map mode is off when running in debug mode or when the screen is embedded in a
        // planner.
        final boolean debugMode = AppUtils.sDebugMode;
        expandingMapEnabled = !debugMode && plannerListener == null && AppConfig.getInstance().isRequestExpandingMap();

        final boolean simpleMap = AppConfig.getInstance().getBooleanOption("MAP_BASED_PLANNER", false)
                && plannerListener == null && !AppUtils.sDebugMode;

        // Layouts are checked in order: map-based, then expanding map, then scrolling (chosen by
        // screen height), then non-scrolling.
        int layout;
        if (simpleMap) {
            layout = de.talnolor.android.R.layout.haf_request_screen_root_map_based;
        } else if (expandingMapEnabled) {
            layout = de.talnolor.android.R.layout.haf_request_screen_root_expanding_map;
        } else if (isScrollingLayout(getContext().getResources()))
            layout = de.talnolor.android.R.layout.haf_root_layout_scrolling;
        else
            layout = de.talnolor.android.R.layout.haf_root_layout_non_scrolling;

        rootView = (ViewGroup) layoutInflater.inflate(layout, container, false);

        ViewGroup content = rootView.findViewById(de.talnolor.common.R.id.container);

        // Applies the compact theme overlay before inflating the compact layout, so that layout's
        // attributes resolve against the overlay. Passing true makes the overlay override existing
        // values.
        if (compactStyle) {
            getContext().getTheme().applyStyle(darkCompactStyle ?
                    de.talnolor.android.R.style.HaConTheme_DarkCompactStyle
                    : de.talnolor.android.R.style.HaConTheme_LightCompactStyle, true);
            layoutInflater.inflate(de.talnolor.android.R.layout.haf_screen_connection_request_compact, content, true);
        } else {
            layoutInflater.inflate(de.talnolor.android.R.layout.haf_screen_connection_request, content, true);
        }

        dragAndDropLayout = rootView.findViewById(de.talnolor.common.R.id.drag_and_drop_container);
        startInput = rootView.findViewById(de.talnolor.common.R.id.input_start);
        targetInput = rootView.findViewById(de.talnolor.common.R.id.input_target);
        currentPositionButton = rootView.findViewById(de.talnolor.common.R.id.button_current_position);
        ViewHelper.applyClickableBackground(currentPositionButton);

        switchDirectionButton = (ImageButton) rootView.findViewById(de.talnolor.common.R.id.button_switch_direction);
        deleteStartButton = (ImageButton) rootView.findViewById(de.talnolor.common.R.id.button_delete_start);
        nowButton = (TextView) rootView.findViewById(de.talnolor.common.R.id.button_now);
        optionsComplexButton = (ComplexButton) rootView.findViewById(de.talnolor.common.R.id.button_options_complex);
        final View optionsDivider = rootView.findViewById(de.talnolor.common.R.id.divider_options_complex);

        ViewStub optionsStub = rootView.findViewById(de.talnolor.common.R.id.button_options);

        // Each branch inflates a different widget. The icon and toggle variants fill
        // optionsToggle, and the plain variant fills optionsButton. If the stub is missing or the
        // options are disabled, both stay null, and every later use checks for null.
        if (optionsStub != null) {
            // only show options in the screen if not stated otherwise
            if (!AppConfig.getInstance().getBooleanOption("DISABLE_CONNECTION_REQUEST_OPTIONS", false)) {
                // check if the icon or a toggle button should be used
                if (AppConfig.getInstance().isRequestOptionButtonAsIcon()) {
                    optionsStub.setLayoutResource((compactStyle && darkCompactStyle)
                            ? de.talnolor.android.R.layout.haf_view_imagebutton_options_inverse
                            : de.talnolor.android.R.layout.haf_view_imagebutton_options);
                    optionsToggle = (CompoundButton) optionsStub.inflate();
                } else if (AppConfig.getInstance().isRequestOptionButtonAsToggle()) {
                    optionsStub.setLayoutResource((compactStyle && darkCompactStyle)
                            ? de.talnolor.android.R.layout.haf_view_togglebutton_options_compact
                            : de.talnolor.android.R.layout.haf_view_togglebutton_options);
                    // For the toggle variant, the CompoundButton is found by id inside the
                    // inflated view instead of being taken as its root.
                    optionsToggle = (CompoundButton) optionsStub.inflate().findViewById(de.talnolor.common.R.id.button_options);
                } else {
                    optionsStub.setLayoutResource(compactStyle
                            ? de.talnolor.android.R.layout.haf_view_button_options_compact
                            : de.talnolor.android.R.layout.haf_view_button_options);
                    optionsButton = (TextView) optionsStub.inflate();
                }
            }
        }

        searchButton = (OnlineOfflineSearchButton) rootView.findViewById(de.talnolor.common.R.id.button_search);
        // When the screen is embedded, the search button is removed and the search is started from
        // outside.
        ViewHelper.setVisibleOrGone(searchButton, plannerListener == null);
        optionDescription = (OptionDescriptionView) rootView.findViewById(de.talnolor.common.R.id.options_description);

        // The complex options button replaces the plain button, the toggle and the description,
        // and their visibility is switched to match.
        if (AppConfig.getInstance().getBooleanOption("REQUEST_OPTION_BUTTON_AS_COMPLEX", false)) {
            if (optionsDivider != null) {
                optionsDivider.setVisibility(View.VISIBLE);
            }

            if (optionsComplexButton != null) {
                optionsComplexButton.setVisibility(View.VISIBLE);
            }

            if (optionsButton != null) {
                optionsButton.setVisibility(View.GONE);
            }

            if (optionsToggle != null) {
                optionsToggle.setVisibility(View.GONE);
            }

            if (optionDescription != null) {
                optionDescription.setVisibility(View.GONE);
            }
        } else {
            ViewHelper.setVisibleOrGone(optionsButton, AppConfig.getInstance().getBooleanOption("REQUEST_OPTIONS_IN_SCREEN", false));

            if (optionDescription != null && !AppConfig.getInstance().isRequestOptionsResetEnabled()) {
                optionDescription.setResetButtonVisibility(View.GONE);
            }
        }

        // INVISIBLE keeps the button's space in the row. It is hidden when searches are
        // offline-only or when current-position start is turned off.
        if (currentPositionButton != null && (AppConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.OFFLINE || !AppConfig.getInstance().getBooleanOption("REQUEST_START_CURRENT_POS", true))) {
            currentPositionButton.setVisibility(View.INVISIBLE);
        }

        // Reads the date-time icon from the theme attribute, falling back to the default drawable.
        // An id of 0 means no icon is set. The TypedArray must be recycled after the read.
        final TypedArray a = getContext().obtainStyledAttributes(new int[]{de.talnolor.style.R.attr.requestScreenDateTimeIcon});
        ViewHelper.setLeftIcon((TextView) rootView.findViewById(de.talnolor.common.R.id.button_datetime), AppConfig.getInstance().getBooleanOption("REQUEST_DATETIME_ICON_SHOW", false) ?
                a.getResourceId(0, de.talnolor.android.R.drawable.haf_ic_datetime) : 0);
        a.recycle();

        bindClickListeners();

        // Builds the selector again for this view, so it is bound to the current request.
        // setConnection also rebuilds it whenever the request changes.
        if (connection != null) {
            dateTimeView = new DateTimeSelector.Builder(this.talnolorContext)
                    .setScreen(this)
                    .setDateTime(this)
                    .setDepartureMode(this)
                    .setRequest(requestSource)
                    .setShortFormat(compactStyle)
                    .build();
            optionsView = (DateTimeSelector) dateTimeView;
        }

        boolean showTakeMeThere = AppConfig.getInstance().isTakeMeThereEnabled();

        // Hides the bar when it is enabled but either the screen is embedded or the bar is not
        // placed ABOVE. The exception is an embedded screen with
        // TAKEMETHERE_BAR_IN_UNIFIED_PLANNER set. Embedded with the flag set, the bar stays shown.
        // Standalone and ABOVE, it stays shown. Standalone in any other position, it is hidden.
        if (showTakeMeThere && (plannerListener != null
                || AppConfig.getInstance().getTakeMeThereBarPosition()
                != MainConfig.TakeMeThereBarPosition.ABOVE)
                && !(plannerListener != null && AppConfig.getInstance()
                .getBooleanOption("TAKEMETHERE_BAR_IN_UNIFIED_PLANNER", false))
                ) {
            showTakeMeThere = false;
        }

        // setupTakeMeThere must run before setupMapBasedLayout, which adds takeMeThereView as a
        // drag handle.
        setupTakeMeThere(showTakeMeThere);

        setupHistoryPanel();

        setupSmartReview();

        setupDropDownHandle();

        // Runs after dateTimeView has been built, because setCurrentLocation uses it.
        restoreCurrentLocation();

        if (simpleMap) {
            // The placeholder is looked up first, because setupMapBasedLayout sets its visibility.
            mapPlaceholder = rootView.findViewById(de.talnolor.common.R.id.text_map_based_placeholder_map);

            setupMapBasedLayout(content);
        }

        return rootView;
    }

    /**
     * Re-applies the current position only when a view exists, the fine-location permission is
     * granted, and the start has type 98. Both onCreateView and the permission listener call it.
     */
    private void restoreCurrentLocation() {
        if (rootView == null) {
            return;
        }

        if (locationTracker.isGranted()) {
            if (connection != null && connection.getStartLocation() != null) {
                if (connection.getStartLocation().getType() == 98) {
                    setCurrentLocation();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindClickListeners();
        if (quickInputPanel != null) {
            // Keeps the panel's tab definitions so that setupHistoryPanel can restore them on the
            // next onCreateView.
            storedTabs = quickInputPanel.getTabDefinitions();
        }
    }

    /**
     * Sets up the ui-elements for the simple map based version of the screen
     */
    private void setupMapBasedLayout(ViewGroup content) {
        // In the map-based layout the content container must be a DragableLinearLayout, or this
        // cast throws.
        dragLayout = (DragableLinearLayout) content;
        ImageView slideIndicator = content.findViewById(de.talnolor.common.R.id.image_map_based_planner_expand_indicator);
        dragLayout.setExpandIndicator(slideIndicator);

        // Any of the indicator, the header, the take-me-there bar and the drop-down header can
        // drag the sheet, but only those that exist in the layout are added.
        List<View> mapMovingHandles = new ArrayList<>();

        if (slideIndicator != null) {
            mapMovingHandles.add(slideIndicator);
        }

        View header = content.findViewById(de.talnolor.common.R.id.layout_head);
        if (header != null) {
            mapMovingHandles.add(header);
        }

        if (takeMeThereView != null) {
            mapMovingHandles.add(takeMeThereView);
        }

        View dropDownHeader = content.findViewById(de.talnolor.common.R.id.drop_down_header);

        if (dropDownHeader != null) {
            mapMovingHandles.add(dropDownHeader);
        }

        dragLayout.setMoveHandles(mapMovingHandles);

        // Removes the old global layout listener before adding a new one, so repeated setups do
        // not stack listeners on the view tree.
        if (globalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        globalLayoutListener = new MapAnchorLayoutListener(this, content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        ViewHelper.setVisibleOrGone(mapPlaceholder, !mapShown);

        // With true, the map is not attached here. It is attached and detached later by onSlide.
        setupMapFragment(true);
    }

    /**
     * Attaches the map fragment as soon as the sheet moves off zero, and detaches it when the
     * sheet is back at exactly zero. mapScreen must already exist, because it is used without a
     * check.
     */
    public void onSlide(float slideOffset, ViewGroup content) {
        if (slideOffset == 0.0F && mapScreen.isAdded()) {
            mapShown = false;
            mapScreen.setExpanded(false);
            getChildFragmentManager().beginTransaction().remove(mapScreen).commitAllowingStateLoss();
        } else if (slideOffset > 0.0F && !mapScreen.isAdded()) {
            mapShown = true;
            getChildFragmentManager().beginTransaction().replace(de.talnolor.common.R.id.container_map, mapScreen).commitAllowingStateLoss();
        }

        ViewHelper.setVisibleOrGone(mapPlaceholder, !mapShown);
        mapScreen.updateSearchMenuVisibility(mapShown);
        mapScreen.refreshMapExpansion(mapShown);

        if (mapShown && !mapScreen.updateContentLayout()) {
            // keep the visible part of the map free of the sliding panel
            int padding = (int) (content.getHeight() - slideOffset);
            mapScreen.setMapPadding(0, 0, 0, padding);
        }
    }

    private void setupTakeMeThere(boolean showTakeMeThere) {
        takeMeThereView = rootView.findViewById(de.talnolor.common.R.id.list_take_me_there);
        View takeMeThereContainer = rootView.findViewById(de.talnolor.common.R.id.tmt_container);

        if (takeMeThereView != null) {
            ViewHelper.setVisibleOrGone(takeMeThereView, showTakeMeThere);
            // The container follows the view's visibility. The listener is attached only when the
            // bar is shown.
            ViewHelper.setVisibleOrGone(takeMeThereContainer, showTakeMeThere);

            if (showTakeMeThere) {
                takeMeThereView.setListener(new TakeMeThereListener(talnolorContext), new ItemClickHandler(talnolorContext), "tripplanner");
            }
        }
    }

    /**
     * Sets up the drop-down panel. If configured it will add a handle to expand or collapse the panel.
     */
    private void setupDropDownHandle() {
        // Does nothing when the drop-down is disabled or the planner is map-based.
        if (AppConfig.getInstance().getConnectionRequestDropDown() == MainConfig.RequestDropDownMode.DISABLE ||
                AppConfig.getInstance().getBooleanOption("MAP_BASED_PLANNER", false)) {
            return;
        }

        ImageView dropDownHeaderHandleTop = rootView.findViewById(de.talnolor.common.R.id.connection_request_drop_down_handle);
        ImageView dropDownHeaderHandleBottom = rootView.findViewById(de.talnolor.common.R.id.connection_quickinputpanel_drop_down_handle);

        // ABOVE uses the top handle. UNDER uses the bottom handle and also moves the tab bar into
        // the drop-down header. If the chosen handle is missing, dropDownHandle stays null and no
        // handle is wired.
        switch (AppConfig.getInstance().getConnectionRequestDropDown()) {
            case ABOVE:
                if (dropDownHeaderHandleTop != null) {
                    ViewHelper.setVisibleOrGone(dropDownHeaderHandleTop, true);
                    dropDownHandle = dropDownHeaderHandleTop;
                    dropDownHandle.setOnClickListener(new ExpandToggleListener());
                    attachFlingListener(dropDownHandle);
                }

                if (dropDownHeaderHandleBottom != null) {
                    ViewHelper.setVisibleOrGone(dropDownHeaderHandleBottom, false);
                }
                break;
            case UNDER:
                if (dropDownHeaderHandleTop != null) {
                    ViewHelper.setVisibleOrGone(dropDownHeaderHandleTop, false);
                }

                if (dropDownHeaderHandleBottom != null) {
                    ViewHelper.setVisibleOrGone(dropDownHeaderHandleBottom, true);
                    dropDownHandle = dropDownHeaderHandleBottom;
                    dropDownHandle.setOnClickListener(new ExpandToggleListener());
                    attachFlingListener(dropDownHandle);
                }

                ViewGroup tabBar = rootView.findViewById(android.R.id.tabs);

                if (tabBar != null) {
                    ViewGroup parent = (ViewGroup) tabBar.getParent();

                    if (parent != null) {
                        // A view can have only one parent, so the tab bar is detached before it is
                        // added to the header. Otherwise addView throws.
                        parent.removeView(tabBar);
                    }

                    RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // In the compact style the tab bar is placed below the options description,
                    // and otherwise below the search button.
                    int anchorId = !(compactStyle) ? searchButton.getId() : optionDescription.getId();
                    lParams.addRule(RelativeLayout.BELOW,
                            anchorId);

                    RelativeLayout layout = rootView.findViewById(de.talnolor.common.R.id.drop_down_header);
                    if (layout != null) {
                        layout.addView(tabBar, lParams);
                        androidx.core.view.ViewCompat.setElevation(tabBar, 0.0F);
                    }
                }
                break;
        }

        // Applies the shared static state without animation, because the view is only being built.
        setDropDownExpanded(dropDownExpanded, false);

        // always expanded when embedded in a planner
        if (plannerListener != null) {
            setDropDownExpanded(true, false);
            if (dropDownHandle != null) {
                ViewHelper.setVisibleOrGone(dropDownHandle, false);
            }
        }
    }

    private void attachFlingListener(View dropDownHandle) {
        // The click target is the dropDownHandle field, which both callers assign just before this
        // call, so it is the same view as the parameter.
        FlingTouchListener flingListener = new FlingTouchListener(this.dropDownHandle);
        dropDownHandle.setOnTouchListener(flingListener);
    }

    /**
     * Expands or collapses the header. The handle shows the collapse icon while expanded and the
     * expand icon otherwise, always tinted with the primary color.
     */
    private void setDropDownExpanded(boolean expand, boolean animate) {
        View drop = rootView.findViewById(de.talnolor.common.R.id.drop_down_header);
        if (drop != null) {
            if (expand) {
                ViewHelper.expandView(drop, animate);
            } else {
                ViewHelper.collapseView(drop, animate);
            }
        }

        if (dropDownHandle != null) {

            dropDownHandle.setImageResource(expand ? de.talnolor.android.R.drawable.haf_ic_collapse_inv : de.talnolor.android.R.drawable.haf_ic_expand_inv);
            dropDownHandle.setColorFilter(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_primary), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * For each id found under root, adds the distance from that view's top to the bottom of root.
     * With a root height of 1000 and a view offset of 350, that gives 650. Ids that are not found
     * are skipped, so the list can be shorter than viewIds.
     */
    static List<Float> collectHeights(int[] viewIds, ViewGroup root) {
        List<Float> heights = new ArrayList<>();

        for (int id : viewIds) {
            View v = root.findViewById(id);

            if (v == null) {
                continue;
            }

            int top = ViewHelper.getOffsetTop(v, root);
            heights.add((float) root.getHeight() - top);
        }

        return heights;
    }

    public static boolean isScrollingLayout(Resources resources) {
        // The scrolling layout is used only outside the map-based planner and when the display
        // height in pixels is below the threshold dimension.
        return !AppConfig.getInstance().getBooleanOption("MAP_BASED_PLANNER", false) && resources.getDisplayMetrics().heightPixels < resources.getDimensionPixelSize(de.talnolor.common.R.dimen.haf_connection_request_scrolling_height_threshold);
    }

    private void setupHistoryPanel() {
        // The panel needs REQUEST_WITH_FAVORITES, favorites not suppressed, and no planner
        // listener.
        boolean showQuickInput = AppConfig.getInstance().getBooleanOption("REQUEST_WITH_FAVORITES", false)
                && !favoritesSuppressed;

        if (!showQuickInput || plannerListener != null) {
            return;
        }

        ViewStub historyPanelStub = (ViewStub) rootView.findViewById(de.talnolor.common.R.id.viewstub_history);

        if (historyPanelStub == null) {
            return;
        }

        // A stub can be inflated only once. Each onCreateView inflates a new rootView with a fresh
        // stub, so this runs once per view.
        historyPanelStub.setLayoutResource(de.talnolor.android.R.layout.haf_view_connection_quick_input_panel);
        historyPanelStub.inflate();
        quickInputPanel = (ConnectionQuickInputPanel) rootView.findViewById(de.talnolor.common.R.id.tabhost_history);

        if (quickInputPanel == null) {
            return;
        }

        quickInputPanel.setOnTabChangeListener(new TabChangeListener());
        quickInputPanel.setupWithStoredTabs(this.talnolorContext, getChildFragmentManager(), requestManager, storedTabs);
        quickInputPanel.reloadTabs(getChildFragmentManager());
        // The tabs were loaded just above, so the flag is cleared to stop onShow from reloading
        // them again.
        quickInputPending = false;
    }

    /**
     * Does nothing without a view or a map container. The builder gets mode 2 for the simple map
     * and 1 otherwise. An existing mapScreen is refreshed instead of being replaced.
     */
    private void setupMapFragment(boolean simpleMap) {
        if (rootView == null || rootView.findViewById(de.talnolor.common.R.id.container_map) == null) {
            return;
        }

        View mapContainer = rootView.findViewById(de.talnolor.common.R.id.container);
        MapScreenBuilder builder = new MapScreenBuilder(this, mapContainer, this.talnolorContext, this.requestManager, simpleMap ? 2 : 1);

        if (mapScreen == null) {
            mapScreen = builder.create();
        } else {
            builder.refresh(mapScreen);
        }

        if (simpleMap) {
            // The provider built with false moves the sheet down by its own height, and the one
            // built with true moves it to mapTranslation.
            builder.setCallbacks(mapScreen, new TranslationAnimatorProvider(dragLayout, false, mapScreen), new TranslationAnimatorProvider(dragLayout, true, mapScreen));
        } else {
            // In expanding-map mode, the map fragment is placed right away and kept off the back
            // stack.
            getChildFragmentManager().beginTransaction().disallowAddToBackStack().replace(de.talnolor.common.R.id.container_map, mapScreen).commitAllowingStateLoss();
        }
    }

    /**
     * Sets up the smart review banner.
     */
    private void setupSmartReview() {
        if (rootView == null) {
            return;
        }

        SmartReviewView reviewView = rootView.findViewById(de.talnolor.common.R.id.view_smartreview);

        if (reviewView != null) {
            // The view decides its own visibility. The tracking event fires only if it is visible
            // at setup.
            reviewView.setVisibility(reviewView.computeVisibility());

            if (reviewView.getVisibility() == View.VISIBLE) {
                Tracking.trackEvent("smartratings-displayed");
            }

            reviewView.setStateChangedListener(new SmartReviewVisibilityListener(this, reviewView));
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        if (plannerListener == null) {
            Tracking.trackScreen(getActivity(), "tripplanner-main");
        }

        // refreshAll dereferences `connection`, so it must be set by now. The permission listener
        // registered here is removed again in clearResumed.
        refreshAll();
        this.talnolorContext.getPermissionRequestHost().registerListener(permissionListener);
        if (quickInputPending && quickInputPanel != null) {
            quickInputPanel.reloadTabs(getChildFragmentManager());
            quickInputPending = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Makes the next onShow reload the quick-input tabs.
        quickInputPending = true;
    }

    @Override
    public boolean handleMapScreen(BasicMapScreen mapScreen) {
        // Without an expanding map, the viewport is set through a runnable on the UI thread. With
        // one, a flyout callback is installed. Either way the method returns true.
        if (!AppConfig.getInstance().isRequestExpandingMap()) {
            runWhenMapReady(mapScreen);
        } else {
            mapScreen.setFlyoutCallback(new ConnectionSelectListener(this), 100, 200);
        }

        return true;
    }

    @Override
    public void setMapScreen(BasicMapScreen mapScreen) {
        // Removes the flyout callback again in expanding-map mode.
        if (AppConfig.getInstance().isRequestExpandingMap()) {
            mapScreen.setFlyoutCallback(null, 100, 200);
        }
    }

    private void runWhenMapReady(BasicMapScreen mapScreen) {
        AppUtils.runOnUiThread(new MapViewportRunnable(this, mapScreen));
    }

    @Override
    public void clearResumed() {
        super.clearResumed();
        // Drops a loading indicator that is still waiting to be posted, so it cannot appear after
        // the screen leaves.
        handler.removeCallbacksAndMessages(null);
        this.talnolorContext.getPermissionRequestHost().unregisterListener(permissionListener);
    }

    final void refreshMapState() {
        runOnUiThread(new OptionsSummaryRunnable(this));
    }

    @Override
    public void setParams(ConnectionRequest request) {
        // -1 leaves the request manager's mode unchanged.
        setConnection(request, -1);
    }

    /**
     * Sets the connection to show on this screen and passes the optional connection mode to the ConnectionRequestManager.
     *
     * @param connectionRequest The connection request to show, may be null.
     * @param connectionMode    Mode to pass to the ConnectionRequestManager, -1 for none.
     */
    public void setConnection(ConnectionRequest connectionRequest, int connectionMode) {
        // Stores the given object itself and not a copy, and writes it into connectionStore. A
        // non-null request gets a new date-time selector bound to this screen, and the map
        // controller is refreshed. A null request clears both views.
        connection = connectionRequest;
        connectionStore.setOptions(connection);

        if (connection != null) {
            dateTimeView = new DateTimeSelector.Builder(this.talnolorContext)
                    .setScreen(this)
                    .setDateTime(this)
                    .setDepartureMode(this)
                    .setRequest(requestSource)
                    .setShortFormat(compactStyle)
                    .build();

            optionsView = (DateTimeSelector) dateTimeView;

            this.talnolorContext.getMapController().refresh();
        } else {
            optionsView = null;
            dateTimeView = null;
        }

        if (requestManager != null && connectionMode != -1) {
            requestManager.setMode(connectionMode);
        }

        // Refreshes only when a view exists, so calls made from the constructor skip it.
        if (rootView != null) {
            refreshAll();
        }
    }

    final void refreshSearchState() {
        runOnUiThread(new StartFieldRunnable(this));
    }

    final void refreshTripOptions() {
        runOnUiThread(new TargetFieldRunnable(this));
    }

    final void refreshInputs() {
        runOnUiThread(new CancelSuggestionRunnable(this));
    }

    void refreshLocations() {
        runOnUiThread(new NowButtonRunnable(this));
    }

    private void refreshDropDown() {
        runOnUiThread(new ArUpdateRunnable(this));
    }

    /**
     * Each refresh step posts its own runnable through runOnUiThread. The switch-direction button
     * is set directly, and it is hidden whenever the request has a SOT context.
     */
    final void refreshAll() {
        refreshInputs();
        refreshLocations();
        refreshDropDown();
        refreshSearchState();
        refreshTripOptions();
        refreshMapState();
        updateDragTag();
        ViewHelper.setVisibleOrGone(switchDirectionButton, connection.getSotContext() == null);
    }

    private void updateDragTag() {
        runOnUiThread(new DragTagRunnable(this));
    }

    /**
     * Creates a copy of the current connection request.
     *
     * @return The copy of the request.
     */
    public ConnectionRequest copyRequest() {
        // The serialize and parse round-trip gives an independent object, so the search thread can
        // work on it while the user keeps editing `connection`.
        return RequestParams.parseAs(ConnectionRequest.class, connection.serialize());
    }

    /**
     * Triggers a search request.
     */
    public void observeOffline() {
        startRequest(false);
    }

    /**
     * Triggers a search request.
     */
    public void onOnlineSelected() {
        startRequest(true);
    }

    /**
     * Only one search runs at a time: a running one is cancelled first. The loading state is
     * posted 300 ms later, so a search that finishes sooner never shows it. The resolver runs on a
     * new thread. onSearchDone routes its view updates through runOnUiThread.
     */
    private void startRequest(boolean silent) {
        Tracking.trackEvent("tripplanner-request-triggered", new Tracking.Param("type", "initial"));

        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        ConnectionRequest resolvedRequest = copyRequest();
        pendingRequest = new ConnectionSearchRequest(this.talnolorContext, resolvedRequest, new RequestCallback(silent), this, null);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> showLoadingState(), 300L);
        new Thread(pendingRequest).start();
    }

    private void showLoadingState() {
        setLoading(true);
    }

    private void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }

        pendingRequest = null;
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        // Removes the delayed loading post first. If a search ends after 200 ms, the post due at
        // 300 ms is dropped and the indicator never appears.
        handler.removeCallbacksAndMessages(null);
        runOnUiThread(new ControlsEnabledRunnable(this, loading));
    }

    private void bindClickListeners() {
        searchButton.setOnSearchListener(new OnlineOfflineSwitchListener(this));

        if (this.startInput != null)
            this.startInput.setOnClickListener(new OriginClickListener(this));

        if (this.targetInput != null)
            this.targetInput.setOnClickListener(new DestinationClickListener(this));

        if (this.currentPositionButton != null)
            this.currentPositionButton.setOnClickListener(new CurrentPositionClickListener(this));

        if (this.deleteStartButton != null)
            this.deleteStartButton.setOnClickListener(new ClearStartClickListener(this));

        if (this.switchDirectionButton != null)
            this.switchDirectionButton.setOnClickListener(new SwitchDirectionsClickListener(this));

        if (this.nowButton != null)
            this.nowButton.setOnClickListener(new NowClickListener(this));

        // One listener is shared by the options button, the toggle, the complex button and the
        // description.
        OptionsClickListener optionsListener = new OptionsClickListener(this);

        if (this.optionsButton != null)
            this.optionsButton.setOnClickListener(optionsListener);

        if (this.optionsToggle != null)
            this.optionsToggle.setOnClickListener(optionsListener);

        if (this.optionsComplexButton != null) {
            this.optionsComplexButton.setOnClickListener(optionsListener);
        }

        if (this.optionDescription != null) {
            this.optionDescription.setOnClickListener(optionsListener);
            this.optionDescription.setResetClickListener(new OptionsResetClickListener(this));
            this.optionDescription.setOnSwipeListener(new SwipeDeleteListener(this));
        }

        if (this.dragAndDropLayout != null) {
            this.dragAndDropLayout.setDragAndDropEventListener(new DragDropSwapListener(this));
        }
    }

    private void unbindClickListeners() {
        // Removes the layout listeners first, and then clears the click listeners set by
        // bindClickListeners.
        if (rootView != null && rootView.findViewById(de.talnolor.common.R.id.container) != null) {
            if (layoutChangeListener != null) {
                rootView.findViewById(de.talnolor.common.R.id.container).removeOnLayoutChangeListener(layoutChangeListener);
            }
        }

        if (globalLayoutListener != null) {
            if (rootView != null) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                globalLayoutListener = null;
            }
        }

        searchButton.setOnSearchListener(null);

        if (this.startInput != null) {
            this.startInput.setOnClickListener(null);
        }

        if (this.targetInput != null) {
            this.targetInput.setOnClickListener(null);
        }

        if (this.currentPositionButton != null) {
            this.currentPositionButton.setOnClickListener(null);
        }

        if (this.deleteStartButton != null) {
            this.deleteStartButton.setOnClickListener(null);
        }

        if (this.switchDirectionButton != null) {
            this.switchDirectionButton.setOnClickListener(null);
        }

        if (this.nowButton != null) {
            this.nowButton.setOnClickListener(null);
        }

        if (this.optionsButton != null) {
            this.optionsButton.setOnClickListener(null);
        }

        if (this.optionsToggle != null) {
            this.optionsToggle.setOnClickListener(null);
        }

        if (this.optionsComplexButton != null) {
            this.optionsComplexButton.setOnClickListener(null);
        }

        if (this.optionDescription != null) {
            this.optionDescription.setOnClickListener(null);
            this.optionDescription.setResetClickListener(null);
        }

        if (this.dragAndDropLayout != null) {
            this.dragAndDropLayout.setDragAndDropEventListener(null);
        }
    }

    /**
     * The boolean parameter is what separates this overload from the int-mode setConnection.
     * Standalone, the screen is replaced by a new unified planner that holds the request.
     * Embedded, an overview page with a hidden list header is handed to the planner listener
     * instead.
     */
    void setConnection(ConnectionRequest request, boolean open) {
        if (plannerListener == null) {
            PlannerFactory.PlannerHolder holder = PlannerFactory.createUnifiedPlanner(this.talnolorContext, this, null, request);

            updateConnectionItem(holder.getPlanner(), request, open);

            this.talnolorContext.getNavigator().replaceAt(holder.getScreen(), this, 7);
        } else {
            ConnectionOverviewPage overviewPage = PlannerFactory.createPlanner(this.talnolorContext, this, null, false);

            updateConnectionItem(overviewPage, request, open);

            overviewPage.setListHeaderHidden(true);

            plannerListener.setParentPage(overviewPage);

            this.talnolorContext.getNavigator().replaceAt(this, null, 9);
        }
    }

    private static void updateConnectionItem(ConnectionItemListener<ConnectionRequest> itemListener, ConnectionRequest request, boolean open) {
        // true adds the request to the listener and false removes it.
        if (open) {
            itemListener.onItemAdded(request);
        } else {
            itemListener.onItemRemoved(request);
        }
    }

    /**
     * Opens the ConnectionOptionsFragment in the ScreenNavigator of the object.
     */
    final void openOptions() {
        // Passes this screen twice, plus requestSource, to the options fragment, which replaces
        // this screen in the view navigator.
        ConnectionOptionsFragment optionsFragment = new ConnectionOptionsFragment(this, this, requestSource);
        getViewNavigator().replaceAt(optionsFragment, this, 7);
    }

    final void showLocationPermissionSnackbar() {
        Snackbar snackbar = ViewHelper.makeSnackbar(rootView, de.talnolor.common.R.string.haf_permission_location_snackbar, 0);

        // makeSnackbar can return null, and then nothing is shown. The action opens help through
        // HelpClickListener.
        if (snackbar != null) {
            snackbar.setAction(de.talnolor.common.R.string.haf_permission_location_snackbar_action, new HelpClickListener(this))
                    .show();
        }
    }

    /**
     * Sets the source of the current request to the platforms current location.
     */
    final void setCurrentLocation() {
        // Passes the current position to the manager with code 100, and resets the search time if
        // SearchTimeResolver decides it is needed. The NullFilterChain provider is registered just
        // as the constructor does for type 98. dateTimeView must be non-null, which means a
        // request must be set.
        Place current = LocationUtils.createCurrentLocation(getContext());
        requestManager.handleResult(current, 100);
        dateTimeView.setTime(SearchTimeResolver.resetSearchTimeIfNeeded(dateTimeView.getTime()));
        LocationProviders.getProvider(context).addProvider(NullFilterChain.getInstance());
        refreshSearchState();
    }

    @Override
    public void setTime(TalnolorDateTime dateTime) {
        // Writes into the request, refreshes through refreshLocations, and then copies the request
        // into connectionStore.
        connection.setTime(dateTime);
        refreshLocations();
        connectionStore.setOptions(connection);
    }

    @Override
    public TalnolorDateTime getTime() {
        return connection.getTime();
    }

    @Override
    public void setActive(boolean toggled) {
        // Writes the flag into the request and copies the request into connectionStore.
        connection.setActive(toggled);
        connectionStore.setOptions(connection);
    }

    @Override
    public boolean isActive() {
        return connection.isActive();
    }

    public LocationModeAware getRequestSource() {
        return requestSource;
    }

    /**
     * Disables the menu actions while locked and enables them again otherwise.
     */
    final void setMenuLocked(boolean locked) {
        if (takeHomeItem != null) {
            takeHomeItem.setEnabled(!locked);
        }

        if (clearInputItem != null) {
            clearInputItem.setEnabled(!locked);
        }

        if (optionsItem != null) {
            optionsItem.setEnabled(!locked);
        }

        // Rebuilds the activity's options menu so the changed enabled states are shown.
        this.talnolorContext.getActivity().invalidateOptionsMenu();
    }

    private void clearInput() {
        // Empties start and target both in the request and in the manager, then sets the options
        // view active and clears the time. The other options in the request are kept.
        connection.setStartLocation((Place) null);
        connection.setTarget((Place) null);
        requestManager.handleResult(null, 100);
        requestManager.handleResult(null, 200);
        optionsView.setActive(true);
        dateTimeView.setTime(null);
        refreshAll();

        if (plannerListener != null) {
            plannerListener.onInputCleared();
        }
    }

    /**
     * Clears the active request profile when profiles are enabled, then swaps in an empty request
     * with mode 100. The planner listener is told after the screen has refreshed.
     */
    private void resetAll() {
        if (MainConfig.getInstance().isConnOptionsProfilesEnabled()) {
            RequestProfiles.getInstance().setActiveProfile((RequestProfile) null);
        }

        setConnection(new ConnectionRequest(null, null, null), 100);
        refreshAll();

        if (plannerListener != null) {
            plannerListener.onInputCleared();
        }
    }

    /**
     * Back action: collapses the expanded map, cancels a running request
     * or closes the screen.
     */
    private void collapseOrCancel() {
        // An expanded map is collapsed first. If there is none, a running search is cancelled.
        // Only with neither is the screen closed.
        if (mapScreen != null && mapScreen.updateContentLayout()) {
            mapScreen.setExpanded(false);
        } else if (pendingRequest != null) {
            cancelRequest();
        } else {
            this.talnolorContext.getNavigator().replaceAt(null, this, 9);
        }
    }

    /**
     * Detects a vertical fling of more than 50 pixels and performs a click on the target view.
     */
    private class FlingTouchListener implements View.OnTouchListener {
        private final GestureDetectorCompat detector;
        private final View target;

        public FlingTouchListener(View target) {
            detector = new GestureDetectorCompat(getContext(), new FlingGestureListener());
            this.target = target;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        private class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // check if the vertical fling was longer than 50 pixels
                if ((e1.getY() - e2.getY()) > 50.0F || (e2.getY() - e1.getY()) > 50.0F) {
                    target.performClick();
                }

                return true;
            }
        }
    }

    private class ExpandToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Toggles the static flag, which every instance shares, and animates the change.
            dropDownExpanded = !dropDownExpanded;
            setDropDownExpanded(dropDownExpanded, true);
        }
    }

    /**
     * Updates drag and drop and the map when the tab of the quick input panel changes.
     */
    private class TabChangeListener implements TabHost.OnTabChangeListener {

        @Override
        public void onTabChanged(String tabID) {
            // drag and drop is only enabled on the drag and drop tab
            if (dragAndDropLayout != null) {
                // Dragging is turned on only while the "drag_and_drop" tab is selected, and turned
                // off on every other tab.
                dragAndDropLayout.setDragEnabled("drag_and_drop".equals(tabID));
            }

            if (tabID.equals("map")) {
                Tracking.trackScreen(getActivity(), "locationsearch-frommap");
            }

            // In expanding-map mode, the map fragment is attached when the map tab is selected.
            if (tabID.equals("map") && expandingMapEnabled) {
                setupMapFragment(false);
            }
        }
    }

    class TranslationAnimatorProvider implements AnimatorProvider {

        final DragableLinearLayout sheet;
        final ConnectionRequestScreen planner = ConnectionRequestScreen.this;
        final boolean collapsing;
        ExpandableMapScreen mapScreen;

        /**
         * With toMapTranslation true, the sheet moves to mapTranslation. With false, it moves down
         * by its own height.
         */
        public TranslationAnimatorProvider(DragableLinearLayout layout, boolean toMapTranslation, ExpandableMapScreen mapScreen) {
            this.sheet = layout;
            this.collapsing = toMapTranslation;
            this.mapScreen = mapScreen;
        }

        @Override
        public Animator createAnimator() {
            // The translation is read when the animator is created, so the current sheet height
            // and mapTranslation are used.
            float translation;

            if (collapsing) {
                translation = mapTranslation;
            } else {
                translation = sheet.getHeight();
            }

            // With a single value, the animator runs from the current translationY to the target.
            // The listener receives the same target.
            ObjectAnimator expand = ObjectAnimator.ofFloat(sheet, "translationY", new float[]{translation});
            expand.addListener(new ExpandAnimatorListener(this, translation));

            return expand;
        }
    }

    private class LocationPermissionListener implements PermissionResultListener {

        @Override
        public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Reacts as soon as fine location is in the result, whatever the grant result, because
            // restoreCurrentLocation checks the grant itself. It returns after the first match.
            for (String permission : permissions) {
                if ("android.permission.ACCESS_FINE_LOCATION".equals(permission)) {
                    restoreCurrentLocation();
                    updateDragTag();
                    return;
                }
            }
        }
    }

    /**
     * Starts a search automatically when the location mode changes, depending on the trigger mode.
     */
    class AutoRequestTrigger implements LocationModeAware {
        MainConfig.SearchTriggerMode mode;

        AutoRequestTrigger(MainConfig.SearchTriggerMode mode) {
            this.mode = mode;
        }

        void updateMode(String mode) {
            // Parses the mode from text through MainConfig.
            this.mode = MainConfig.getInstance().parseSearchTrigger(mode);
        }

        @Override
        public void setLocationMode(LocationModeAware.LocationMode mode) {
            // MANUAL_ONLY never starts a search. LOCATION_INPUT starts one only for LAST_LOCATION.
            // Any other mode starts one for every location mode.
            if (this.mode == MainConfig.SearchTriggerMode.MANUAL_ONLY) {
                return;
            }

            if((this.mode == MainConfig.SearchTriggerMode.LOCATION_INPUT)
                    && mode != LocationModeAware.LocationMode.LAST_LOCATION) {
                return;
            }

            // Needs both ends set and a start that is not of type 98.
            if (connection.getStartLocation() == null || connection.getTarget() == null || connection.getStartLocation().getType() == 98) return;

            // trigger the search only when start and target are set
            observeOffline();
        }
    }

    class RequestCallback implements LocationResolver.ResolveCallback {
        final boolean silent;
        final ConnectionRequestScreen planner = ConnectionRequestScreen.this;
        final RequestCallback callback = this;

        private RequestCallback(boolean silent) {
            this.silent = silent;
        }

        @Override
        public void onSearchStatus(RequestParams request, SearchStatus result, Place errorLocation) {
            // The loading state is cleared first. The error toast appears only while the screen is
            // visible, and the pending request is released afterwards.
            setLoading(false);

            if (isVisible()) {
                ViewHelper.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), result, errorLocation), true);
            }

            pendingRequest = null;
        }

        @Override
        public void onSearchDone(RequestParams request) {
            // The result replaces the screen's request on the UI thread, and ConnectionAddRunnable
            // is issued after it with the same request.
            runOnUiThread(() -> setParams((ConnectionRequest) request));
            runOnUiThread(new ConnectionAddRunnable(this, request));
            setLoading(false);
            pendingRequest = null;
        }
    }

}
