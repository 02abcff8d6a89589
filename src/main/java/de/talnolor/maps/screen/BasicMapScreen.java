/*
 * Hosts a configurable map as a fragment, wiring a map control built by MapProvider to manager
 * objects for live locations, selection markers, flyouts, floor levels, hints and map/list mode.
 * Construction reads the config and creates the menu actions, map control and managers.
 * onCreateView then inflates the layout, swaps injected or resource-based header, footer and
 * content views into their stubs, and shows either the map host fragment or a distance list.
 * Callers add map objects, markers and listeners through public methods that mostly delegate to
 * the map control. Map events come back through ScreenMapEventListener, and location lookups run
 * on worker threads and post their results to the main looper.
 */
package de.talnolor.maps.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.base.BaseFragment;
import de.talnolor.base.MenuAction;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Connection;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.ItemCollection;
import de.talnolor.data.Place;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location.address.LocationCallback;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.location3.LocationService;
import de.talnolor.maps.LocationPermissionHandler;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.MapProvider;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.RouteOverlay;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.floorchooser.FloorChooserView;
import de.talnolor.maps.floorchooser.FloorChooserViewModel;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.flyout.MobilityMapLocationFlyout;
import de.talnolor.maps.flyout.MapFlyoutContent;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.manager.FloorLevelTracker;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.maps.manager.FlyoutController.FlyoutState;
import de.talnolor.maps.manager.IndoorMapLevelManager;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.manager.MapHintManager;
import de.talnolor.maps.manager.MapLayerManager;
import de.talnolor.maps.manager.MapModeManager;
import de.talnolor.maps.manager.SelectedMarkerOverlay;
import de.talnolor.maps.overlay2.FootwalkMapObject;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MapLoaderFactory;
import de.talnolor.maps.overlay3.MapObject;
import de.talnolor.maps.overlay2.MapScale;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.overlay2.MarkerSource;
import de.talnolor.maps.overlay2.OfflinePathManager;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.view.BasicMapContent;
import de.talnolor.maps.view.BasicMapFooterView;
import de.talnolor.maps.view.BasicMapHeaderView;
import de.talnolor.maps.view.DefaultMapContentDialog;
import de.talnolor.maps.view.DefaultMapContentToggle;
import de.talnolor.maps.view.LiveMapButton;
import de.talnolor.maps.view.MobilityMapShortcutView;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.TaggedViewUpdater;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.EventListenerList;
import de.talnolor.utils.MapBubbleRenderer;
import de.talnolor.utils.ViewHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Padding, preview state and the inflated views are kept in fields for two reasons: values set
 * before onCreateView can be applied once the view exists, and a later onCreateView can reuse the
 * same root view.
 */
public class BasicMapScreen extends BaseFragment {

    /**
     * Static, so it is shared by all instances. When it is true, every constructor call replaces
     * the given key with the UI-test config key, so it must be set before the screen is built.
     */
    public static boolean uiTestMode = false;

    protected MapControl mapView;
    private ViewGroup rootView;
    /**
     * Stored by setFlyoutCallback. setFlyout hands all three values to each new flyout content, so
     * flyouts shown before a call keep the old values.
     */
    protected RequestCallback flyoutCallback;
    protected int flyoutOffsetX;
    protected int flyoutOffsetY;

    // manager instances
    private MapLayerManager mapOverlayManager;
    private MapModeManager mapLayerManager;
    protected SelectedMarkerOverlay selectionManager; // manages the selected location
    private LiveMapManager locationManager; // manages live map
    private ContentModeSwitcher contentModeSwitcher; // switches between Map and List view
    protected FlyoutController flyoutManager; // controls the flyout
    private FloorLevelTracker mapStateManager;
    private MapHintManager mapHintManager; // controls showing and hiding hints
    private LocationPermissionHandler locationTracker;

    // ViewStubs and their inflated view counterparts
    private int headerLayoutRes = 0;
    private BasicMapHeaderView mapHeaderView;
    private int footerLayoutRes = 0;
    private BasicMapFooterView mapFooterView;
    private int contentLayoutRes = 0;
    public BasicMapContent mapContent;

    // Padding that is respected while moving the map camera
    private boolean paddingEnabled = true;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    // tracks whether map interaction is allowed or not
    private boolean mapInteractive = AppConfig.getInstance().isMapFlyoutUsed();

    // toggles for clicking features in the preview mode
    private boolean clickReceiverEnabled = false;
    /**
     * Preview click state lives here because setPreviewClickListener can run before onCreateView.
     * onCreateView looks up the receiver view and reapplies the listener and description when
     * clickReceiverEnabled is set.
     */
    private View clickReceiverView;
    private View.OnClickListener clickListener;
    private String previewDescription;

    // Whether new flyouts are expanded right away
    private boolean flyoutAutoExpand;

    // Settings action, only shown while any marker source has items
    private MenuAction settingsItem;

    // Action to mark the current position
    private MenuAction markPositionItem;

    private ViewGroup loadingIndicator;
    private FloorChooserView floorChooserView; // shows available levels for IndoorMaps with level support

    private FloorChooserViewModel floorChooserModel; // Holds levels for the floor chooser

    // set when the padding was changed before the view was created
    private boolean paddingPendingInit = false;

    /**
     * Set by showItems, also to null, and handed to each LocationFlyout opened for a selected
     * station.
     */
    @Deprecated
    ItemCollection legacyTarget;
    /**
     * Stays null for the preview key, so every use is null-checked.
     */
    private IndoorMapLevelManager indoorLevelManager;

    private BaseFragment parentScreen;
    private MapSettings mapDataProvider;
    private EventListenerList<MapEventListener> mapEventHandlers;
    private EventListenerList<MapDataListener> mapClickHandlers;
    private MapConfig mapConfig;
    /**
     * Created lazily by showListMode and reset to null by showMapMode. onDestroyView removes it
     * while the list mode is configured.
     */
    DistanceListFragment listScreen;
    /**
     * Holds marker sources without duplicates. Their item counts decide whether the settings
     * action is visible, and the list is handed to the settings screens.
     */
    private List<MarkerSource> mapLayers;
    private MobilityMapShortcutView mobilityShortcutView;
    private RelativeLayout additionalContentLayout;
    /**
     * Stored by setSelectedIndex and passed to each MobilityMapLocationFlyout.
     */
    int selectedIndex;

    public BasicMapScreen(String key, AppAccessor accessor, BaseFragment parent, BasicMapContent content, BasicMapHeaderView header,
            BasicMapFooterView footer) {
        // The views are stored before initialize runs, because initialize reads mapContent to find
        // the live map button and the floor chooser. A null key later falls back to the default
        // config key.
        super(accessor);
        this.mapContent = content;
        this.mapHeaderView = header;
        this.mapFooterView = footer;
        if ((uiTestMode)) {
            key = "mobilitymap_ui_test";
        }
        initialize(key == null ? "default" : key, parent);
    }

    public static BasicMapContent createMapContent(Context context) {
        // Picks the content view from the configured option style. Any other style yields null,
        // which leaves the screen without a live map button, floor chooser or content section.
        if ("DIALOG".equals(AppConfig.getInstance().getMapOptionStyle())) {
            return new DefaultMapContentDialog(context);
        }
        if ("TOGGLE".equals(AppConfig.getInstance().getMapOptionStyle())) {
            return new DefaultMapContentToggle(context);
        }
        return null;
    }

    public BasicMapScreen(AppAccessor accessor, BaseFragment parent) {
        this(null, accessor, parent);
    }

    public BasicMapScreen(String key, AppAccessor accessor, BaseFragment parent) {
        // Passes null header and footer, so neither injection branch in onCreateView runs for them
        // unless a layout resource is set.
        this(key, accessor, parent, createMapContent(accessor.getContext()), null,
                null
        );

    }

    /**
     * Initializes the data that needs to be passed to the map view manager
     *
     * @param key key of this map screen (must be defined in config)
     */
    private void initialize(String key, BaseFragment parent) {
        // Order matters here. The config comes first because every later step reads it, and the
        // map control is created before the managers that take it in their constructors.
        this.mapConfig = MapConfig.getInstance(getContext(), key);
        this.parentScreen = parent;
        this.mapDataProvider = new MapSettings(mapConfig);
        OfflinePathManager.getInstance().load();

        flyoutAutoExpand = mapConfig.isFlyoutsInitiallyExpanded();

        // The back action steps the flyout down from expanded to opened to closed before it leaves
        // the screen; see handleExpandFlyout.
        setBackAction(this::handleExpandFlyout);

        requestMenuSetup();

        if (mapConfig.isLocationSearchEnabled()) {
            addSimpleAction(de.talnolor.common.R.string.haf_action_location_search, de.talnolor.android.R.drawable.haf_action_search,
                    5,
                    this::openLocationSearch
            );
        }

        // The settings action is always created here. updateSettingsVisibility later shows it only
        // while the marker sources hold items.
        settingsItem = addSimpleAction(de.talnolor.common.R.string.haf_action_settings, de.talnolor.android.R.drawable.haf_action_settings,
                0,
                this::openMapSettings
        );

        if (mapConfig.isMarkPositionEnabled()) {
            markPositionItem = addSimpleAction(de.talnolor.common.R.string.haf_action_mark_position,
                    de.talnolor.android.R.drawable.haf_action_location, 10,
                    this::locateCurrentPosition
            );

        }

        mapView = MapProvider.getInstance().createView(getContext(), mapConfig);
        // Every map event from the control goes through ScreenMapEventListener, which forwards it
        // to the handlers registered in mapEventHandlers.
        mapView.setEventListener(new ScreenMapEventListener());

        mapEventHandlers = new EventListenerList<>();
        mapClickHandlers = new EventListenerList<>();
        mapLayers = new LinkedList<>();
        contentModeSwitcher = new ContentModeSwitcher();
        mapLayerManager = new MapModeManager(getContext(), this, mapView, contentModeSwitcher);
        locationTracker = new LocationPermissionHandler(getContext(), this);

        // The live map button only exists inside the content view, so LiveMapManager receives null
        // when no content was supplied.
        LiveMapButton liveMapButton = null;
        if (mapContent != null){
            liveMapButton = mapContent.findViewById(de.talnolor.common.R.id.button_map_live_map);
        }

        locationManager = new LiveMapManager(this, talnolorContext, mapView, liveMapButton);
        selectionManager = new SelectedMarkerOverlay(getContext(), mapView);
        mapOverlayManager = new MapLayerManager(talnolorContext, mapConfig, this, mapDataProvider);
        // The preview key skips both the floor chooser and the indoor level manager, which leaves
        // indoorLevelManager null.
        if (!key.equals("preview")) {
            // Without a content view no floor chooser is set up, and floorChooserView and
            // floorChooserModel stay null.
            initFloorChooser();
            indoorLevelManager = new IndoorMapLevelManager(this, mapOverlayManager, this);
        }
        mapStateManager = new FloorLevelTracker(mapConfig, this);
        mapHintManager = new MapHintManager(getContext());
    }

    /**
     * Moves the map to the current position once it is known, e.g. when location is switched on.
     */
    public void onOnlineSelected() {
        // Reads no position itself. It animates to the bounds from applyDefaultBounds, exactly as
        // resetCamera does.
        resetCamera();
    }

    private void locateCurrentPosition() {
        // Looks up the place at the current map centre on a worker thread with zoomToLocation set.
        // The thread then posts its result to the main looper.
        new LocationFetchThread(mapView.getCenter(), true).start();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mapView != null) {
            mapView.reloadMap();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unregistering first keeps the permission listener registered only once, even though
        // onCreateView can run several times for the same fragment.
        this.talnolorContext.getPermissionRequestHost().unregisterListener(locationTracker);
        this.talnolorContext.getPermissionRequestHost().registerListener(locationTracker);

        // The root view is built once and cached. Later calls reuse it after detaching it from its
        // old parent, because Android throws when a view that already has a parent is added again.
        if (rootView == null) {
            // Load the basic layout
            rootView = (ViewGroup) inflater.inflate(
                    "preview".equals(mapConfig.getKey()) ? de.talnolor.android.R.layout.haf_screen_map_preview
                            : de.talnolor.android.R.layout.haf_screen_map, container,
                    false);

            // Inflate the header view from specified view stub

            ViewStub headerPlaceholder = rootView.findViewById(de.talnolor.common.R.id.stub_map_header);
            // A layout resource takes precedence over an injected view. The inflated stub content
            // must be a BasicMapHeaderView, otherwise the call fails with
            // IllegalArgumentException.
            if (headerLayoutRes != 0) {
                headerPlaceholder.setLayoutResource(headerLayoutRes);
                View inflated = headerPlaceholder.inflate();

                if (!(inflated instanceof BasicMapHeaderView)) {
                    throw new IllegalArgumentException("Invalid header specified!");
                }

                mapHeaderView = (BasicMapHeaderView) inflated;
            } else if (mapHeaderView != null) {
                // Inject the section in a generic way (no reference to actual layout is used)
                if (mapHeaderView.getParent() != null) {
                    ((ViewGroup) mapHeaderView.getParent()).removeView(mapHeaderView);
                }
                // Puts the injected header where the stub was, at the stub's child index and with
                // the stub's layout params.
                ViewGroup parent = (ViewGroup) headerPlaceholder.getParent();
                int oldPosition = parent.indexOfChild(headerPlaceholder);
                parent.removeView(headerPlaceholder);
                parent.addView(mapHeaderView, oldPosition, headerPlaceholder.getLayoutParams());
            }
            // The tag comes from a string resource and is set on whichever header ended up in the
            // layout.
            if (mapHeaderView != null) {
                mapHeaderView.setTag(getContext().getString(de.talnolor.common.R.string.haf_layouttag_map_header));
            }

            // Inflate the footer view from specified view stub
            ViewStub footerPlaceholder = rootView.findViewById(de.talnolor.common.R.id.stub_map_footer);
            // Same precedence as for the header: a resource layout wins over an injected footer
            // view, and the result must be a BasicMapFooterView.
            if (footerLayoutRes != 0) {
                footerPlaceholder.setLayoutResource(footerLayoutRes);
                View inflated = footerPlaceholder.inflate();

                if (!(inflated instanceof BasicMapFooterView)) {
                    throw new IllegalArgumentException("Invalid header specified!");
                }
                mapFooterView = (BasicMapFooterView) inflated;
            } else if (mapFooterView != null) {
                // Inject the section in a generic way (no reference to actual layout is used)
                if (mapFooterView.getParent() != null) {
                    ((ViewGroup) mapFooterView.getParent()).removeView(mapFooterView);
                }
                // Moves the injected footer into the stub's slot, keeping the index and layout
                // params.
                ViewGroup parent = (ViewGroup) footerPlaceholder.getParent();
                int oldPosition = parent.indexOfChild(footerPlaceholder);
                parent.removeView(footerPlaceholder);
                parent.addView(mapFooterView, oldPosition, footerPlaceholder.getLayoutParams());
            }
            if (mapFooterView != null) {
                mapFooterView.setTag(getContext().getString(de.talnolor.common.R.string.haf_layouttag_map_footer));
            }

            // Inflate the body view from specified view stub
            ViewStub contentPlaceholder = rootView.findViewById(de.talnolor.common.R.id.stub_map_content);
            // Content follows the same pattern. In both branches it must also be bound to this
            // screen, the mode manager and the config.
            if (contentLayoutRes != 0) {
                contentPlaceholder.setLayoutResource(contentLayoutRes);
                View inflated = contentPlaceholder.inflate();

                if (!(inflated instanceof BasicMapContent)) {
                    throw new IllegalArgumentException("Invalid header specified!");
                }
                mapContent = (BasicMapContent) inflated;

                // Explicitly bind the ContentView
                mapContent.bind(this, mapLayerManager, mapConfig);
            } else if (mapContent != null) {
                // Inject the section in a generic way (no reference to actual layout is used)
                if (mapContent.getParent() != null) {
                    ((ViewGroup) mapContent.getParent()).removeView(mapContent);
                }
                ViewGroup parent = (ViewGroup) contentPlaceholder.getParent();
                int oldPosition = parent.indexOfChild(contentPlaceholder);
                parent.removeView(contentPlaceholder);
                parent.addView(mapContent, oldPosition, contentPlaceholder.getLayoutParams());

                // Explicitly bind the ContentView
                mapContent.bind(this, mapLayerManager, mapConfig);
            }
            if (mapContent != null) {
                mapContent.setTag(getContext().getString(de.talnolor.common.R.string.haf_layouttag_map_content));
            }

            // The preview layout gets no flyout controller, so flyoutManager stays null and every
            // flyout call checks for that.
            if (!"preview".equals(mapConfig.getKey())) {
                flyoutManager = new FlyoutController(rootView, true, this);
            }

            loadingIndicator = rootView.findViewById(de.talnolor.common.R.id.view_map_loading_indicator);
            mobilityShortcutView = rootView.findViewById(de.talnolor.common.R.id.view_map_fastselector);
            if (mobilityShortcutView != null) {
                mobilityShortcutView.setManager(mapOverlayManager);
            }
            additionalContentLayout = rootView.findViewById(de.talnolor.common.R.id.view_map_additional_content);

            // If setPreviewClickListener ran before the view existed, its listener and description
            // are applied now that the receiver view can be found.
            clickReceiverView = rootView.findViewById(de.talnolor.common.R.id.view_map_preview_mode_click_receiver);
            if (clickReceiverEnabled) {
                setPreviewClickListener(clickListener, previewDescription);
            }
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Eventually switch to list
        if (hasSystemModeList()) {
            // Runs on every onCreateView, so the child fragment is shown again each time the view
            // is recreated. The configured mode decides between the distance list and the map.
            contentModeSwitcher.showListMode();
        } else {
            contentModeSwitcher.showMapMode();
        }

        // Refresh the flyout
        if (flyoutManager != null) {
            flyoutManager.hideIfShown();
        }

        // Refresh the selected location
        selectionManager.showMarker(selectionManager.getCurrentLocation());

        // Handle padding which has been set before initialisation
        if (paddingPendingInit) {
            // Padding set while rootView was null was only stored. It is applied here, now that
            // the view and map control can take it.
            setMapPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        paddingPendingInit = false;
        if (mapContent != null) {
            // Mode listeners are enabled only when a content view exists, and onDestroyView turns
            // them off again.
            mapLayerManager.setListenersEnabled(true);
        }

        mapStateManager.observeLevels();

        return rootView;
    }

    /**
     * True only when a map mode is set and its system-mode-list flag is Boolean.TRUE; a null at
     * either step means map mode.
     */
    private boolean hasSystemModeList() {
        return mapDataProvider.getMapMode() != null && Boolean.TRUE.equals(mapDataProvider.getMapMode().getSystemModeList());
    }

    @Override
    public void onDestroy() {
        // Listeners get ONDESTROY after the superclass call. Live markers and map data are cleared
        // only when the config asks for it.
        super.onDestroy();
        dispatchLifecycleEvent(MapLifecycle.Event.ONDESTROY);
        this.talnolorContext.getPermissionRequestHost().unregisterListener(locationTracker);
        if (locationManager != null && mapConfig.isClearOnDestroy()) {
            locationManager.clearLiveMarkers();
        }
        if (mapView != null && mapConfig.isClearOnDestroy()) {
            mapView.reloadMap();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Turned off first, so mode changes no longer reach a content view that is going away.
        mapLayerManager.setListenersEnabled(false);

        // Remove map component from view
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removes whichever child fragment the current mode shows. commitAllowingStateLoss does
        // not throw if state was already saved, and executePendingTransactions makes the removal
        // finish before the method continues.
        fragmentTransaction.remove(hasSystemModeList() ? listScreen : mapView.getHostActivity());
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();

        // The cached root view is detached so the next onCreateView can hand it to a new
        // container.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dispatchLifecycleEvent(MapLifecycle.Event.DETACH);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchLifecycleEvent(MapLifecycle.Event.PAUSE);
        // Hints are detached while paused and reattached to the loading indicator in onResume.
        mapHintManager.detachHints();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLifecycleEvent(MapLifecycle.Event.RESUME);
        mapHintManager.attachHints(loadingIndicator);
        // Gestures are set to the negation of mapInteractive, the same expression
        // setMapInteractive uses. It is reapplied on each resume.
        mapView.setGesturesEnabled(!mapInteractive);
        updateContentLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (flyoutManager != null) {
            // The flyout width is recomputed because a configuration change can change the
            // available width.
            flyoutManager.updateFlyoutWidth();
        }
    }

    private void updateContentLayout() {
        // List mode counts as 1 and map mode as 0. Only map mode shows the additional content, the
        // shortcut view and the content section.
        int globalFeatureMode = hasSystemModeList() ? 1 : 0;
        boolean graphics = globalFeatureMode == 0;

        ViewHelper.setVisibleOrGone(additionalContentLayout, graphics);
        // The shortcut view is shown only in map mode, and only when it exists and has shortcuts.
        ViewHelper.setVisibleOrGone(mobilityShortcutView,
                graphics && mobilityShortcutView != null && mobilityShortcutView.hasShortcuts()
        );
        ViewHelper.setVisibleOrGone(mapContent, graphics);

        if (!graphics) {
            // Descends through nested FrameLayouts by their first child to the first view that is
            // not a FrameLayout. If that view is a LinearLayout, it is styled as a padded panel
            // with a top margin.
            View container = rootView.findViewById(de.talnolor.common.R.id.frag_map_container);
            while (container instanceof FrameLayout) {
                container = ((ViewGroup) container).getChildAt(0);
            }
            if (container instanceof LinearLayout) {
                int margin = getContext().getResources().getDimensionPixelSize(de.talnolor.style.R.dimen.haf_medium);
                int padding = getContext().getResources().getDimensionPixelSize(de.talnolor.style.R.dimen.haf_medium);

                // The cast expects the parent to be a FrameLayout, which holds whenever the loop
                // went down at least one level.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
                lp.setMargins(0, margin, 0, 0);
                ((LinearLayout) container).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                container.setBackgroundColor(ContextCompat.getColor(getContext(), de.talnolor.style.R.color.haf_background_content));
                container.setPadding(padding, padding, padding, padding);
                container.requestLayout();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Content visibility callbacks follow onStart and onStop, after the listeners have
        // received the lifecycle event.
        dispatchLifecycleEvent(MapLifecycle.Event.START);
        if (mapContent != null) {
            mapContent.onShow();
        }
    }

    @Override
    public void onScreenResumed() {
        super.onScreenResumed();

        // Only three config keys report a screen view; any other key tracks nothing.
        String key = mapConfig.getKey();

        if ("mobilitymap".equals(key)) {
            Tracking.trackScreen(getActivity(), "mobilitymap-main"); //$NON-NLS$
        } else if ("trafficnews".equals(key)) {
            Tracking.trackScreen(getActivity(), "trafficnews-main");
        } else if ("livemap".equals(key)) {
            Tracking.trackScreen(getActivity(), "livemap-main");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchLifecycleEvent(MapLifecycle.Event.STOP);
        if (mapContent != null) {
            mapContent.onHide();
        }
    }

    /**
     * Loads the given fragment into the content section
     *
     * @param mapFragment the fragment to display
     */
    private void showMapFragment(androidx.fragment.app.Fragment mapFragment) {
        // Child fragment transactions need the fragment to be added, so the call is skipped
        // otherwise.
        if (!isAdded()) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(de.talnolor.common.R.id.frag_map_container, mapFragment);

        fragmentTransaction.commit();
        // executePendingTransactions makes the swap synchronous, so the container holds the new
        // fragment when this returns. Plain commit throws if it is called after the state was
        // saved, unlike the commit in onDestroyView.
        fragmentManager.executePendingTransactions();
    }

    /**
     * @return the currently used config
     */
    public MapConfig getMapConfig() {
        return mapConfig;
    }

    /**
     * @return whether the map screen is currently resumed and so shown to the user
     */
    public boolean isMapVisible() {
        return isResumed();
    }

    /**
     * Adds a map target to the display and hands it the content container if it's already available.
     */
    public synchronized void addMapTarget(MapScreenApi screen) {
        // Registers the target with the map control. When a content view exists, it also hands the
        // target the content container through onAdd; without content, onAdd is not called.
        mapView.addScreenApi(screen);

        // Show and register the content if it's already available
        if (mapContent != null) {
            screen.onAdd(mapContent.getContainer());
        }
    }

    /**
     * Removes the given map target from the display
     */
    public synchronized void hideRoute(MapScreenApi screen) {
        // Counterpart of addMapTarget: unregisters the target and, when content exists, calls
        // onRemove with the content container.
        mapView.removeScreenApi(screen);

        // Hide and deregister the content if it's already available
        if (mapContent != null) {
            screen.onRemove(mapContent.getContainer());
        }
    }

    public synchronized void showRoute(MapScreenApi screen) {
        mapView.setScreenApi(screen);
    }

    /**
     * @return the live map manager
     */
    public LiveMapManager getLiveMapManager() {
        return locationManager;
    }

    /**
     * Adds a map target to the display
     */
    public void registerMapTarget(MapScreenApi screen) {
        // Unlike addMapTarget, this only registers with the map control and never calls onAdd.
        mapView.addScreenApi(screen);
    }

    public void unregisterMapTarget(MapScreenApi screen) {
        mapView.removeScreenApi(screen);
    }

    /**
     * Shows the given connection on the map
     */
    public MapObject showConnection(Connection connection) {
        return showConnection(connection, false);
    }

    /**
     * Shows the given connection on the map
     */
    public MapObject showConnection(Connection connection, boolean zoom) {
        // Add connection to the map
        AbstractMapLoader loader = MapLoaderFactory.createItemLoader(getContext(), connection, new ForwardingMapListener(), zoom);
        // The loader is added first. Only when zoom is off does the live map filter switch to this
        // connection, with no trip.
        mapView.addGeoItem(loader);

        if (!zoom) {
            locationManager.setFilter(null, connection, loader);
        }

        return loader;
    }

    public boolean observeOffline() {
        return locationManager.isLiveMapButtonVisible();
    }

    /**
     * Shows the given trip on the map
     */
    public MapObject showTrip(FullConnection trip) {
        return showTrip(trip, null);
    }

    /**
     * Shows the given trip on the map
     */
    public MapObject showTrip(FullConnection trip, ConSection connection) {
        // Add trip to the map
        AbstractMapLoader loader = MapLoaderFactory.createLoader(getContext(), trip, createListener(connection));
        // Unlike showConnection, this always sets the live filter to the trip. When present, the
        // indoor level manager is pointed at the new loader.
        mapView.addGeoItem(loader);
        if (indoorLevelManager != null) {
            indoorLevelManager.setLevel(loader);
        }

        locationManager.setFilter(trip, null, loader);
        return loader;
    }

    /**
     * Creates a listener that handles map events.
     *
     * @param parent the connection that the new map objects will be associated with
     * @return the new listener
     */
    protected ForwardingMapListener createListener(ConSection parent) {
        // Only an IvGisStop section is kept as the listener's connection. Any other section, or
        // null, becomes null, so onMarkerRemoved falls back to fitting the removed loader.
        return new ForwardingMapListener(parent instanceof IvGisStop ? parent : null);
    }

    /*
     * EXTERNAL STATION CONTROL
     */

    /**
     * Displays a marker for one single station on the screen.
     */
    public MapObject showLocationMarker(Place location) {
        return showLocationMarker(location, MarkerType.NORMAL);
    }

    /**
     * Displays a marker for one single station on the screen.
     */
    public MapObject showLocationMarker(Place location, MarkerType type) {
        // Each show method here creates a loader through MapLoaderFactory with a fresh
        // ForwardingMapListener, adds it to the map control and returns it, so the caller can
        // later pass it to removeMapObject.
        AbstractMapLoader loader = MapLoaderFactory.createSingleItemLoader(getContext(), location, type, new ForwardingMapListener());
        mapView.addGeoItem(loader);
        return loader;
    }

    /**
     * Displays markers for a list of station on the screen.
     */
    public MapObject showTakeMeThere(List<TakeMeThereItem> items) {
        AbstractMapLoader loader = MapLoaderFactory.createLocationLoader(getContext(), items, new ForwardingMapListener());
        mapView.addGeoItem(loader);
        return loader;
    }

    /**
     * Displays markers for a set of locations on the screen.
     */
    public MapObject showMarkers(Vector<MapMarker> items) {
        AbstractMapLoader loader = MapLoaderFactory.createMarkerListLoader(getContext(), items, new ForwardingMapListener());
        mapView.addGeoItem(loader);
        return loader;
    }

    /*
     * DEPRECATED
     */

    /**
     * Displays markers for a set of locations on the screen.
     */
    @Deprecated
    public MapObject showItems(ItemCollection views) {
        // The target is stored even when it is null, which clears the collection given to later
        // LocationFlyouts. A null collection adds nothing and returns null.
        this.legacyTarget = views;
        if (views == null) {
            return null;
        }
        AbstractMapLoader loader = MapLoaderFactory.createBitmapMarkerLoader(getContext(), views, new ForwardingMapListener());
        mapView.addGeoItem(loader);
        return loader;
    }

    /*
     * EXTERNAL LOADER CONTROL
     */

    public MapObject addMapObject(MapObject loader) {
        // A null object is ignored and returned as is. Any other object must be an
        // AbstractMapLoader, or the cast throws ClassCastException.
        if (loader != null) {
            mapView.addGeoItem((AbstractMapLoader) loader);
        }
        return loader;
    }

    public void removeMapObject(MapObject loader) {
        // Removal goes through the map control's deferred path. Then the indoor level is reset,
        // and the live filter is cleared once the control reports no groups. Removing a footwalk
        // object also clears the footwalk marker.
        mapView.deferRemoval((AbstractMapLoader) loader);
        if (indoorLevelManager != null) {
            indoorLevelManager.setLevel(null);
        }

        if (mapView.getGroupCount() == 0) {
            locationManager.setFilter(null, null, null);
        }

        if (loader instanceof FootwalkMapObject) {
            if (selectionManager != null) {
                selectionManager.showFootwalkMarker((GeoPoint) null);
            }
        }
    }

    public void showMapObject(MapObject loader) {
        showMapObject(loader, false);
    }

    public void showMapObject(MapObject loader, boolean fitTraffic) {
        showMapObject(loader, fitTraffic, null);
    }


    /**
     * Moves the camera to the points of the given loader.
     */
    public void showMapObject(MapObject object, boolean fitTraffic, Integer bottomPadding) {
        // Collects every point of every route overlay plus each marker's coordinate, then animates
        // to them at zoom 14.5. Example: a loader with no overlays and one marker yields a single
        // point, so animateToBounds runs its in-area check. A loader holding nothing yields an
        // empty array, and the camera does not move.
        AbstractMapLoader loader = (AbstractMapLoader) object;
        List<GeoPoint> points = new LinkedList<>();
        for (RouteOverlay overlay : loader.getItems()) {
            points.addAll(overlay.getPoints());
        }
        for (MapMarker marker : loader.getMarkers()) {
            points.add(marker.getLocation().getCoordinates());
        }

        animateToBounds(new MapOptions().setZoom(14.5f)
                .setTrafficEnabled(fitTraffic)
                .setPolygons(points.toArray(new GeoPoint[points.size()]))
                .setPadding(bottomPadding)
        );
    }

    /*
     * MAP API
     */

    /**
     * Resets the camera to the configured area.
     */
    public void resetCamera() {
        // Turns the compass on and animates to the default bounds. animateToBounds does nothing
        // unless the options hold at least one point.
        MapOptions opts = new MapOptions()
                .setCompassEnabled(true);
        applyDefaultBounds(opts);
        animateToBounds(opts);
    }

    public void showCameraUpdate(MapOptions opts) {
        animateToBounds(opts);
    }

    public void refreshSearchButtons() {
        // Moves the camera to the default bounds, but only when applyDefaultBounds has put points
        // on the options.
        MapOptions opts = new MapOptions();
        applyDefaultBounds(opts);
        if (opts.getPolygons() != null) {
            animateToBounds(opts);
        }
    }

    /**
     * The config's bounding box wins. Otherwise all four LOCATION_ options must be present, and
     * their integer values become the minimum and maximum corners. If neither source exists, opts
     * is left untouched.
     */
    private void applyDefaultBounds(MapOptions opts) {
        if (mapConfig.getBoundingBox() != null) {
            final BoundingBox bb = mapConfig.getBoundingBox();
            opts.setPolygons(
                    new GeoPoint(bb.getMinLatitude(), bb.getMinLongitude()),
                    new GeoPoint(bb.getMaxLatitude(), bb.getMaxLongitude())
            );
            return;
        }
        final AppConfig appConfig = AppConfig.getInstance();
        if (appConfig.getBooleanPresence("LOCATION_LAT1")
                && appConfig.getBooleanPresence("LOCATION_LAT2")
                && appConfig.getBooleanPresence("LOCATION_LON1")
                && appConfig.getBooleanPresence("LOCATION_LON2")) {
            int minLat, maxLat, minLon, maxLon;
            minLat = appConfig.getIntOption("LOCATION_LAT1", Integer.MAX_VALUE);
            maxLat = appConfig.getIntOption("LOCATION_LAT2", Integer.MIN_VALUE);
            minLon = appConfig.getIntOption("LOCATION_LON1", Integer.MAX_VALUE);
            maxLon = appConfig.getIntOption("LOCATION_LON2", Integer.MIN_VALUE);
            opts.setPolygons(new GeoPoint(minLat, minLon), new GeoPoint(maxLat, maxLon));
        }
    }

    /**
     * Tries to animate the camera to the given bounds.
     */
    public void animateToBounds(MapOptions opts) {
        // A single point is treated as a target. It is posted only if it lies in the loaded area;
        // otherwise a notification hint is shown. Two or more points are treated as bounds and are
        // always posted, while null or empty points do nothing. Posting to the main looper defers
        // the work even when the caller is already on the main thread.
        if (opts.getPolygons() != null && opts.getPolygons().length == 1) {
            // Ensure location is inside bounding box
            if (MapBubbleRenderer.isInLoadedArea(opts.getPolygons()[0], mapConfig)) {
                new Handler(Looper.getMainLooper()).post(new ComponentRefresher(this, opts));
            } else {
                setActionBarOptions(de.talnolor.common.R.string.haf_map_notification_position_outside);
            }
        } else if (opts.getPolygons() != null && opts.getPolygons().length > 1) {
            new Handler(Looper.getMainLooper()).post(new MapComponentRefresher(this, opts));
        }
    }

    /*
     * EVENT LISTENER
     */

    /**
     * Dispatches the current event to all listeners
     *
     * @param event the event data to dispatch
     */
    private void dispatchLifecycleEvent(MapLifecycle.Event event) {
        // Lifecycle events go to the listeners added with addMapDataListener, not to the
        // MapEventListener list.
        final MapLifecycle element = new MapLifecycle(event);
        mapClickHandlers.fireAll(new OverlayEventListener(this, element)
        );
    }

    public void addMapDataListener(MapDataListener listener) {
        mapClickHandlers.add(listener);
    }

    /*
     * Listener control
     */

    public void addMapEventListener(MapEventListener listener) {
        mapEventHandlers.add(listener);
    }

    private void initFloorChooser() {
        // Without a content view the chooser is skipped. With one, the view must contain the floor
        // chooser id, because setup is called on the found view without a null check.
        if (mapContent == null) {
            return;
        }
        floorChooserView = mapContent.findViewById(de.talnolor.common.R.id.view_map_floor_chooser);

        floorChooserModel = new FloorChooserViewModel();
        floorChooserView.setup(floorChooserModel, this);
    }

    public FloorChooserViewModel refreshOptionsMenu() {
        // Returns the floor chooser model. It is null for the preview key or when there is no
        // content view.
        return floorChooserModel;
    }

    public void addFloorListener(FloorChooserView.OnFloorSelectedListener listener) {
        // The listener is dropped silently when no floor chooser exists.
        if (floorChooserView != null) {
            floorChooserView.addListener(listener);
        }
    }

    public void removeFloorListener(FloorChooserView.OnFloorSelectedListener listener) {
        if (floorChooserView != null) {
            floorChooserView.removeListener(listener);
        }
    }

    public void addMarkerSource(MarkerSource source) {
        // contains uses equals, so a source equal to one already held is not added twice. The
        // settings visibility is updated either way.
        if (!mapLayers.contains(source)) {
            mapLayers.add(source);
        }
        updateSettingsVisibility();
    }

    public void removeMapEventListener(MapEventListener listener) {
        mapEventHandlers.remove(listener);
    }

    public void setFlyoutCallback(RequestCallback callback, int x, int y) {
        this.flyoutCallback = callback;
        this.flyoutOffsetX = x;
        this.flyoutOffsetY = y;

        // The values are stored for later flyout contents. If a flyout controller exists, it also
        // receives them at once.
        if (flyoutManager != null) {
            flyoutManager.dispatchTouch(flyoutCallback, flyoutOffsetX, flyoutOffsetY);
        }
    }

    /**
     * Transitions the flyout to the given content
     */
    public void setFlyout(MapFlyoutContent content) {
        // Non-null content gets the stored callback and offsets before it is shown, and expands at
        // once when the config asks for it. Null content closes the flyout and clears both the
        // place marker and the footwalk marker. Without a flyout controller the call does nothing.
        if (flyoutManager != null && content != null) {
            content.setConnection(flyoutCallback, flyoutOffsetX, flyoutOffsetY);
            flyoutManager.setFlyout(content);
            if (flyoutAutoExpand) {
                flyoutManager.setState(FlyoutState.EXPANDED);
            }
        } else if (flyoutManager != null) {
            flyoutManager.setState(FlyoutState.CLOSED);
            selectionManager.showMarker((Place) null);
            selectionManager.showFootwalkMarker((GeoPoint) null);
        }
    }

    public void setFlyoutState(FlyoutState state) {
        if (flyoutManager != null) {
            flyoutManager.setState(state);
        }
    }

    public TalnolorDataTypes.FlyoutType showTutorial() {
        // Reports the current flyout type, or NONE when there is no flyout controller.
        if (flyoutManager == null) {
            return TalnolorDataTypes.FlyoutType.NONE;
        } else {
            return flyoutManager.getFlyoutType();
        }
    }

    public boolean isLocationActive() {
        return locationManager.getLiveMapActive();
    }

    public void setLocationTracking(boolean tracking) {
        // The live state is set before updateSettingsVisibility runs, and the filter is switched
        // on or off together with tracking.
        locationManager.setLiveMapActive(tracking);
        updateSettingsVisibility();
        locationManager.setFilterEnabled(tracking);
    }

    public MapSettings getMapDataProvider() {
        return mapDataProvider;
    }

    /**
     * Keeps the camera inside the configured maximum area.
     *
     * @param points the points to center around
     * @param zoom   the zoom level to attempt to show
     */
    private void zoomToPoints(GeoPoint[] points, float zoom) {
        // Runs after every map move, and only when a maximum bounding box is configured. Only the
        // first two points are used, as opposite corners of the visible area. All values are
        // integer E6 coordinates.
        if (points != null && points.length > 1
                && mapConfig.getBoundingBoxMax() != null) {
            final BoundingBox bb = mapConfig.getBoundingBoxMax();
            int minLat = bb.getMinLatitude();
            int maxLat = bb.getMaxLatitude();
            int minLon = bb.getMinLongitude();
            int maxLon = bb.getMaxLongitude();
            int lonSpace = maxLon - minLon;
            int minXLat = Math.min(points[0].getLatitudeE6(), points[1].getLatitudeE6());
            int maxXLat = Math.max(points[0].getLatitudeE6(), points[1].getLatitudeE6());
            int minXLon = Math.min(points[0].getLongitudeE6(), points[1].getLongitudeE6());
            int maxXLon = Math.max(points[0].getLongitudeE6(), points[1].getLongitudeE6());
            int latSpace = maxXLat - minXLat;
            int lonSpaceX = maxXLon - minXLon;
            boolean shouldToast = true;
            // This branch means the map is zoomed too far out: half the visible span exceeds the
            // box span in both latitude and longitude. Example: a box 8,000,000 tall and
            // 10,000,000 wide with a view 20,000,000 by 24,000,000 gives 10,000,000 > 8,000,000
            // and 12,000,000 > 10,000,000, so the camera returns to the box.
            if (latSpace / 2 > maxLat - minLat
                    && lonSpaceX / 2 > lonSpace) {
                // With the OSM map style, the camera centres on the box one zoom step above the
                // reported zoom. Other styles fit the box corners.
                if ("OSM".equals(AppConfig.getInstance().getStringOption("MAP_STYLE", "GOOGLE"))) {
                    animateToBounds(new MapOptions().setPolygons(new GeoPoint[]{new GeoPoint((maxLat + minLat) / 2, (maxLon + minLon) / 2)})
                            .setZoom(zoom + 1));
                } else {
                    animateToBounds(new MapOptions().setPolygons(new GeoPoint(minLat, minLon), new GeoPoint(maxLat, maxLon)));
                }
            } else if (maxXLat < minLat || minXLat > maxLat
                    || maxXLon < minLon || minXLon > maxLon) {
                // This branch means the view lies wholly outside the box on some side. Each centre
                // coordinate past the box is pulled inside by a tenth of the visible span.
                // Example: a box from latitude 47,000,000 to 55,000,000 and a view from 56,000,000
                // to 58,000,000 give a centre of 57,000,000, which moves to 55,000,000 - 200,000 =
                // 54,800,000.
                int centerLat = minXLat + latSpace / 2;
                int centerLon = minXLon + lonSpaceX / 2;
                int newLat, newLon;
                newLat = centerLat;
                newLon = centerLon;
                if (centerLat < minLat) {
                    newLat = latSpace / 10 + minLat;
                }
                if (centerLat > maxLat) {
                    newLat = maxLat - latSpace / 10;
                }
                if (centerLon < minLon) {
                    newLon = lonSpaceX / 10 + minLon;
                }
                if (centerLon > maxLon) {
                    newLon = maxLon - lonSpaceX / 10;
                }
                // The camera moves without animation and keeps the reported zoom. If no coordinate
                // changed, no hint is shown.
                if (centerLat != newLat || centerLon != newLon) {
                    mapView.moveCamera(new MapOptions().setPolygons(new GeoPoint[]{new GeoPoint(newLat, newLon)})
                            .setZoom(zoom)
                            .setTrafficEnabled(false));
                } else {
                    shouldToast = false;
                }
            } else {
                shouldToast = false;
            }
            // A notification hint is added whenever the camera was sent back toward the box.
            if (shouldToast) {
                setActionBarOptions(de.talnolor.common.R.string.haf_map_reset_to_area);
            }
        }
    }

    /**
     * Sets whether the map padding set by {@link #setMapPadding(int, int, int, int)} is applied or not.
     */
    public void setPaddingEnabled(boolean enabled) {
        paddingEnabled = enabled;
    }

    /**
     * Adjusts the map padding for the portion of the view that is covered by overlays.
     *
     * @param top the padding on the top edge in screen coordinates
     */
    public void setMapPaddingTop(int top) {
        // Keeps the stored left, right and bottom values and replaces only the top.
        setMapPadding(paddingLeft, top, paddingRight, paddingBottom);
    }

    /**
     * Adjusts the map padding for the portion of the view that is covered by overlays.
     *
     * @param left   the padding on the left edge
     * @param top    the padding on the top edge
     * @param right  the padding on the right edge
     * @param bottom the padding on the bottom edge
     */
    public void setMapPadding(int left, int top, int right, int bottom) {
        // While padding is disabled the call is dropped entirely. The values are not stored, and
        // they are not applied when padding is enabled again.
        if (!paddingEnabled) {
            return;
        }

        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        // Before the view exists, the values are only stored and flagged for onCreateView. After
        // that, they go to the map control and to the tagged-view offset updater on the root view.
        if (rootView == null) {
            paddingPendingInit = true;
        } else {
            mapView.setPadding(left, top, right, bottom);

            new TaggedViewUpdater(rootView).applyOffsets(left, top, right, bottom);
        }
    }

    public void setMapInteractive(boolean enabled) {
        this.mapInteractive = enabled;
        // Gestures are set to the inverse of the stored flag, the same expression onResume uses.
        this.mapView.setGesturesEnabled(!mapInteractive);
    }

    /**
     * @see #setMapInteractive(boolean)
     */
    public boolean isMapInteractive() {
        return this.mapInteractive;
    }

    /**
     * Shows a notification hint with the given text.
     */
    public void setActionBarOptions(int resId) {
        // Queues a NOTIFICATION-type hint for the string resource with the hint manager.
        mapHintManager.addHintResource(TalnolorDataTypes.MapHintType.NOTIFICATION, resId);
    }

    /**
     * Shows a loading indicator hint with the given text.
     */
    public void setStatusBarColor(int resId) {
        // Queues a LOADING_INDICATOR-type hint for the string resource with the hint manager.
        mapHintManager.addHintResource(TalnolorDataTypes.MapHintType.LOADING_INDICATOR, resId);
    }

    public void postHint(int titleRes, Runnable cancelEvent) {
        // Adds a task hint with a runnable. ForwardingMapListener.onOverlayChanged makes the same
        // call.
        mapHintManager.addTaskResource(titleRes, cancelEvent);
    }

    /**
     * Adds a click event that will be fired when the preview overlay is used.
     */
    public void setPreviewClickListener(View.OnClickListener listener) {
        // Uses the default module description string as the accessibility description.
        setPreviewClickListener(listener, getContext().getResources().getString(de.talnolor.common.R.string.haf_descr_home_module_map));
    }

    /**
     * Adds a click event that will be fired when the preview overlay is used.
     */
    public void setPreviewClickListener(View.OnClickListener listener, String description) {
        // The flag and listener are stored so onCreateView can reapply them. Views that exist now
        // are hidden at once. If this runs before the view exists, onCreateView calls the method
        // again after inflation, so the hiding still takes place.
        clickReceiverEnabled = true;
        this.clickListener = listener;

        if (clickReceiverView != null) {
            clickReceiverView.setOnClickListener(listener);
            clickReceiverView.setClickable(true);
        }

        setPreviewDescription(description);

        // Hide everything the preview should not render

        if (mapHeaderView != null) {
            mapHeaderView.setVisibility(View.GONE);
        }
        if (mapFooterView != null) {
            mapFooterView.setVisibility(View.GONE);
        }
        if (mapContent != null) {
            mapContent.setVisibility(View.GONE);
        }
        if (additionalContentLayout != null) {
            additionalContentLayout.setVisibility(View.GONE);
        }
        if (rootView != null) {
            View view = rootView.findViewById(de.talnolor.common.R.id.view_map_fastselector);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            view = rootView.findViewById(de.talnolor.common.R.id.map_flyout);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            view = rootView.findViewById(de.talnolor.common.R.id.frag_map_container);
            if (view != null) {
                // The map container and its descendants are hidden from accessibility services, so
                // screen readers skip the map contents.
                androidx.core.view.ViewCompat.setImportantForAccessibility(view, androidx.core.view.ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    private BaseFragment getActiveScreen() {
        // The navigator's current screen becomes the parent for the location search and settings
        // screens.
        return talnolorContext.getNavigator().getCurrentScreen(true);
    }

    /**
     * Add a description to the listener view
     */
    public void setPreviewDescription(String description) {
        this.previewDescription = description;
        if (clickReceiverView != null) {
            clickReceiverView.setContentDescription(description);
        }
    }

    /**
     * Sets the listener of the preview click receiver.
     */
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        // Outside preview mode the listener is only stored.
        if (clickReceiverEnabled && clickReceiverView != null) {
            clickReceiverView.setOnClickListener(clickListener);
        }
    }

    /**
     * Returns the currently selected location.
     */
    public Place getSelectedLocation() {
        if (selectionManager != null) {
            return selectionManager.getCurrentLocation();
        } else {
            return null;
        }
    }

    /**
     * Sets the given location as selected location.
     */
    public void setSelectedLocation(Place location) {
        if (selectionManager != null) {
            selectionManager.showMarker(location);
            // A non-null place replaces any footwalk marker. Null clears only the place marker and
            // leaves a footwalk marker in place.
            if (location != null) {
                selectionManager.showFootwalkMarker((GeoPoint) null);
            }
        }
    }

    /**
     * Marks the given coordinate on the map.
     */
    public void setSelectedCoordinate(GeoPoint coordinate) {
        if (selectionManager != null) {
            selectionManager.showFootwalkMarker(coordinate);
        }
    }

    /**
     * Shows the given location and moves the camera to it.
     *
     * @param location the location to show
     */
    public void showLocation(Place location, boolean openFlyout) {
        // The flyout task is posted to the main looper, while the camera update is issued right
        // away. Because there is a single point, animateToBounds shows it only inside the loaded
        // area. location must not be null, since its coordinates are read here.
        new Handler(Looper.getMainLooper()).post(new LocationFlyoutTask(this, location, openFlyout));
        showCameraUpdate(new MapOptions().setPolygons(new GeoPoint[]{location.getCoordinates()})
                .setZoom(14.5f)
                .setTrafficEnabled(false));
    }

    /**
     * Removes the marker that is related to the given location - if present.
     */
    public void clearSelectedLocation(Place location) {
        // hasMarker is checked before getCurrentLocation is dereferenced. Nothing happens unless
        // the current selection equals the given place.
        if (selectionManager != null && selectionManager.hasMarker() && selectionManager.getCurrentLocation().equals(location)) {
            selectionManager.showMarker((Place) null);
            selectionManager.showFootwalkMarker((GeoPoint) null);

            if (flyoutManager != null) {
                flyoutManager.setState(FlyoutState.CLOSED);
            }
        }
    }

    public void refreshMap() {
        if (mapView != null) {
            mapView.reloadMap();
        }
    }

    public void setLocationEnabled(boolean enabled) {
        if (locationManager != null) {
            locationManager.setUpdateRequested(enabled);
        }
    }

    public boolean isLocationTracking() {
        return locationManager != null && locationManager.getUpdateRequested();
    }

    public void setLocationTarget(Place target) {
        if (locationManager != null) {
            locationManager.setStationFilter(target);
        }
    }

    /**
     * Returns the locations on the map, limited to the area spanned by the given points if at least two are given.
     */
    public List<Place> getLocationsInArea(GeoPoint[] points) {
        // Builds the min/max box over all given points, not just the first two, then removes each
        // place outside it from the returned list; places on an edge stay. Example: points at
        // latitude/longitude (48,000,000, 11,000,000) and (49,000,000, 12,000,000) keep a place at
        // (48,500,000, 11,500,000) and drop one at (50,000,000, 11,500,000). With null or fewer
        // than two points, all items are returned.
        List<Place> locations = mapView.getAllItems();
        if (points != null && points.length >= 2) {
            int minLon = points[0].getLongitudeE6();
            int maxLat = points[0].getLatitudeE6();
            int maxLon = points[0].getLongitudeE6();
            int minLat = points[0].getLatitudeE6();
            for (GeoPoint point : points) {
                minLon = Math.min(minLon, point.getLongitudeE6());
                maxLat = Math.max(maxLat, point.getLatitudeE6());
                maxLon = Math.max(maxLon, point.getLongitudeE6());
                minLat = Math.min(minLat, point.getLatitudeE6());
            }
            Iterator<Place> iterator = locations.iterator();
            while (iterator.hasNext()) {
                GeoPoint coordinates = iterator.next().getCoordinates();
                if (coordinates.getLongitudeE6() >= minLon && coordinates.getLongitudeE6() <= maxLon
                        && coordinates.getLatitudeE6() >= minLat && coordinates.getLatitudeE6() <= maxLat) {
                    continue;
                }
                iterator.remove();
            }
        }
        return locations;
    }

    /**
     * Returns the current center of the map
     */
    public GeoPoint getMapCenter() {
        return mapView.getCenter();
    }

    public Point toScreenLocation(GeoPoint point, Point out) {
        return mapView.toScreenPoint(point, out);
    }

    public GeoPoint fromScreenLocation(Point point) {
        return mapView.fromScreenPoint(point.x, point.y);
    }

    public void applyProductFilter(int productMask) {
        // Returns quietly when no mobility map is configured or it is not enabled. An enabled map
        // whose config lacks external filter support throws UnsupportedOperationException.
        if (mapConfig.getMobilityMap() == null
                || mapConfig.getMobilityMap().getEnabled() == null
                || !mapConfig.getMobilityMap().getEnabled()) {
            return;
        }

        if (!mapConfig.isExternalProductFilterEnabled()) {
            throw new UnsupportedOperationException("no valid configuration for externalProductFilterEnabled");
        }

        for (QuickSelectionGroup group : mapConfig.getMobilityMap().getQuickSelectionGroup()) {
            for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                if (item.getLayerRef() == null) {
                    continue;
                }

                if (item.getLayerRef().getProductMask() != null) {
                    // A filter of 0 enables every item that has a product mask. Otherwise an item
                    // is enabled when its mask shares a bit with the filter. Example: item mask 6
                    // with filter 4 gives 4, so it is enabled; with filter 8 it gives 0, so it is
                    // disabled. Items without a layer reference or mask keep their state.
                    mapDataProvider.setItemEnabled(item, productMask == 0 || (item.getLayerRef().getProductMask() & productMask) != 0);
                }
            }
        }
    }

    /**
     * Returns current root view of map fragment
     *
     * @return root view
     */
    public View getRootView() {
        return rootView;
    }

    public void setLocationItem(Connection connection) {
        locationManager.setSelectedJourney(connection);
    }

    public void setMapPannable(boolean pannable) {
        mapView.setPannable(pannable);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private void handleExpandFlyout() {
        // Back handling steps down one level at a time. An expanded flyout drops to opened, and an
        // opened one is closed through setFlyout(null), which also clears the markers. In any
        // other case, including no controller, the navigator is called with the parent screen.
        if (flyoutManager != null && flyoutManager.getState() == FlyoutState.EXPANDED) {
            flyoutManager.setState(FlyoutState.OPENED);
        } else if (flyoutManager != null && flyoutManager.getState() == FlyoutState.OPENED) {
            setFlyout(null);
        } else {
            getViewNavigator().replaceAt(parentScreen, null, 9);
        }
    }

    private void openLocationSearch() {
        // The result mode set here is the request code LocationSearchResultListener checks, so the
        // two values must stay equal.
        LocationSearchFragment locationSearch = new LocationSearchFragment.Builder(getContext(),
                getActiveScreen(), new LocationSearchResultListener()).setResultMode(290882)
                .build();
        getViewNavigator().replaceAt(locationSearch, null,
                7);
    }

    private void updateMarkPosition() {
        if (markPositionItem != null) {
            // The mark-position action is hidden while the list mode is configured.
            markPositionItem.setVisible(!hasSystemModeList());
        }
    }

    protected void updateSettingsVisibility() {
        // Sums the item counts of all marker sources, counting null item lists as zero. The action
        // shows only when the settings screen is enabled and the sum is above zero. Example:
        // sources with 0, null and 3 items give 3, so it is shown.
        if (settingsItem == null) {
            return;
        }

        boolean visible = false;
        if (mapConfig.isSettingsScreenEnabled()) {
            int itemCount = 0;
            for (MarkerSource source : mapLayers) {
                itemCount += source.getItems() != null ? source.getItems().size() : 0;
            }

            visible = itemCount > 0;
            settingsItem.setVisible(visible);
        } else {
            settingsItem.setVisible(false);
        }
    }

    protected void hideSettingsItem() {
        if (settingsItem != null) {
            settingsItem.setVisible(false);
        }
    }

    public void openMapSettings() {
        Tracking.trackEvent("mobilitymap-options-pressed", //$NON-NLS$
                new Tracking.Param[]{});

        // Zoom 0 is used when there is no map control. The scale built from the zoom goes to
        // whichever settings screen the config selects, together with the current marker sources.
        float zoomLevel = 0;
        if (mapView != null) {
            zoomLevel = mapView.getZoom();
        }
        MapScale scale = new MapScale(zoomLevel);

        BaseFragment fragment;
        if (this.mapConfig.isSettingsScreenSinglePage()) {
            fragment = new MapSettingsUntabbedScreen(talnolorContext, getActiveScreen(), mapLayers, scale);
        } else {
            fragment = new MobilityMapOptionsScreen(talnolorContext, getActiveScreen(), mapLayers, scale);
        }
        talnolorContext.getNavigator().replaceAt(fragment, null,
                7);
    }

    public void setMapZoomable(boolean zoomable) {
        if (mapView != null) {
            mapView.setZoomable(zoomable);
        }
    }

    /**
     * Given to loaders created by this screen. It feeds overlay tasks to the hint manager, refits
     * the camera when a loader reports onMarkerRemoved, and passes both of those events on to an
     * optional delegate.
     */
    public class ForwardingMapListener implements MapOverlayListener {

        final BasicMapScreen mapScreen = BasicMapScreen.this;
        MapOverlayListener delegate;
        private ConSection connection;

        private ForwardingMapListener() {
            this(null);
        }

        private ForwardingMapListener(ConSection parent) {
            this.connection = parent;
        }


        public void setDelegate(MapOverlayListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onOverlayChanged(int i, Runnable evt) {
            // The task hint is added before the delegate sees the event.
            mapHintManager.addTaskResource(i, evt);
            if (delegate != null) {
                delegate.onOverlayChanged(i, evt);
            }
        }

        @Override
        public void onMarkerAdded(AbstractMapLoader loader) {
            // Posted to the main looper, so the update runs later even when called from the main
            // thread. The delegate is not called for this event.
            new Handler(Looper.getMainLooper()).post(new PoiUpdateTask(this, loader));
        }

        @Override
        public void onMarkerRemoved(AbstractMapLoader loader) {
            // When this listener belongs to an IvGisStop and the loader is a route overlay, the
            // camera fits a new station loader for that stop. Its bottom padding is the overlay's
            // half height for the stop. Any other case fits the loader itself with traffic
            // enabled.
            if (loader instanceof de.talnolor.maps.overlay2.RouteOverlay
                    && connection instanceof IvGisStop) {
                final IvGisStop parent = (IvGisStop) this.connection;
                showMapObject(MapLoaderFactory.createStationLoader(getContext(), parent, null), true,
                        ((de.talnolor.maps.overlay2.RouteOverlay) loader).getHalfHeight(connection));
            } else {
                showMapObject(loader, true);
            }

            if (delegate != null) {
                delegate.onMarkerRemoved(loader);
            }
        }
    }

    /**
     * Looks up the location at a point on the map in the background.
     */
    class LocationFetchThread extends Thread {

        /**
         * The looked-up place is stored in a field next to the flags, and the thread itself is
         * handed to the task posted after the lookup.
         */
        final BasicMapScreen mapScreen = BasicMapScreen.this;
        Place location;
        private GeoPoint point;
        boolean zoomToLocation;
        boolean openFlyout;

        LocationFetchThread(GeoPoint point) {
            this(point, false, false);
        }

        LocationFetchThread(GeoPoint point, boolean zoomToLocation) {
            this(point, zoomToLocation, false);
        }

        /**
         * Holds all the state; the shorter constructors default zoom and flyout to false.
         */
        LocationFetchThread(GeoPoint point, boolean zoomToLocation, boolean openFlyout) {
            this.point = point;
            this.zoomToLocation = zoomToLocation;
            this.openFlyout = openFlyout;
        }

        @Override
        public void run() {
            super.run();
            // The lookup blocks this worker thread. The task is posted to the main looper only
            // after the place field has been set.
            location = new LocationLookup(getContext()).lookupSync(point, 4);
            new Handler(Looper.getMainLooper()).post(new SearchResultTask(this));
        }
    }

    /**
     * Resolves a picked location and shows it on the map.
     */
    private class GpsLocationCallback implements LocationCallback, LocationService.LocationCallback {

        private Place location;

        /**
         * Holds the place picked in location search. set fills in its coordinates, and onResult
         * replaces it.
         */
        public GpsLocationCallback(Place resultLocation) {
            this.location = resultLocation;
        }

        @Override
        public void set(LocationInfo location) {
            // A fix writes its longitude and latitude into the held place as X and Y, then starts
            // a reverse lookup with this object as the callback. No fix goes straight to
            // onLocationFound with null.
            if (location != null) {
                final GeoPoint point = new GeoPoint(location.getLatitudeE6(), location.getLongitudeE6());
                this.location.setCoordX(location.getLongitudeE6());
                this.location.setCoordY(location.getLatitudeE6());

                new LocationLookup(getContext()).lookupAsync(
                        point, 0, this);
            } else {
                onLocationFound(null);
            }
        }

        public void onLocationFound(GeoPoint point) {
            // Handling runs through runOnUiThread, so the map and hints are only touched on the UI
            // thread.
            runOnUiThread(() -> applyFoundLocation(point));
        }

        private void applyFoundLocation(GeoPoint point) {
            // A point in the loaded area reapplies the current map mode and shows the place with
            // its flyout. A null point shows the not-found hint, and any other point shows the
            // outside-area hint.
            if (MapBubbleRenderer.isInLoadedArea(point, mapConfig)) {
                if (mapLayerManager != null) {
                    mapLayerManager.setMapMode(mapLayerManager.getCurrentMode());
                }

                showLocation(location, true);
            } else if (point == null) {
                setActionBarOptions(de.talnolor.common.R.string.haf_gps_not_found);
            } else {
                setActionBarOptions(de.talnolor.common.R.string.haf_map_notification_position_outside);
            }

            // In debug mode with a current screen, that screen is passed to replaceAt again;
            // otherwise this map screen is.
            if (talnolorContext.getNavigator().getCurrentScreen(true) != null && AppUtils.sDebugMode) {
                talnolorContext.getNavigator().replaceAt(talnolorContext.getNavigator().getCurrentScreen(true), null, 9);
            } else {
                talnolorContext.getNavigator().replaceAt(BasicMapScreen.this, null, 9);
            }
        }

        @Override
        public void onResult(Place location) {
            // The resolved place replaces the held one before its coordinates are handled, so
            // showLocation uses the resolved place.
            this.location = location;
            onLocationFound(location.getCoordinates());
        }
    }

    /**
     * Forwards map events to the registered {@link MapEventListener}s
     */
    private class ScreenMapEventListener implements MapEventListener {

        @Override
        public void onMapMoved(MapElement element) {
            // The camera is first checked against the maximum area, then the move goes to every
            // registered MapEventListener.
            zoomToPoints(element.getPoints(), element.getZoom());
            mapEventHandlers.fireAll(new StateEventListener(this, element)
            );
        }

        @Override
        public void onMapTapped(final MapPoint point) {
            mapEventHandlers.fireAll(new StateSetListener(this, point)
            );
        }

        @Override
        public void onMarkerDeselected(MapPoint location) {
            // Ignored unless long clicks are enabled in the config. With a selected marker, the
            // flyout closes and the markers are cleared; without one, the place at the point is
            // looked up in the background. Listeners are told in both cases.
            if (!mapConfig.isLongClickEnabled()) {
                return;
            }

            Tracking.trackEvent("map-location-selected", new Tracking.Param("type", "coordinate"));

            if (selectionManager.hasMarker()) {
                setFlyout(null);
            } else {
                new LocationFetchThread(location.getLocation()).start();
            }
            mapEventHandlers.fireAll(new StateClearListener(this, location)
            );
        }

        @Override
        public void onRouteSelected(final StationPoint point) {
            // A tap on the footwalk marker's own station is ignored. Otherwise the station's type,
            // subtitle and match score feed two tracking events, the station becomes the selected
            // marker, listeners are told and a flyout opens.
            if (selectionManager != null && selectionManager.isFootwalkLocation(point.getStation())) {
                return;
            }

            final String type = selectionTypeName(point.getStation().getType());
            final String subtitle = point.getStation().getSubtitle();
            // The match score is reported in tracking under the product-mask names.
            final int productMask = point.getStation().getMatchScore();

            switch (type) {
                case "poi":
                    Tracking.trackEvent("map-location-selected-legacy", new Tracking.Param("type", type), //$NON-NLS-1$
                            new Tracking.Param("category", subtitle)); //$NON-NLS-1$

                    Tracking.trackEvent("map-location-selected", new Tracking.Param("type", "poi-" + subtitle)); //$NON-NLS-1$
                    break;
                case "station":
                    Tracking.trackEvent("map-location-selected-legacy", new Tracking.Param("type", type),
                            new Tracking.Param("product-mask", String.valueOf(productMask)));
                    Tracking.trackEvent("map-location-selected", new Tracking.Param("type", "station-" + String.valueOf(productMask)));
                    break;
                default:
                    Tracking.trackEvent("map-location-selected-legacy", new Tracking.Param("type", type));
                    Tracking.trackEvent("map-location-selected", new Tracking.Param("type", type));
                    break;
            }

            selectionManager.showMarker(point.getStation());
            selectionManager.showFootwalkMarker((GeoPoint) null);

            mapEventHandlers.fireAll(listener -> dispatchRouteSelected(point, listener)
            );

            // The map control decides which flyout is used: the mobility flyout gets the selected
            // index, the plain one gets the legacy item collection.
            if (mapView.hasLocationFlyout()) {
                setFlyout(new MobilityMapLocationFlyout(talnolorContext, point.getStation(), BasicMapScreen.this, selectedIndex));
            } else {
                setFlyout(new LocationFlyout(talnolorContext, point.getStation(), BasicMapScreen.this, legacyTarget));
            }
        }

        private static void dispatchRouteSelected(final StationPoint point, MapEventListener listener) {
            listener.onRouteSelected(point);
        }

        @Override
        public void onMarkerSelected(final TripPoint trip) {
            mapEventHandlers.fireAll(new ItemEventListener(this, trip)
            );
        }

        @Override
        public void onRouteDeselected(final StationPoint point) {
            mapEventHandlers.fireAll(new ItemClearListener(this, point));
        }

        @Override
        public void onLayerChanged(MapOverlay layer, MapPoint point) {
            // Looks up the place at the point with both zoom and flyout set.
            new LocationFetchThread(point.getLocation(), true, true).start();
        }

        @Override
        public void clear() {
            mapEventHandlers.fireAll(new CloseEventListener(this));
        }

        /**
         * Maps the station type code to its tracking name. Codes outside 1 to 4 give unknown,
         * which onRouteSelected handles in its default branch.
         */
        private String selectionTypeName(int type) {
            switch (type) {
                case 1:
                    return "station";
                case 2:
                    return "address";
                case 3:
                    return "poi";
                case 4:
                    return "coordinate";
                default:
                    return "unknown";
            }
        }
    }

    /**
     * Switches the content section between the list and the map.
     */
    public class ContentModeSwitcher {

        /**
         * The list fragment is created once and reused until showMapMode clears it. It gets the
         * current position, any flyout closes, and the container's bottom margin becomes the
         * content view's bottom offset.
         */
        public void showListMode() {
            if (listScreen == null) {
                listScreen = new DistanceListFragment(getContext(), BasicMapScreen.this, mapLayerManager);
            }
            listScreen.setLocation(mapDataProvider.getCurrentPosition());
            if (flyoutManager != null) {
                flyoutManager.setState(FlyoutState.CLOSED);
            }

            showMapFragment(listScreen);

            ViewGroup.LayoutParams layoutParams = rootView.findViewById(de.talnolor.common.R.id.frag_map_container).getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams && mapContent != null) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, mapContent.getBottomOffset());
            }
            if (mapContent != null) {
                mapContent.setMode("LIST");
            }
            updateMarkPosition();
        }

        public void showMapMode() {
            // Dropping the list fragment means the next list mode builds a new one. The container
            // margins go back to zero.
            listScreen = null;
            showMapFragment(mapView.getHostActivity());

            ViewGroup.LayoutParams layoutParams = rootView.findViewById(de.talnolor.common.R.id.frag_map_container).getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            }
            if (mapContent != null) {
                mapContent.setMode("MAP");
            }
            updateMarkPosition();
        }


    }

    private class LocationSearchResultListener implements RequestCallback {
        @Override
        public void handleResult(Place loc, int requestCode) {
            // Only results for the request code from openLocationSearch are handled, and null
            // places are ignored. A place of type 98 goes to the location provider's runRequest
            // with the callback; other places go straight to onLocationFound with their own
            // coordinates.
            if (requestCode == 290882 && loc != null) {
                GeoPoint point = loc.getCoordinates();

                GpsLocationCallback callback = new GpsLocationCallback(loc);
                if (loc.getType() == 98) {
                    LocationProviders.getProvider(talnolorContext.getContext()).runRequest(
                            callback);
                } else {
                    callback.onLocationFound(point);
                }
            }
        }
    }
}
