/*
 * A map screen whose map container can be expanded and collapsed, and which turns the map centre
 * under a crosshair into a picked location. Map moves and small drags feed scheduleLocationUpdate.
 * It debounces them on the main handler and hands the last centre to the MapLocationSnapper, whose
 * snap results come back to this screen and are shown as a LocationFlyout. Animator pairs and
 * gesture detectors registered before the view exists are queued, then handed to the
 * RequestScreenMapInputLayout once onCreateView finds it. onStart and onStop add and remove this
 * screen as the layout's centre and touch listener, and a search action opens a location search
 * whose result is shown through PickResultRunnable.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapEventListener;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.maps.MapLocationSnapper;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.flyout.MapFlyoutContent;
import de.talnolor.maps.label.NoOpMapEventListener;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.RequestScreenInputLayout;
import de.talnolor.ui.animation.AnimatorProvider;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.ui.view.RequestScreenMapInputLayout;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExpandableMapScreen extends BasicMapScreen implements MapLocationSnapper.SnapListener, RequestScreenInputLayout.StateListener, RequestScreenInputLayout.DragListener {

    /**
     * The expandable container found in onCreateView; several methods dereference it directly and
     * so may only run after the view was created. State 2 is the state setExpanded(true) drives
     * toward, and state 1 the state setExpanded(false) drives toward.
     */
    RequestScreenMapInputLayout inputLayout;
    /**
     * Main-thread handler plus one reusable runnable for debouncing snap requests; reusing the
     * same instance is what lets removeCallbacks cancel the previous request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PendingLocationRunnable locationRunnable = new PendingLocationRunnable();
    /**
     * Copied into the input layout when it is found, and checked by shouldUpdate so that map moves
     * only snap while expanding is allowed.
     */
    private boolean expandingEnabled = true;
    /**
     * Parallel lists that hold pairs added before inputLayout existed: index i of an animators
     * list pairs with index i of its targets list, so both are always appended and cleared
     * together.
     */
    private final List<AnimatorProvider> pendingEnterAnimators = new ArrayList<>();
    private final List<AnimatorProvider> pendingEnterTargets = new ArrayList<>();
    private final List<AnimatorProvider> pendingExitAnimators = new ArrayList<>();
    private final List<AnimatorProvider> pendingExitTargets = new ArrayList<>();
    /**
     * Read by GestureTouchListener on every touch of the minimize control; being a HashSet, a
     * detector added twice is kept once and the order in which detectors see events is
     * unspecified.
     */
    final Set<GestureDetector> gestureDetectors = new HashSet<>();

    private final MapLocationSnapper locationUpdater = new MapLocationSnapper(this);
    final MapEventListener mapEventListener = new MapEventListener();
    /**
     * When true, removing the flyout collapses the map.
     */
    private boolean collapseOnFlyout = false;
    /**
     * False hides the crosshair, and small drags then end the drag instead of scheduling a snap.
     */
    private boolean centerMarkerEnabled = true;
    /**
     * Fixed at construction from allowExpand; gates the minimize container's visibility and
     * accessibility updates.
     */
    private final boolean minimizable;

    private View minimizeContainer;
    private SimpleMenuAction searchMenuAction;

    /**
     * Delegates with allowExpand true; the chain ends in the five-argument constructor with screen
     * name "picker" and addSearch true.
     */
    public ExpandableMapScreen(AppAccessor appAccessor, BaseFragment returnTo) {
        this(appAccessor, returnTo, true);
    }

    public ExpandableMapScreen(AppAccessor appAccessor, BaseFragment returnTo, boolean allowExpand) {
        this("picker", appAccessor, returnTo, allowExpand);
    }

    public ExpandableMapScreen(String screenName, AppAccessor appAccessor, BaseFragment returnTo, boolean allowExpand) {
        this(screenName, appAccessor, returnTo, allowExpand, true);
    }

    public ExpandableMapScreen(String screenName, AppAccessor appAccessor, BaseFragment returnTo, boolean allowExpand, boolean addSearch) {
        super(screenName, appAccessor, returnTo);
        minimizable = allowExpand;
        // Registers this screen for snap results, which arrive in onSnapped and
        // onSnappedWithCache.
        locationUpdater.setListener(this);
        addMapEventListener(mapEventListener);

        // The search action exists only in debug mode, or when the map is not expandable and
        // search was requested; every later use of searchMenuAction checks it for null.
        if (AppUtils.sDebugMode || (!allowExpand && addSearch)) {
            searchMenuAction = addSimpleAction(de.talnolor.common.R.string.haf_action_location_search, de.talnolor.android.R.drawable.haf_action_search, 0, this::locateCurrentPosition);
        }

        getLiveMapManager().setLiveMapActive(false);
    }

    /**
     * @param collapseOnFlyout whether the map should be collapsed when the flyout is removed
     * @see #setFlyout(MapFlyoutContent)
     */
    public void setCollapseOnFlyout(boolean collapseOnFlyout) {
        this.collapseOnFlyout = collapseOnFlyout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Settings visibility is only refreshed when the search action was created.
        if (searchMenuAction != null) {
            updateSettingsVisibility();
        }
    }

    /**
     * Shows the settings item only when the map screen is visible and the config enables the
     * settings screen; otherwise it is hidden.
     */
    private void updateMapExpansion(boolean isMapScreenVisible) {
        if (isMapScreenVisible && getMapConfig().isSettingsScreenEnabled()) {
            updateSettingsVisibility();
        } else {
            hideSettingsItem();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            minimizeContainer = view.findViewById(de.talnolor.common.R.id.container_minimize_map);

            if (minimizeContainer != null && minimizable) {
                // Debug mode hides the minimize container entirely.
                minimizeContainer.setVisibility(AppUtils.sDebugMode ? View.GONE : View.VISIBLE);
                // updateContentLayout is true only when inputLayout is set and in state 2.
                // inputLayout is assigned further down in this method, so if it is not yet set,
                // the container's descendants start hidden from accessibility until onStateChanged
                // reports state 2.
                minimizeContainer.setImportantForAccessibility(updateContentLayout() ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }

            View minimize_btn = view.findViewById(de.talnolor.common.R.id.button_minimize_map);
            if (minimize_btn != null) {
                minimize_btn.setVisibility(View.VISIBLE);
                // Tapping closes the flyout and collapses the map, see CloseClickListener.
                minimize_btn.setOnClickListener(new CloseClickListener());
                if (minimize_btn instanceof ImageView) {
                    ((ImageView) minimize_btn).setColorFilter(ContextCompat.getColor(getContext(), de.talnolor.common.R.color.haf_request_map_icon_collapse), PorterDuff.Mode.SRC_IN);
                }
            }
            // Gesture detectors receive touches from the button if there is one, otherwise from
            // the whole container.
            if (minimize_btn != null) {
                attachTouchDispatcher(minimize_btn);
            } else if (minimizeContainer != null) {
                attachTouchDispatcher(minimizeContainer);
            }

            View mapContainer = view.findViewById(de.talnolor.common.R.id.frag_map_container);
            if (mapContainer instanceof RequestScreenMapInputLayout) {
                inputLayout = (RequestScreenMapInputLayout) mapContainer;
            }

            // From here on the layout exists: queued animator pairs are flushed in
            // updateMarkPosition, and later adds go straight to the layout.
            if (inputLayout != null) {
                inputLayout.setExpandingEnabled(expandingEnabled);
                inputLayout.setMapScreen(this);
                inputLayout.setVisibility(View.VISIBLE);
                updateMarkPosition();
                if (minimizeContainer != null) {
                    // The minimize container slides up out of view on exit and back to translation
                    // 0 on enter.
                    addExitAnimators(new RestoreExitAnimation(minimizeContainer), new RestoreEnterAnimation(minimizeContainer));
                }
            }

            // Applies the EXPANDING_MAP_WITH_CROSSHAIR option to the crosshair; this dereferences
            // inputLayout.
            getActiveScreen();

            View fastSelector = view.findViewById(de.talnolor.common.R.id.view_map_fastselector);
            // Outside debug mode the fast selector gets the same slide-out and slide-back pair as
            // the minimize container.
            if (!AppUtils.sDebugMode && fastSelector != null) {
                fastSelector.setTag("T|left|top");
                addExitAnimators(new RestoreExitAnimation(fastSelector), new RestoreEnterAnimation(fastSelector));
            }

            ImageButton searchbtn = (ImageButton) view.findViewById(de.talnolor.common.R.id.button_search);
            if (searchbtn != null) {
                searchbtn.setOnClickListener(new SearchClickListener());
                DrawableUtils.refreshImageView(searchbtn);
            }
        }
        return view;
    }

    /**
     * Hands every queued pair to the layout in insertion order, enter pairs through
     * addAnimatedViews and exit pairs through addTouchAnimatedViews. The queues are then emptied
     * so a later call does not add the pairs twice. Requires inputLayout to be non-null.
     */
    private void updateMarkPosition() {
        for (int i = 0; i < pendingEnterAnimators.size(); i++) {
            inputLayout.addAnimatedViews(pendingEnterAnimators.get(i), pendingEnterTargets.get(i));
        }
        pendingEnterAnimators.clear();
        pendingEnterTargets.clear();

        for (int i = 0; i < pendingExitAnimators.size(); i++) {
            inputLayout.addTouchAnimatedViews(pendingExitAnimators.get(i), pendingExitTargets.get(i));
        }
        pendingExitAnimators.clear();
        pendingExitTargets.clear();
    }

    /**
     * The listener forwards each touch to every detector in gestureDetectors.
     */
    private void attachTouchDispatcher(View view) {
        view.setOnTouchListener(new GestureTouchListener(this));
    }

    @Override
    public void onSnapped(Place clippedPosition) {
        // Plain snap results are treated as not cached.
        onSnappedWithCache(clippedPosition, false);
    }

    @Override
    public void onSnappedWithCache(Place clippedPosition, boolean cached) {
        // Ignored while the layout is in state 1 or heading there, so a snap that finishes after
        // collapsing opens no flyout.
        if (inputLayout.getTargetState() == 1 || inputLayout.getState() == 1) {
            return;
        }

        // A cached result becomes the selected location at once and the crosshair is hidden; a
        // non-cached result only gets the flyout, with the picker icon colour.
        if (cached) {
            inputLayout.setHideCenterMarker(true);
            setSelectedLocation(clippedPosition);
        }

        LocationFlyout flyout = new LocationFlyout(talnolorContext, clippedPosition, this);
        if (!cached) {
            flyout.setIconColor(de.talnolor.android.R.drawable.haf_ic_target_picker_normal);
        }
        setFlyout(flyout);

        inputLayout.stopDragging();
    }

    @Override
    public void setFlyout(MapFlyoutContent flyout) {
        super.setFlyout(flyout);
        // Only a removal (null flyout) collapses, and only after setCollapseOnFlyout(true) was
        // called.
        if (flyout == null && collapseOnFlyout) {
            setExpanded(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is undone in onStop, keeping the two listener calls balanced across start
        // and stop cycles.
        if (inputLayout != null) {
            inputLayout.addCenterListener(this);
            inputLayout.addTouchListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (inputLayout != null) {
            inputLayout.removeCenterListener(this);
            inputLayout.removeTouchListener(this);
        }
    }

    @Override
    public void onStateChanged(int newState) {
        // Both states are tracked as a use of the expandable map. State 1 hides the minimize
        // container's contents from accessibility services and state 2 exposes them again; any
        // other state changes nothing.
        switch (newState) {
            case 1:
                Tracking.trackEvent("expandablemap-used");
                if (minimizeContainer != null && minimizable) {
                    minimizeContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
                break;
            case 2:
                Tracking.trackEvent("expandablemap-used");
                if (minimizeContainer != null && minimizable) {
                    minimizeContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                break;
        }
    }

    @Override
    public void onDrag(int direction, float dx, float dy) {
        // Only direction 2 counts, with both deltas within 20 in either sign: dx=-15, dy=8 passes,
        // dx=25 does not. An already selected location stops further processing.
        if (direction == 2 &&
                Math.abs(dx) <= 20 &&
                Math.abs(dy) <= 20) {
            if (getSelectedLocation() != null) {
                return;
            }
            // With the crosshair on, the current map centre is queued for snapping; with it off,
            // the drag is simply ended.
            if (centerMarkerEnabled) {
                GeoPoint center = getMapCenter();
                if (center != null) {
                    scheduleLocationUpdate(center);
                }
            } else {
                inputLayout.stopDragging();
            }
        }
    }

    /**
     * Debounces snap requests: the pending request is removed before the new centre is stored and
     * reposted, so only a centre left unchanged for 200 ms reaches the snapper. Calls at 0 ms and
     * 150 ms give one snap at 350 ms, using the second centre.
     */
    private synchronized void scheduleLocationUpdate(GeoPoint center) {
        mainHandler.removeCallbacks(locationRunnable);
        locationRunnable.setLocation(center);
        mainHandler.postDelayed(locationRunnable, 200);
    }

    /**
     * Collapses through the same pause call that setExpanded(false) uses, but without its state
     * check; inputLayout must be set.
     */
    public void hasSystemModeList() {
        inputLayout.pause();
    }

    /**
     * True only when the layout exists and is in state 2.
     */
    public boolean updateContentLayout() {
        return inputLayout != null && inputLayout.getState() == 2;
    }

    /**
     * Each direction does nothing when the layout is missing or already in the target state; for
     * example, setExpanded(true) in state 2 does nothing.
     */
    public void setExpanded(boolean expand) {
        if (expand && inputLayout != null && inputLayout.getState() != 2) {
            inputLayout.resume();
        } else if (!expand && inputLayout != null && inputLayout.getState() != 1) {
            inputLayout.pause();
        }
    }

    public void setMapInputEnabled(boolean enabled) {
        inputLayout.setTouchEnabled(enabled);
    }

    /**
     * Adds the pair now if the layout exists, otherwise queues it for updateMarkPosition; both
     * lists are appended together, so they stay index-aligned.
     */
    public void addEnterAnimators(AnimatorProvider cross, AnimatorProvider startAnchor) {
        if (inputLayout != null) {
            inputLayout.addAnimatedViews(cross, startAnchor);
        } else {
            pendingEnterAnimators.add(cross);
            pendingEnterTargets.add(startAnchor);
        }
    }

    /**
     * Same as addEnterAnimators, but for pairs that go to addTouchAnimatedViews.
     */
    public void addExitAnimators(AnimatorProvider cross, AnimatorProvider targetAnchor) {
        if (inputLayout != null) {
            inputLayout.addTouchAnimatedViews(cross, targetAnchor);
        } else {
            pendingExitAnimators.add(cross);
            pendingExitTargets.add(targetAnchor);
        }
    }

    /**
     * Stores the flag read by shouldUpdate and onDrag and mirrors it into the layout; inputLayout
     * must be set.
     */
    private void setCenterMarkerEnabled(boolean centerMarkerEnabled) {
        this.centerMarkerEnabled = centerMarkerEnabled;
        inputLayout.setDisableCenterMarker(!centerMarkerEnabled);
    }

    public void initFloorChooser() {
        setCenterMarkerEnabled(false);
    }

    /**
     * Turns the crosshair on or off from the EXPANDING_MAP_WITH_CROSSHAIR option, defaulting to
     * on.
     */
    public void getActiveScreen() {
        setCenterMarkerEnabled(AppConfig.getInstance().getBooleanOption("EXPANDING_MAP_WITH_CROSSHAIR", true));
    }

    /**
     * Removes the animated views registered on the layout, including flushed queued pairs; does
     * nothing before the layout exists.
     */
    public void handleExpandFlyout() {
        if (inputLayout != null) {
            inputLayout.clearAnimatedViews();
        }
    }

    /**
     * Adds a gesture detector that receives the touch events of the minimize control.
     *
     * @param detector gesture detector to add
     */
    public void addGestureDetector(GestureDetector detector) {
        gestureDetectors.add(detector);
    }

    /**
     * Empties the detector set, so the minimize control's touches are no longer consumed by any
     * detector.
     */
    public void openLocationSearch() {
        gestureDetectors.clear();
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        super.setMapPadding(left, top, right, bottom);
        if (AppUtils.sDebugMode && inputLayout != null) {
            // In debug mode the crosshair is moved to the centre of the padded area by half the
            // padding differences, using integer division: left 100 and right 0 give 50, top 40
            // and bottom 200 give -80.
            inputLayout.setMarkerOffsetHorizontal((left - right) / 2);
            inputLayout.setMarkerOffsetVertical((top - bottom) / 2);
        }
    }

    public void updateMapPaddingTop(int paddingTop) {
        // Centre and zoom are read before the padding changes and reapplied afterwards, keeping
        // the visible camera in place.
        GeoPoint location = mapView.getCenter();
        float zoom = mapView.getZoom();

        super.setMapPaddingTop(paddingTop);

        // Skipped when there is no centre or either coordinate is exactly zero in E6 units.
        if (location != null && location.getLatitudeE6() != 0 && location.getLongitudeE6() != 0) {
            showCameraUpdate(new MapOptions().setPolygons(new GeoPoint[]{location}).setZoom(zoom));
        }
    }

    /**
     * Called when the map stops following a train; the camera jump that goes with it must not
     * snap the picked location, so the next map move is skipped.
     */
    public void onFollowStopped() {
        mapEventListener.suppressUpdates();
    }

    public void setExpandingAllowed(boolean expandingAllowed) {
        // Disallowing collapses the map first, then updates the layout and the search action. The
        // flag is also passed as the visibility, so the action is shown only while expanding is
        // allowed.
        expandingEnabled = expandingAllowed;
        if (!expandingEnabled) {
            setExpanded(false);
        }
        if (inputLayout != null) {
            inputLayout.setExpandingEnabled(expandingEnabled);
        }
        updateSearchMenuVisibility(expandingEnabled);
    }

    public void updateSearchMenuVisibility(boolean isMapScreenVisible) {
        if (searchMenuAction != null) {
            // Shown only if expanding is allowed and the caller reports the map screen as visible.
            searchMenuAction.setVisible(expandingEnabled && isMapScreenVisible);
        }
    }

    public void refreshMapExpansion(boolean isMapScreenVisible) {
        // Does nothing without a search action; otherwise forwards the visibility combined with
        // the expanding flag.
        if (searchMenuAction != null) {
            updateMapExpansion(isMapScreenVisible && expandingEnabled);
        }
    }

    private void locateCurrentPosition() {
        // Opens location search with the current screen as back target; the result comes back
        // through SearchResultCallback.
        BaseFragment backTarget = talnolorContext.getNavigator().getCurrentScreen(true);
        LocationSearchFragment locationSearch = new LocationSearchFragment.Builder(getContext(), backTarget, new SearchResultCallback(backTarget)).build();
        talnolorContext.getNavigator().replaceAt(locationSearch, null, 7);
    }

    @Override
    public void showLocation(final Place location, final boolean keepZoomLevel) {
        super.showLocation(location, keepZoomLevel);
        // Every location shown this way also expands the map.
        setExpanded(true);
    }


    //region HelperClassses
    class MapEventListener extends NoOpMapEventListener {
        /**
         * Location and zoom of the last move that scheduled a snap, used to skip repeated events
         * for an unchanged camera; lastLocation starts null, so the first qualifying move always
         * counts as changed.
         */
        private GeoPoint lastLocation;
        private float lastZoom;
        // skips the next map move event
        private boolean suppressed = false;

        @Override
        public void onMapMoved(MapElement mapElement) {
            if (shouldUpdate(mapElement)) {
                lastLocation = mapElement.getLocation();
                lastZoom = mapElement.getZoom();
                scheduleLocationUpdate(lastLocation);
            } else {
                inputLayout.stopDragging();
            }
            // Cleared after every move, so suppressUpdates affects exactly one onMapMoved call.
            suppressed = false;
        }

        /**
         * checks if the event should trigger a location update request
         *
         * @param mapElement the map move event
         * @return true if an update is necessary
         */
        private boolean shouldUpdate(MapElement mapElement) {
            // All conditions must hold: crosshair on, expanding allowed, not suppressed, layout in
            // state 2 but not reporting isExpanded, location or zoom changed since the last snap,
            // and no location selected in selectionManager.
            return centerMarkerEnabled && expandingEnabled && !suppressed &&
                    inputLayout.getState() == 2 &&
                    !inputLayout.isExpanded() &&
                    (!mapElement.getLocation().equals(lastLocation) || mapElement.getZoom() != lastZoom) &&
                    selectionManager.getCurrentLocation() == null;
        }

        @Override
        public void onMarkerDeselected(MapPoint mapPoint) {
            inputLayout.setHideCenterMarker(true);
        }

        @Override
        public void onRouteSelected(StationPoint mapRoute) {
            // A route selection cancels any snap in progress and hides the crosshair; a marker
            // selection only cancels the snap.
            locationUpdater.cancelSnap();
            inputLayout.setHideCenterMarker(true);
        }

        @Override
        public void onMarkerSelected(TripPoint mapMarker) {
            locationUpdater.cancelSnap();
        }

        /**
         * use if the next event should be ignored (see {@link #suppressed})
         */
        public void suppressUpdates() {
            suppressed = true;
        }
    }

    private class PendingLocationRunnable implements Runnable {
        /**
         * Latest centre to snap to, overwritten by each scheduleLocationUpdate before the runnable
         * is reposted.
         */
        private GeoPoint location;

        @Override
        public void run() {
            // Runs on the main thread; the snapper's listener is this screen.
            locationUpdater.snapTo(location);
        }

        private synchronized void setLocation(GeoPoint center) {
            location = center;
        }
    }

    /**
     * Slides a view from its current vertical translation back to 0, for example from -120 to 0;
     * the start is read when the animator is created, so the slide begins wherever the view is at
     * that moment.
     */
    private class RestoreEnterAnimation implements AnimatorProvider {
        private final View view;

        public RestoreEnterAnimation(View view) {
            this.view = view;
        }

        @Override
        public Animator createAnimator() {
            float start = view.getTranslationY();
            return ObjectAnimator.ofFloat(view, "translationY", start, 0)
                    .setDuration(getContext().getResources().getInteger(de.talnolor.android.R.integer.haf_duration_request_restore_enter));
        }
    }

    /**
     * Slides a view up by its bottom coordinate, starting from its current translation; from
     * translation 0 with bottom 120 it animates from 0 to -120, putting its bottom edge on the
     * parent's top edge.
     */
    private class RestoreExitAnimation implements AnimatorProvider {
        private final View view;

        public RestoreExitAnimation(View view) {
            this.view = view;
        }

        @Override
        public Animator createAnimator() {
            float start = view.getTranslationY();
            float end = start - view.getBottom();
            return ObjectAnimator.ofFloat(view, "translationY", start, end)
                    .setDuration(getContext().getResources().getInteger(de.talnolor.android.R.integer.haf_duration_request_restore_exit));
        }
    }

    /**
     * Carries the search's back target, so PickResultRunnable can return there and reach this
     * screen.
     */
    class SearchResultCallback implements RequestCallback {
        final ExpandableMapScreen screen;
        final BaseFragment context;

        private SearchResultCallback(BaseFragment context) {
            this.screen = ExpandableMapScreen.this;
            this.context = context;
        }

        @Override
        public void handleResult(Place location, int i) {
            // Handling is moved to the UI thread with runOnUiThread; the int argument is not used.
            runOnUiThread(new PickResultRunnable(this, location));
        }
    }

    private class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            locateCurrentPosition();
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Closes the flyout, then collapses the map.
            setFlyoutState(FlyoutController.FlyoutState.CLOSED);
            hasSystemModeList();
        }
    }
    //endregion
}
