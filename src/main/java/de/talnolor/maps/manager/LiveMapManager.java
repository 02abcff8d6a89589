/*
 * Drives a live map of moving vehicles: two background loops fetch journeys for the visible area
 * and move their markers, and all map changes are posted to the main thread. The constructor
 * registers the lifecycle and selection listeners and builds both loop controllers, then applies
 * config and saved settings, which may start the loops at once. refreshState switches between
 * starting the loops and stopping them plus clearing the markers; it runs on resume, on activation
 * changes and on some update requests. The loops share positions, zoomLevel, requestTime,
 * refreshFactor and the liveMarkers map, and an optional route or journey filter narrows what is
 * fetched.
 */
package de.talnolor.maps.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.menu.actions.SimpleMenuAction;
import de.talnolor.base.MapMenuAction;
import de.talnolor.common.R;
import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.trainsearch.TrainSearchRequest;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.RouteOverlay;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.flyout.MapFlyoutContent;
import de.talnolor.maps.infowindow.LiveMapIcons;
import de.talnolor.maps.infowindow.MapFollowController;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.LiveMapSettings;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay4.HaitiTileLayer;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.maps.pojo.BoundingBox;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.maps.pojo.NetworkHaitiLayer;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.LiveMapSettingsProvider;
import de.talnolor.maps.view.HistoricPlaybackController;
import de.talnolor.maps.view.LiveMapButton;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.TripRequestHelper;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.StringTools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manager for live map overlays.
 */
public class LiveMapManager implements LiveMapSettings.Callback {
    final AppAccessor activity;
    final BasicMapScreen mapScreen;
    final MapControl mapComponent;
    /**
     * User-facing live map settings built from config in setUpLiveMap; this manager is registered
     * as their callback.
     */
    private LiveMapSettings filterSettings;

    private LiveMapButton liveMapButtonRef;

    MapFollowController liveMapPainter;

    LiveMapIcons markerStyler;

    /**
     * Time the positions are computed for; when null, both loops use the current time instead.
     */
    TalnolorDateTime requestTime;

    /**
     * Shown markers keyed by buildKey; a concurrent map because both background loops iterate it
     * while clearLiveMarkers removes entries during its own iteration.
     */
    Map<String, MapOverlay> liveMarkers;

    /**
     * Viewport corners; both loops only sleep until this holds at least two points, read just the
     * first two, and take min and max so corner order does not matter.
     */
    volatile GeoPoint positions[];

    /**
     * Read by getEffectiveStationFilter: when the station filter is configured as a button, the
     * selected location is used only while this is set.
     */
    private volatile boolean updateRequested;
    private Place stationFilter;

    /**
     * Flag that keeps track whether the live map screen is in the foreground.
     */
    volatile boolean resumed = false;
    private HistoricPlaybackController historicPanel;

    private MapMenuAction historicMenuAction;

    private Handler uiHandler;

    /**
     * Explicit activation; while true, shouldShowLiveMap returns true once its filter gate passes.
     */
    private volatile boolean liveMapActive;

    /**
     * Read by the background loops for the refresh interval and the zoom-dependent product bits,
     * and by applyMarkerStyle; it starts at 0, which gives the slowest updater interval.
     */
    volatile float zoomLevel;

    boolean forceLive;
    private MapDataListener eventListener;
    private MapEventListener actionListener;
    private LiveMapSettingsProvider liveMapLayer;
    /**
     * Divides the updater interval and multiplies the result and change limits of each fetch;
     * starts at 1 and is changed through setRequest.
     */
    private int refreshFactor;

    /**
     * Key of the selected journey as built by buildKey; a fetched trip with an equal key has its
     * marker drawn as selected.
     */
    String selectedKey;
    private HaitiTileLayer networkLayer;

    private FilterState filterState;
    boolean showMarkers;

    public LiveMapManager(BasicMapScreen mapScreen, AppAccessor activity,
                          MapControl mapComponent, LiveMapButton liveMapButton) {
        this.activity = activity;
        this.mapScreen = mapScreen;
        this.mapComponent = mapComponent;

        this.eventListener = new MapLifecycleListener(this);
        this.actionListener = new StopSelectionHandler(this);

        // The controllers, filterState and the historic menu action must exist before setUpLiveMap
        // runs, because it calls setLiveMapActive, which can start or stop both loops, toggle the
        // menu action and consult filterState.
        liveMarkers = new ConcurrentHashMap<>();
        fetchController = new FetchController();
        updateController = new UpdaterController();

        refreshFactor = 1;
        uiHandler = new Handler(Looper.getMainLooper());
        zoomLevel = 0;
        filterState = new FilterState();
        filterState.setButton(liveMapButton);
        showMarkers = true;

        mapScreen.addMapDataListener(eventListener);
        mapScreen.addMapEventListener(actionListener);

        // Menu action for historic playback; it stays hidden until startUpdates finds historic
        // mode enabled in config.
        SimpleMenuAction historicAction = new SimpleMenuAction(() -> {
            toggleHistoricPanel();
        });
        historicAction.setShowAsActionIfRoom(false);
        historicAction.setTitleResId(R.string.haf_livemap_historic_title);
        historicAction.setPriority(15);
        historicAction.setVisible(false);
        this.historicMenuAction = historicAction;

        setUpLiveMap();

        liveMapPainter = new MapFollowController(this.mapScreen, this);

        // The network tile layer is only built when the config has one; otherwise networkLayer
        // stays null and every network layer update is skipped.
        if (mapScreen.getMapConfig() != null && mapScreen.getMapConfig().getNetworkLayer() != null) {
            networkLayer = new HaitiTileLayer(activity.getContext(), mapScreen.getMapConfig().getNetworkLayer(), this.mapScreen);
            Set<String> layers = new HashSet<>(Arrays.asList("network"));
            networkLayer.setLayers(layers);
            networkLayer.setMaxAge(500);
        }
    }

    /**
     * Builds the settings from config, lets saved settings override them when persistence is on,
     * creates the icon styler from the resulting products, applies the initial activation and adds
     * the settings as a marker source.
     */
    private void setUpLiveMap() {
        LiveMap liveMapConfig = mapScreen.getMapConfig().getLiveMap();
        filterSettings = new LiveMapSettings(mapScreen.getMapConfig().getName(), liveMapConfig,
                mapScreen.getMapConfig());
        filterSettings.setProducts(liveMapConfig != null ? liveMapConfig.getProducts() : null);
        // The realtime option is only set when config offers it; otherwise the setting keeps its
        // default.
        if (liveMapConfig != null && liveMapConfig.getOptionTrainsWithoutRealtime()) {
            if (liveMapConfig.getTrainsWithoutRealtimeActivated()) {
                filterSettings.setTrinasWithoutRt(LiveMapSettings.TrinasState.Activated);
            } else {
                filterSettings.setTrinasWithoutRt(LiveMapSettings.TrinasState.Deactivated);
            }
        }

        if (liveMapConfig != null && liveMapConfig.getOptionTrainNumbers()) {
            filterSettings.setLineNumberState(LiveMapSettings.LineNumberState.Activated);
        } else {
            filterSettings.setLineNumberState(LiveMapSettings.LineNumberState.NotAvailable);
        }

        NetworkHaitiLayer networkLayer = mapScreen.getMapConfig().getNetworkLayer();
        // A missing layer or an explicit FALSE flag disables the layer; a null flag leaves the
        // setting as it is.
        if (networkLayer == null || this.mapScreen.getMapConfig().getNetworkLayer().getEnabled() == Boolean.FALSE) {
            filterSettings.setNetworkLayerEnabled(false);
        }


        // Saved settings load after the config defaults above, so stored values replace them.
        if (this.mapScreen.getMapConfig().isSaveSettingsPersistent()) {
            filterSettings.loadSettings(this.activity.getContext());
        }

        markerStyler = new LiveMapIcons(activity.getContext(), filterSettings.getProducts());

        // Show/hide live map according to filter settings
        Boolean liveMapEnabled = filterSettings.isLiveMapEnabled();
        // Null means no saved choice, so the config's enabled flag decides.
        if (liveMapEnabled == null) {
            liveMapEnabled = liveMapConfig != null && liveMapConfig.isEnabled();
        }
        setLiveMapActive(liveMapEnabled);

        // The callback is registered only after defaults and saved settings are applied.
        filterSettings.setCallback(this);

        liveMapLayer = new LiveMapSettingsProvider(activity, this.mapScreen, this.filterSettings, this, mapScreen.getMapConfig());
        this.mapScreen.addMarkerSource(liveMapLayer);
    }

    /**
     * Holds an optional route (connection) and journey filter and, once per filter change, zooms
     * the map to fit the route points plus the positions of matching trains from the next fetch.
     * updateFilter resets it, addTrain collects positions during a fetch and showPendingRoute
     * consumes them afterwards.
     */
    private class FilterState {
        /**
         * True from an accepted filter change until showPendingRoute has zoomed once.
         */
        private volatile boolean active;
        private LiveMapButton button;
        private List<GeoPoint> pendingTrains;
        private GeoPoint[] cachedTrains;
        private FullConnection connectionFilter;
        private Connection journeyFilter;

        public FilterState() {
            this.pendingTrains = new LinkedList<>();
        }

        /**
         * Caches every route point and marker coordinate of the loader as the base of the zoom;
         * with no filter or no loader it does nothing and cachedTrains stays as it was.
         */
        private void updateStations(AbstractMapLoader loader) {
            if (hasAnyFilter() && loader != null) {
                List<GeoPoint> coords = new LinkedList<>();
                for (RouteOverlay overlay : loader.getItems()) {
                    coords.addAll(overlay.getPoints());
                }
                for (MapMarker marker : loader.getMarkers()) {
                    coords.add(marker.getLocation().getCoordinates());
                }
                cachedTrains = coords.toArray(new GeoPoint[coords.size()]);
            }
        }

        /**
         * Only while a zoom is pending: records the trip's position at the request time when the
         * trip is cancelled or a journey filter is set.
         */
        public void addTrain(MatchedJourney info, long reqTimeMs) {
            if (!active || !hasAnyFilter() || info == null || !(info.isCancelled() || hasJourney()))
                return;

            GeoPoint pos = info.search(reqTimeMs, null, true);
            if (pos != null) {
                pendingTrains.add(pos);
            }
        }

        public void showPendingRoute() {
            if (!active || !hasAnyFilter())
                return;

            GeoPoint[] trains = cachedTrains;
            List<GeoPoint> pending = pendingTrains;
            // Needs at least two cached route points and one collected train; route points come
            // first, then trains, and all are passed as polygons so the map animates to bounds
            // covering them. Example: 40 route points and 3 trains give 43 points. Clearing active
            // makes this a one-time zoom per filter change.
            if (trains != null && trains.length >= 2 && pending != null && pending.size() > 0) {
                GeoPoint[] marks = new GeoPoint[trains.length + pending.size()];
                System.arraycopy(trains, 0, marks, 0, trains.length);

                int i = trains.length;
                for (GeoPoint pt : pending) {
                    if (i >= marks.length)
                        break;
                    marks[i++] = pt;
                }

                if (marks.length > 0) {
                    mapScreen.animateToBounds(new MapOptions().setPolygons(marks).setTrafficEnabled(true));
                }

                active = false;
            }
        }

        public void setButton(LiveMapButton b) {
            button = b;
        }

        public void updateFilter(FullConnection con, Connection journey, AbstractMapLoader loader) {
            boolean connectionRemoved = connectionFilter != null && con == null;
            boolean journeyRemoved = journeyFilter != null && journey == null;

            // A filter is kept only when its kind is enabled in the live map config; otherwise
            // both filters are cleared and no zoom is pending.
            if (con != null && isConnectionFilterEnabled() || journey != null && isJourneyFilterEnabled()) {
                active = true;
            } else {
                active = false;
            }

            // Trains and points collected for the previous filter are dropped before the new route
            // is cached.
            pendingTrains.clear();
            cachedTrains = null;

            this.connectionFilter = active ? con : null;
            this.journeyFilter = active ? journey : null;

            updateStations(loader);

            // In debug mode, removing a filter also turns the live map off.
            if (AppUtils.sDebugMode && (connectionRemoved || journeyRemoved)) {
                setLiveMapActive(false);
            }

            if (button != null) {
                button.refreshState();
            }
        }

        public boolean isConnectionFilterEnabled() {
            return LiveMapManager.this.mapScreen.getMapConfig().getLiveMap() != null &&
                    LiveMapManager.this.mapScreen.getMapConfig().getLiveMap().getConnectionFilter();
        }

        public boolean isJourneyFilterEnabled() {
            return LiveMapManager.this.mapScreen.getMapConfig().getLiveMap() != null &&
                    LiveMapManager.this.mapScreen.getMapConfig().getLiveMap().getJourneyFilter();
        }

        public boolean hasAnyFilter() {
            return hasConnection() || journeyFilter != null;
        }

        public boolean hasConnection() {
            return connectionFilter != null;
        }

        public boolean hasJourney() {
            return journeyFilter != null;
        }

        /**
         * Copies the filters into the request, the journey filter as origin and the route as
         * destination; either may be null.
         */
        public void applyTo(TrainSearchRequest req) {
            req.setOrigin(journeyFilter);
            req.setDestination(connectionFilter);
        }
    }

    public LiveMapSettings getFilterSettings() {
        return filterSettings;
    }

    public void setForceLive(boolean b) {
        forceLive = b;
    }

    public boolean getForceLive() {
        return forceLive;
    }

    /**
     * Updates the shown markers at once, e.g. after the exclusive focus changed.
     */
    public void refresh() {
        updateController.wake();
    }

    public void clearSelection() {
        selectedKey = null;

        // Waking the updater makes the cleared selection apply without waiting for the next
        // interval.
        updateController.wake();
    }

    public void setLiveMapActive(boolean value) {
        liveMapActive = value;
        // While the map is hidden only the flag changes; resume applies it later through
        // refreshState.
        if (mapScreen.isMapVisible()) {
            refreshState();
        }
    }

    private void refreshState() {
        if (shouldShowLiveMap()) {
            startUpdates();
        } else {
            stopUpdates();
            clearLiveMarkers();
        }
    }

    public void clearLiveMarkers() {
        // The concurrent map allows removal during iteration; each marker is taken off the map by
        // its trip before its entry goes.
        for (Map.Entry<String, MapOverlay> entry : liveMarkers.entrySet()) {
            String key = entry.getKey();
            MapOverlay marker = entry.getValue();

            if (marker != null) {
                this.mapComponent.removeAreaMarker(marker.getProductMarker().getTrip());
            }
            if (key != null) {
                liveMarkers.remove(key);
            }
        }
        // If the screen reports a journey flyout, it is cleared together with the markers, and the
        // historic panel is hidden as well.
        TalnolorDataTypes.FlyoutType type = mapScreen.showTutorial();
        if (type == TalnolorDataTypes.FlyoutType.JOURNEY) {
            mapScreen.setFlyout((MapFlyoutContent) null);
        }
        if (historicPanel != null) {
            historicPanel.hide();
        }
    }

    public boolean getLiveMapActive() {
        return liveMapActive;
    }

    /**
     * Only persists the choice, and only with persistent settings; it neither changes
     * liveMapActive nor starts or stops the loops.
     */
    public void setFilterEnabled(boolean enabled) {
        if (mapScreen.getMapConfig().isSaveSettingsPersistent()) {
            filterSettings.persistLiveMapEnabled(enabled);
        }
    }

    /**
     * Gate first: when either filter kind is enabled in config, at least one filter must be set or
     * the result is false. Past the gate, explicit activation wins; otherwise it is true only with
     * an enabled live map config, no live map button, and every enabled filter kind set. Example:
     * with a button configured, it is true only while liveMapActive.
     */
    final boolean shouldShowLiveMap() {
        if (!(!filterState.isJourneyFilterEnabled() && !filterState.isConnectionFilterEnabled()
                || filterState.hasJourney() || filterState.hasConnection())) {
            return false;
        }

        LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();
        return (liveMap != null &&
                liveMap.isEnabled() &&
                !liveMap.getLivemapButton() &&
                (!filterState.isConnectionFilterEnabled() || filterState.hasConnection()) &&
                (!filterState.isJourneyFilterEnabled() || filterState.hasJourney()) &&
                !liveMapActive) || liveMapActive;
    }

    /**
     * Restarts both loops, since each controller stops its previous thread first, and shows the
     * historic menu action only when config enables historic mode.
     */
    private void startUpdates() {
        fetchController.start();
        updateController.start();
        LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();
        if (liveMap != null && liveMap.getHistoricMode()) {
            historicMenuAction.setVisible(true);
        }
    }

    private void stopUpdates() {
        fetchController.stop();
        updateController.stop();
        historicMenuAction.setVisible(false);
    }

    /**
     * The network layer is added only when enabled in settings and the screen is resumed; in every
     * other case it is hidden.
     */
    private void updateNetworkLayer(boolean resumed) {
        if (networkLayer != null) {
            if (filterSettings.isNetworkLayerEnabled() && resumed) {
                mapScreen.addMapTarget(networkLayer);
            } else {
                mapScreen.hideRoute(networkLayer);
            }
        }
    }

    @Override
    public void onChanged() {
        // Saves settings when persistent, then syncs the network layer's active flag and
        // visibility with the setting, without checking whether the screen is resumed.
        if (mapScreen.getMapConfig().isSaveSettingsPersistent()) {
            filterSettings.saveSettings(activity.getContext());
        }
        if (networkLayer != null) {
            if (filterSettings.isNetworkLayerEnabled()) {
                networkLayer.setActive(true);
                mapScreen.addMapTarget(networkLayer);
            } else {
                networkLayer.setActive(false);
                mapScreen.hideRoute(networkLayer);
            }
        }
    }


    /**
     * The panel is created on first use; only while it is visible does its active state choose
     * between hiding and showing it, otherwise nothing happens.
     */
    private void toggleHistoricPanel() {
        if (historicPanel == null) {
            historicPanel = new HistoricPlaybackController(activity, mapScreen, this);
        }
        if (historicPanel.isVisible()) {
            if (historicPanel.isActive()) {
                historicPanel.hide();
            } else {
                historicPanel.show();
            }
        }
    }

    /**
     * Background loop that, on each pass, recomputes every shown marker's position for the request
     * time and posts either a move or a clear task to the main thread, then sleeps for a
     * zoom-dependent interval.
     */
    class MarkerUpdater implements Runnable {
        final LiveMapManager manager = LiveMapManager.this;
        private volatile boolean stopped;

        private MarkerUpdater() {
        }

        @Override
        public void run() {
            while (!stopped) {
                if (positions != null && positions.length >= 2) {
                    // Viewport box from the two corner points, in integer E6 degrees.
                    final int minLat = Math.min(positions[0].getLatitudeE6(), positions[1].getLatitudeE6());
                    final int maxLat = Math.max(positions[0].getLatitudeE6(), positions[1].getLatitudeE6());
                    final int minLon = Math.min(positions[0].getLongitudeE6(), positions[1].getLongitudeE6());
                    final int maxLon = Math.max(positions[0].getLongitudeE6(), positions[1].getLongitudeE6());

                    final long reqTimeMs = (requestTime != null ? requestTime : new TalnolorDateTime()).getMillis();

                    // One-element array the trip search writes an index into; it is shared across
                    // trips, and the value after each search goes to the update task.
                    int[] idx = {0};
                    // stopped is checked per entry, so a stop aborts a pass midway.
                    for (Iterator<Map.Entry<String, MapOverlay>> overlays = liveMarkers.entrySet().iterator(); overlays.hasNext() && !stopped; ) {
                        Map.Entry<String, MapOverlay> pair = overlays.next();
                        String key = pair.getKey();
                        MapOverlay marker = pair.getValue();

                        if (marker == null)
                            continue;

                        MatchedJourney trip = marker.getProductMarker().getTrip();

                        if (key == null)
                            continue;

                        // update the marker's location
                        LiveMapProduct liveMapProduct = marker.getProductMarker().getProduct();

                        GeoPoint pos = trip.search(reqTimeMs, idx, true);
                        int index = idx[0];

                        // make sure that this stop is located within the current viewport!
                        if (shouldShowLiveMap() && pos != null &&
                                pos.getLongitudeE6() >= minLon && pos.getLongitudeE6() <= maxLon &&
                                pos.getLatitudeE6() >= minLat && pos.getLatitudeE6() <= maxLat && (liveMapProduct == null || liveMapProduct.getEnabled())) {
                            final MapOverlay m = marker;
                            uiHandler.post(new UpdateStopMarkerTask(this, m, pos, index, trip));
                        } else {
                            uiHandler.post(new ClearStopMarkerTask(this, trip, key));
                        }
                    }
                }

                // From zoom 12 up the interval is 100 ms; below, it is 1000 ms plus 250 ms per
                // level under 11, divided by refreshFactor. Example: zoom 5 with factor 1 gives
                // (6*250+1000)/1 = 2500 ms; zoom 0 with factor 2 gives 3750/2 = 1875 ms.
                long throttleMs = 100L;
                int zoom = (int) zoomLevel;
                if (zoom < 12) {
                    throttleMs = ((11 - Math.min(11, zoom)) * 250 + 1000) / refreshFactor;
                }

                // stop() sets the flag without notifying, so a sleeping loop exits once its wait
                // ends or wake notifies it; checking the flag under the lock avoids a further wait
                // after a stop.
                try {
                    synchronized (this) {
                        if (!stopped)
                            wait(throttleMs);
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }

        public void start() {
            new Thread(this).start();
        }

        public void stop() {
            stopped = true;
        }
    }

    /**
     * Keeps the shown markers up to date by periodically updating their positions.
     */
    class UpdaterController {
        private volatile MarkerUpdater updateThread;

        private UpdaterController() {
        }

        public void start() {
            // Stopping the previous updater first keeps one loop per controller running.
            stop();

            updateThread = new MarkerUpdater();
            updateThread.start();
        }

        public void stop() {
            if (updateThread != null) {
                // updateThread keeps pointing at the stopped loop afterwards.
                synchronized (updateThread) {
                    updateThread.stop();
                }
            }
        }

        /**
         * Cuts the current wait short so a pass runs at once; before the first start it starts the
         * loop instead.
         */
        public void wake() {
            if (updateThread != null) {
                synchronized (updateThread) {
                    updateThread.notify();
                }
            } else {
                start();
            }
        }
    }

    /**
     * Background loop that queries journeys for the area, diffs the result against liveMarkers by
     * key, posts add, restyle and remove tasks to the main thread, then wakes the updater and
     * sleeps.
     */
    class LiveDataFetcher implements Runnable {
        final LiveMapManager manager = LiveMapManager.this;
        private volatile boolean stopped;
        private volatile boolean wakeRequested;

        private LiveDataFetcher() {
        }

        @Override
        public void run() {
            while (!stopped) {
                if (positions != null && positions.length >= 2) {
                    BoundingBox bbox = null;
                    // With a filter set, the config's maximum bounding box, or else its regular
                    // box, replaces the viewport so trains outside the view are included.
                    if (filterState.hasAnyFilter()) {
                        MapConfig mc = LiveMapManager.this.mapScreen.getMapConfig();
                        if (mc != null && mc.getBoundingBoxMax() != null) {
                            bbox = mc.getBoundingBoxMax();
                        }

                        if (bbox == null && mc != null && mc.getBoundingBox() != null) {
                            bbox = mc.getBoundingBox();
                        }
                    }

                    int minLat = bbox != null ? bbox.getMinLatitude() : Math.min(positions[0].getLatitudeE6(), positions[1].getLatitudeE6());
                    int maxLat = bbox != null ? bbox.getMaxLatitude() : Math.max(positions[0].getLatitudeE6(), positions[1].getLatitudeE6());
                    int minLon = bbox != null ? bbox.getMinLongitude() : Math.min(positions[0].getLongitudeE6(), positions[1].getLongitudeE6());
                    int maxLon = bbox != null ? bbox.getMaxLongitude() : Math.max(positions[0].getLongitudeE6(), positions[1].getLongitudeE6());

                    final long reqTimeMs = (requestTime != null ? requestTime : new TalnolorDateTime()).getMillis();

                    TrainSearchRequest req = new TrainSearchRequest();
                    req.setViewport(minLon, maxLon, minLat, maxLat);
                    req.setMaxDuration(256);
                    req.setTime(requestTime);
                    req.setMaxResults(refreshFactor * 30000);
                    req.setMaxChanges(refreshFactor * 5000);

                    // Without a filter the product field is the intersection of the selected
                    // products and those allowed at the current zoom; a zero mask shows a hint,
                    // but the request is still sent.
                    if (!filterState.hasAnyFilter()) {
                        int bitmask = filterSettings.getProductBits() & filterSettings.getProductBitsForZoom(zoomLevel);
                        if (0 == bitmask) {
                            mapScreen.setActionBarOptions(R.string.haf_error_livemap_check_filter);
                        }
                        req.setProductsField(StringTools.toReversedBinaryString(bitmask));
                    }
                    req.setPositionMode(filterSettings.getZugPosMode());
                    LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();
                    // A config that forces realtime-only trains wins over the user's setting for
                    // trains without realtime.
                    if (liveMap != null && liveMap.getForceOnlyTrainsWithRealtime()) {
                        req.setDirectOnly(true);
                    } else {
                        req.setDirectOnly(filterSettings.getTrinasWithoutRt() == LiveMapSettings.TrinasState.Deactivated);
                    }

                    filterState.applyTo(req);
                    applyStationFilter(req);
                    applyUicFilter(req);

                    // Being offline only changes the status message; the fetch is still attempted.
                    if (!AppUtils.isNetworkConnected(activity.getContext())) {
                        mapScreen.setActionBarOptions(R.string.haf_error_code_DEVICE_OFFLINE);
                    } else {
                        mapScreen.setStatusBarColor(R.string.haf_map_notification_livemap);
                    }

                    List<MatchedJourney> infos = TripRequestHelper.fetchJourneysByRequest(activity.getContext(), req, HttpTransportFactory.create(activity.getContext()), null);

                    if (!stopped && infos != null) {
                        // missing starts as a copy of every shown marker; each returned trip
                        // removes its key, and what remains is removed below. A null result skips
                        // the whole diff, so the markers stay as they are.
                        Map<String, MapOverlay> missing = new HashMap<>(liveMarkers);

                        for (MatchedJourney trip : infos) {
                            trip.setTime(reqTimeMs);

                            filterState.addTrain(trip, reqTimeMs);

                            // Breaking early leaves the unprocessed keys in missing, so their
                            // markers are removed below too.
                            if (stopped || !shouldShowLiveMap()) {
                                break;
                            }

                            String key = buildKey(trip);
                            missing.remove(key);

                            MapOverlay marker = liveMarkers.get(key);

                            boolean selected = (selectedKey != null && selectedKey.equals(key));

                            if (marker != null) {
                                marker.getProductMarker().setTrip(trip);

                                // The stored priority holds the icon cache key: 0 means the marker
                                // is never restyled; otherwise a changed key brings a new icon and
                                // the new key is stored.
                                int oldLevel = marker.getProductMarker().getPriority();

                                if (oldLevel != 0) {
                                    LiveMapProduct liveMapProduct = marker.getProductMarker().getProduct();
                                    int level = markerStyler.iconCacheKey(liveMapProduct, trip);

                                    if (oldLevel != level) {
                                        LiveMapIcons.IconResult result = markerStyler.resolveIcon(liveMapProduct, trip, false, filterState.hasConnection());
                                        if (result == null)
                                            continue;
                                        final MapOverlay m = marker;
                                        final boolean s = selected;

                                        int markerSize = activity.getContext().getResources().getDimensionPixelSize(R.dimen.haf_map_marker_livemap_diameter);
                                        // A resource icon is loaded at marker size, a ready bitmap
                                        // is scaled to it, and with neither the bitmap is null.
                                        Bitmap bitmap = result.resId != 0 ?
                                                DrawableUtils.loadScaledBitmap(activity.getContext(), result.resId, markerSize) :
                                                result.bitmap != null ? DrawableUtils.scaleBitmap(activity.getContext(), result.bitmap, markerSize) : null;

                                        // update icon if necessary
                                        uiHandler.post(new ApplyMarkerBitmapTask(this, m, s, bitmap));

                                        marker.getProductMarker().setPriority(level);
                                    }
                                }
                            } else {
                                LiveMapProduct liveMapProduct = markerStyler.findProduct(trip);
                                // New trips are skipped when their product is unknown or disabled,
                                // or when no icon resolves.
                                if (liveMapProduct == null || !liveMapProduct.getEnabled()) {
                                    continue;
                                }

                                LiveMapIcons.IconResult result = markerStyler.resolveIcon(liveMapProduct, trip, false, filterState.hasConnection());

                                if (result == null)
                                    continue;

                                ProductMarker newMarker = new ProductMarker(trip, result.resId, result.bitmap,
                                        de.talnolor.android.R.drawable.haf_linelivemaparrow, null,
                                        de.talnolor.android.R.drawable.haf_linelivemaparrow_selected,
                                        null, result.cacheKey, liveMapProduct);
                                final ProductMarker m = newMarker;
                                final boolean s = selected;
                                final String k = key;

                                // The new marker is only posted here; this loop does not put it
                                // into liveMarkers itself.
                                uiHandler.post(new AddStopMarkerTask(this, m, trip, s, k));
                            }
                        }

                        for (Iterator<Map.Entry<String, MapOverlay>> it = missing.entrySet().iterator(); it.hasNext() && !stopped; ) {
                            Map.Entry<String, MapOverlay> pair = it.next();
                            final String key = pair.getKey();
                            MapOverlay overlay = pair.getValue();
                            MatchedJourney trip = overlay.getProductMarker().getTrip();
                            uiHandler.post(new RemoveStopMarkerTask(this, trip, key));
                        }

                        // Zooms to the filtered route once trains were collected above, then wakes
                        // the updater so the new positions show without waiting.
                        filterState.showPendingRoute();
                        updateController.wake();
                    }
                }

                // wake() sets wakeRequested and the controller notifies: a waiting loop fetches at
                // once, and a loop busy fetching sleeps only 1000 ms instead of 10000 ms on its
                // next wait; the flag is then cleared.
                try {
                    synchronized (this) {
                        if (wakeRequested)
                            wait(1000);
                        else
                            wait(10000);
                    }
                } catch (InterruptedException ignored) {
                }

                wakeRequested = false;
            }
        }

        public void stop() {
            stopped = true;
        }

        public void wake() {
            wakeRequested = true;
        }

        private void applyStationFilter(TrainSearchRequest req) {
            Place locationItem = getEffectiveStationFilter();
            // The place's region is sent as a string; without a place the via station is cleared.
            req.setViaStation(locationItem != null ? "" + locationItem.getRegion() : null);
        }

        private void applyUicFilter(TrainSearchRequest req) {
            LiveMap map = LiveMapManager.this.mapScreen.getMapConfig().getLiveMap();
            if (map != null)
                req.setFilter(map.getUicFilter());
        }
    }

    class FetchController {
        private volatile LiveDataFetcher fetchThread;

        private FetchController() {
        }

        /**
         * Stopping first keeps one fetcher per controller running.
         */
        public void start() {
            stop();
            fetchThread = new LiveDataFetcher();
            new Thread(fetchThread).start();
        }

        public void stop() {
            if (fetchThread != null) {
                synchronized (fetchThread) {
                    fetchThread.stop();
                }
            }
            // With the reference cleared, a later wake() starts a fresh fetcher rather than
            // notifying the stopped one.
            fetchThread = null;
        }

        public void wake() {
            if (fetchThread != null) {
                synchronized (fetchThread) {
                    fetchThread.wake();
                    fetchThread.notify();
                }
            } else {
                start();
            }
        }
    }


    FetchController fetchController;
    UpdaterController updateController;

    /**
     * Called by the lifecycle listener when the screen resumes; the network layer is added again
     * only if enabled.
     */
    void resume() {
        refreshState();
        updateNetworkLayer(true);
    }

    void pause() {
        // Pause stops the loops but keeps the markers; only refreshState clears them.
        stopUpdates();
        updateNetworkLayer(false);
    }

    public void setUpdateRequested(boolean b) {
        // Fetches at once, since the station filter can depend on this flag; when the live map is
        // not explicitly active and the map is visible, refreshState re-evaluates
        // shouldShowLiveMap.
        this.updateRequested = b;
        fetchController.wake();
        if (!liveMapActive && mapScreen.isMapVisible()) {
            refreshState();
        }
    }

    public boolean getUpdateRequested() {
        return updateRequested;
    }

    public void setStationFilter(Place stationFilter) {
        this.stationFilter = stationFilter;
    }

    /**
     * An explicit station filter wins; otherwise the screen's selected location is used when
     * config enables station filtering, and, if that filter is a button, only while an update is
     * requested. Without a live map config there is no filter.
     */
    private Place getEffectiveStationFilter() {
        LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();
        if (liveMap != null) {
            Place locationItem = stationFilter;
            if (locationItem == null && liveMap.getStationFilter() &&
                    (!liveMap.getStationFilterAsButton() || getUpdateRequested())) {
                locationItem = mapScreen.getSelectedLocation();
            }
            return locationItem;
        } else {
            return null;
        }
    }

    public void setShowMarkers(boolean show) {
        this.showMarkers = show;
    }

    public void setSelectedJourney(Connection con) {
        selectedKey = buildKey(con);
    }

    public MapFollowController getLiveMapPainter() {
        return liveMapPainter;
    }


    /**
     * With immediately set, the fetcher is woken; otherwise the new time and factor are used from
     * the next scheduled fetch and updater pass.
     */
    public void setRequest(TalnolorDateTime requestTime, int refreshFactor, boolean immediately) {
        if (immediately) {
            fetchController.wake();
        }
        this.requestTime = requestTime;
        this.refreshFactor = refreshFactor;
    }

    /**
     * Icon state 0 below zoom 10 or without line numbers, 1 with line numbers from zoom 10, and 3
     * when both the screen config and the live map config also ask for the realtime hint. Example:
     * zoom 12 with numbers activated and no hint gives 1.
     */
    void applyMarkerStyle(MapOverlay overlay) {
        int state = 0;
        if (zoomLevel >= 10 && filterSettings.getLineNumberState() ==
                LiveMapSettings.LineNumberState.Activated) {
            state = 1;
            LiveMap liveMap = mapScreen.getMapConfig().getLiveMap();
            if (mapScreen.getMapConfig().isLiveMapDrawRealtimeHint() && liveMap != null && liveMap.getDrawRealtimeHint()) {
                state = 3;
            }
        }

        overlay.setIcon(state, activity.getContext());
    }


    public void setFilter(FullConnection con, Connection journey, AbstractMapLoader loader) {
        filterState.updateFilter(con, journey, loader);
    }

    /**
     * Visible only with a configured live map button, and hidden when both filter kinds are
     * enabled but neither filter is set.
     */
    public boolean isLiveMapButtonVisible() {
        MapConfig config = mapScreen.getMapConfig();
        return config != null && config.getLiveMap() != null && config.getLiveMap().getLivemapButton() &&
                (
                        !filterState.isConnectionFilterEnabled() || filterState.hasConnection() ||
                                !filterState.isJourneyFilterEnabled() || filterState.hasJourney()
                );
    }

    String buildKey(Connection con) {
        // The key joins the connection id and the journey handle id; the same key is used for
        // selection and for matching markers.
        return con.getId() + con.getJourneyHandle().getName();
    }

    /**
     * Turns one of 32 steps of 11.25 degrees into 90 minus that angle, wrapped into 0 to 360.
     * Examples: 0 gives 90, 8 gives 0, and 16 gives -90, which wraps to 270.
     */
    public float indexToDegrees(int i) {
        float angle = (float) i * 360 / 32;

        float result;
        result = (angle - 90) * -1;
        if (result < 0) {
            result = 360 + result;
        }

        if (result < 0) {
            result += 360;
        } else if (result > 360) {
            result -= 360;
        }
        return result;
    }
}
