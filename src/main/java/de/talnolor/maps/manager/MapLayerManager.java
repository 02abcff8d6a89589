/*
 * Keeps the mobility map's tile layers and marker overlay in step with the camera, the enabled
 * feature items and the selected indoor level. Map moves and feature changes call scheduleRefresh,
 * which debounces through a one-thread scheduler. The RefreshTask then restarts a LayerLoadThread,
 * which groups enabled quick selection items into key sets per haiti layer, and restarts an
 * OverlayLoader for markers. Both results are posted to the main looper, where LayerUpdateTask and
 * OverlayUpdateTask apply them. The running flag and listener registration follow the map's PAUSE
 * and RESUME events, and refreshes happen only while the mobility map config is enabled.
 */
package de.talnolor.maps.manager;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.maps.pojo.IndoorLevel;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.label.NoOpMapEventListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MapSettings;
import de.talnolor.maps.overlay2.MarkerSource;
import de.talnolor.maps.overlay2.OverlayLoader;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay4.HaitiTileLayer;
import de.talnolor.maps.overlay4.TrafficOverlay;
import de.talnolor.maps.pojo.HaitiLayer;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.maps.screen.MapSettingsPage;
import de.talnolor.maps.screen.MobilityMapSettingsTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MapLayerManager {
    BasicMapScreen mapScreen;
    AppAccessor app;
    AbstractMapLoader mapOverlay;

    private MapConfig mapConfig;

    private MapSettings mapController;
    private TrafficOverlay locationLayer;
    private OverlayLoader.OverlayLoadListener loadListener;
    private LayerEventListener eventListener;
    /**
     * A single thread, so debounced RefreshTasks run one after another, off the main thread.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * The refresh not yet run. scheduleRefresh cancels and replaces it, and the task clears it
     * when it runs.
     */
    private ScheduledFuture pendingUpdate;
    private Thread layerThread;
    private OverlayLoader pollLoader;

    /**
     * Set by RESUME and cleared by PAUSE. Before the first RESUME, scheduleRefresh does nothing.
     */
    private boolean running;
    /**
     * Indoor level handed to each new OverlayLoader as its filter. It may be null.
     */
    private IndoorLevel dataSelection;

    /**
     * Tile layers keyed by haiti layer id and reused across refreshes. LayerUpdateTask fills it on
     * the main thread; LayerLoadThread reads it to empty stale layers.
     */
    Map<String, HaitiTileLayer> layersById;

    /**
     * Posts marker results to the main looper, so OverlayUpdateTask swaps the overlay there.
     */
    class LoadResultListener implements OverlayLoader.OverlayLoadListener {
        final MapLayerManager manager = MapLayerManager.this;


        @Override
        public void onItemsLoaded(Vector<MapMarker> results) {
            new Handler(Looper.getMainLooper()).post(new OverlayUpdateTask(this, results));
        }

        @Override
        public void onLoadFailed() {

        }
    }

    /**
     * Computes, off the main thread, which layer keys each haiti layer should show for the current
     * zoom and enabled items, then posts the result to the main thread.
     */
    class LayerLoadThread extends Thread {
        final MapLayerManager manager = MapLayerManager.this;

        @Override
        public void run() {
            if (!isEnabled()) {
                return;
            }

            // Locks on the LayerLoadThread class, so an interrupted older thread and its
            // replacement never compute at the same time.
            synchronized (getClass()) {
                Map<String, LayerGroup> targetLayers = new HashMap<>();

                for (QuickSelectionGroup selections : mapConfig.getMobilityMap().getQuickSelectionGroup()) {
                    for (QuickSelectionItem selection : selections.getQuickSelectionItem()) {
                        // An item counts only if it has both a haiti and a layer reference, is
                        // enabled, and its haiti layer's max zoom is unset or at least the current
                        // zoom. For example, max zoom 14 at zoom 15 is skipped.
                        if (selection.getHaitiRef() != null && selection.getLayerRef() != null &&
                                (selection.getHaitiRef().getMaxZoomlevel() == null
                                        || selection.getHaitiRef().getMaxZoomlevel() >= mapController.getZoom()) &&
                                mapController.isItemEnabled(selection)) {
                            // Items that share a haiti layer id merge into one group. Two items
                            // with keys a and b on layer X give X -> {a, b}.
                            LayerGroup layerGroup =
                                    targetLayers.get(selection.getHaitiRef().getId());
                            if (layerGroup == null) {
                                layerGroup = new LayerGroup(new HashSet<String>(), selection.getHaitiRef());
                            }

                            layerGroup.layerKeys.add(selection.getLayerRef().getHaitiKey());
                            targetLayers.put(selection.getHaitiRef().getId(), layerGroup);
                        }
                    }
                }

                // A newer refresh interrupts this thread. Returning here keeps its stale result
                // from emptying layers or reaching the main thread.
                if (isInterrupted())
                    return;

                // remove all layers that were not altered and might be still visible
                for (Map.Entry<String, HaitiTileLayer> entry : layersById.entrySet()) {
                    if (!targetLayers.containsKey(entry.getKey())) {
                        // Layers are emptied rather than removed from the cache or the map, so a
                        // later refresh can refill the same instance.
                        entry.getValue().setLayers(new HashSet<String>());
                    }
                }

                // hand over to main thread
                new Handler(Looper.getMainLooper()).post(new LayerUpdateTask(this, targetLayers));
            }
        }
    }

    /**
     * The keys to show on one haiti layer, plus the layer config used when a tile layer must be
     * created for it.
     */
    class LayerGroup {
        Set<String> layerKeys;
        HaitiLayer haitiLayer;

        LayerGroup(Set<String> layerKeys, HaitiLayer haitiLayer) {
            this.layerKeys = layerKeys;
            this.haitiLayer = haitiLayer;
        }
    }

    /**
     * Runs on the scheduler thread after the debounce delay. It interrupts the previous layer
     * thread and marker loader and starts fresh ones for the current state.
     */
    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            if (layerThread != null) {
                layerThread.interrupt();
            }
            layerThread = new LayerLoadThread();
            layerThread.start();

            if (pollLoader != null) {
                pollLoader.interrupt();
            }
            pollLoader = new OverlayLoader(app.getContext(),
                    new LoadResultListener(), mapConfig, mapController);
            // The filter is whatever updateData last stored. The listener from setLoadListener is
            // added beside LoadResultListener.
            pollLoader.setFilter(dataSelection);
            pollLoader.addListener(loadListener);
            // The loading hint appears only when prepareRequests reports that there are requests
            // to run.
            if (pollLoader.prepareRequests()) {
                mapScreen.postHint(R.string.haf_map_notification_loading, pollLoader);
            }
            // Cleared so the next scheduleRefresh has nothing left to cancel.
            pendingUpdate = null;
        }
    }

    /**
     * Listeners and the location layer are created only when the mobility map is enabled at
     * construction time. The cache and the event listener are always created.
     */
    public MapLayerManager(AppAccessor app, MapConfig config, BasicMapScreen activity,
                           MapSettings controller) {
        this.app = app;
        this.mapScreen = activity;
        this.mapConfig = config;
        this.mapController = controller;

        layersById = new HashMap<>();
        eventListener = new LayerEventListener();

        if (isEnabled()) {
            registerListeners();
            locationLayer = new TrafficOverlay(app.getContext(), controller, activity);
        }

        initMapState();
    }

    private void initMapState() {
        // Saved feature selections are loaded only when the screen's config asks for persistent
        // settings.
        if (mapScreen.getMapConfig().isSaveSettingsPersistent()) {
            mapController.loadFeatureList();
        }
    }

    public MapConfig getMapConfig() {
        return mapConfig;
    }

    public MapSettings getMapController() {
        return mapController;
    }

    /**
     * Offers one mobility settings tab, and only when the map is enabled and either a settings
     * screen or a button bar shortcut is configured. Otherwise it returns an empty list.
     */
    private class LayerProvider implements MarkerSource {

        @Override
        public List<MapSettingsPage> getItems() {
            List<MapSettingsPage> list = new ArrayList<>();
            if (hasItems() && (mapConfig.isSettingsScreenEnabled() ||
                    mapConfig.isSettingsButtonBarShortcut())) {
                list.add(new MobilityMapSettingsTab(app, mapScreen, mapConfig, mapController));
            }
            return list;
        }

        @Override
        public boolean hasItems() {
            return isEnabled();
        }
    }

    /**
     * A single instance handles map movement, taps, lifecycle and feature changes. It is
     * registered with the screen in registerListeners and with the settings on RESUME.
     */
    private class LayerEventListener extends NoOpMapEventListener implements MapSettings.FeatureChangeListener, MapDataListener {

        @Override
        public void onMapMoved(MapElement event) {
            super.onMapMoved(event);

            // Zoom is truncated to int, so 14.7 becomes 14. That is the value the zoom checks in
            // LayerLoadThread and onMapTapped compare against.
            mapController.setZoom((int) event.getZoom());
            mapController.setVisibleBounds(event.getPoints());

            scheduleRefresh();
        }

        @Override
        public void onMapTapped(MapPoint location) {
            super.onMapTapped(location);

            // Shows a zoom hint when some enabled item has products or POI categories but no
            // enabled item is visible at the current zoom.
            boolean hasProducts = false;
            boolean hasZoom = false;

            for (QuickSelectionGroup group : mapConfig.getMobilityMap().getQuickSelectionGroup()) {
                for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                    // An item has products when its product mask is non-null and non-zero, or its
                    // POI category is non-null and non-empty.
                    hasProducts |= item.getLayerRef() != null &&
                            mapController.isItemEnabled(item) &&
                            ((item.getLayerRef().getProductMask() != null &&
                                    item.getLayerRef().getProductMask() != 0) ||
                                    (item.getLayerRef().getPoiCategory() != null &&
                                            !item.getLayerRef().getPoiCategory().isEmpty()));

                    // Checked over all enabled items, not only those with products. A min zoom of
                    // 16 at zoom 14 leaves the item out.
                    if (item.getLayerRef() != null && mapController.isItemEnabled(item))
                        hasZoom |= item.getLayerRef().getMinZoomlevel() == null ||
                                item.getLayerRef().getMinZoomlevel() <= mapController.getZoom();
                }
            }


            // The app option MAP_HIDE_ZOOM_TO_SELECT, false by default, suppresses the hint.
            if (hasProducts && !hasZoom
                    && !AppConfig.getInstance().getBooleanOption("MAP_HIDE_ZOOM_TO_SELECT", false))
                mapScreen.setActionBarOptions(R.string.haf_map_notification_zoom_to_select);
        }


        @Override
        public void onMapDataChanged(MapLifecycle event) {
            // PAUSE hides every tile layer and the location layer, stops feature-change callbacks
            // and interrupts the running loaders. Clearing running turns scheduleRefresh into a
            // no-op until RESUME.
            if (event.getEvent() == MapLifecycle.Event.PAUSE) {
                running = false;
                for (HaitiTileLayer layer : layersById.values()) {
                    mapScreen.hideRoute(layer);
                }
                mapScreen.hideRoute(locationLayer);
                mapController.removeListener(eventListener);

                if (layerThread != null) {
                    layerThread.interrupt();
                }
                if (pollLoader != null) {
                    pollLoader.interrupt();
                }
            } else if (event.getEvent() == MapLifecycle.Event.RESUME) {
                // RESUME re-adds the cached tile layers as they are. It schedules no refresh
                // itself.
                running = true;
                mapController.addListener(eventListener);
                mapScreen.addMapTarget(locationLayer);
                for (HaitiTileLayer layer : layersById.values()) {
                    mapScreen.addMapTarget(layer);
                }
            }
        }

        @Override
        public void onFeatureChanged(String featureId) {
            scheduleRefresh();
        }
    }

    /**
     * Called only from the constructor, and only when the map is enabled.
     */
    private void registerListeners() {
        mapScreen.addMarkerSource(new MapLayerManager.LayerProvider());
        mapScreen.addMapDataListener((MapDataListener) eventListener);
        mapScreen.addMapEventListener((MapEventListener) eventListener);
    }

    /**
     * True only for a present mobility map whose enabled flag is non-null and true. A null flag
     * counts as disabled.
     */
    public boolean isEnabled() {
        return mapConfig.getMobilityMap() != null &&
                mapConfig.getMobilityMap().getEnabled() != null &&
                mapConfig.getMobilityMap().getEnabled();
    }

    /**
     * Each call within 100 ms cancels the pending task, so a burst of map moves yields one refresh
     * 100 ms after the last. cancel(true) may interrupt a task that has already started on the
     * scheduler thread.
     */
    public void scheduleRefresh() {
        if (isEnabled() && running) {
            if (pendingUpdate != null) {
                pendingUpdate.cancel(true);
            }

            pendingUpdate = scheduler.schedule(new RefreshTask(), 100, TimeUnit.MILLISECONDS);
        }
    }

    public void setLoadListener(OverlayLoader.OverlayLoadListener listener) {
        loadListener = listener;
    }

    /**
     * Stores the new indoor level and reports whether it differs by id from the old one. Null to
     * null gives false, null to X gives true, and X to another level with the same id gives false.
     * It does not schedule a refresh; the filter takes effect at the next RefreshTask.
     */
    public boolean updateData(IndoorLevel detail) {
        boolean updated;
        if (detail != null) {
            updated = dataSelection == null || !detail.getId().equals(dataSelection.getId());
        } else {
            updated = dataSelection != null;
        }

        dataSelection = detail;

        return updated;
    }
}
