/*
 * Hosts a MapView inside a fragment and drives it through the MapControl interface: markers, trip
 * markers, routes and tile layers can be added before the view exists and are then queued in
 * pending maps. After the first global layout, initializeMap moves everything from the pending
 * maps into the attached ones and applies any stored camera request. Place markers are shared per
 * key and counted, so several loaders can show one place. Redraw requests are merged on a
 * one-thread scheduler with a 250 ms delay. onPause saves the camera to a bundle, onResume
 * reapplies it and re-adds layers, and onDestroy releases everything back into the pending maps.
 */
package de.talnolor.maps.component.map;

import de.talnolor.maps.tiles.source.TileSource;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.MapType;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.RouteOverlay;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.component.ZIndexAllocator;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.TripOverlay;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.maps.overlay5.PolylineStyles;
import de.talnolor.maps.overlay6.AreaOverlay;
import de.talnolor.maps.overlay6.BaseMarker;
import de.talnolor.maps.overlay6.MultiLocationMarker;
import de.talnolor.maps.overlay6.PositionMarker;
import de.talnolor.maps.overlay6.Releasable;
import de.talnolor.maps.overlay.LocationOverlay;
import de.talnolor.maps.overlay.MapItem;
import de.talnolor.maps.overlay.TileOverlay;
import de.talnolor.maps.tilecache.TileLayer;
import de.talnolor.maps.tilecache.TileProvider;
import de.talnolor.maps.tiles.source.ProviderTileSource;
import de.talnolor.maps.tiles.ItemSelectionListener;
import de.talnolor.maps.tiles.ItemTapListener;
import de.talnolor.maps.tiles.LocationLongPressListener;
import de.talnolor.maps.tiles.LocationSelectionListener;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.tiles.MapViewport;
import de.talnolor.maps.tiles.ViewChangeListener;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.maps.overlay.mapview.ConfiguredMapElement;
import de.talnolor.maps.overlay.mapview.FittedMapElement;
import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.view.MapView;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.FragmentTracker;
import de.talnolor.utils.MapBubbleRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MapLayer extends androidx.fragment.app.Fragment implements MapControl {

    /**
     * Single thread that only runs delayed RedrawTask instances. onDestroy shuts it down and
     * onCreate replaces it.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Hands out the ordering value that addRoute stores with setRotation on each route overlay.
     * removeRoute gives that value back with release, so the two calls must stay paired.
     */
    private final ZIndexAllocator zIndexAllocator = new ZIndexAllocator(1000.0f);

    /**
     * Stays null before onCreateView and after onDestroy; most add and remove methods branch on it
     * to decide between queueing and attaching.
     */
    MapView mapView;
    MapViewport viewport;
    private MapEventListener eventListener;
    private LocationOverlay screenOverlay;
    private boolean interactionEnabled = true;
    private boolean gestureActive = false;
    private boolean rotationEnabled = false;
    private boolean overlayVisible = true;
    private MapType mapType = MapType.NORMAL;
    /**
     * Place markers keyed by getMarkerKey. Each key normally sits in only one of these two maps:
     * initializeMap moves pending into attached, and releaseAll moves attached back into pending.
     */
    private Map<String, BaseMarker> attachedMarkers = new HashMap<>();
    private Map<String, BaseMarker> pendingMarkers = new HashMap<>();
    /**
     * Trip markers keyed by trip id followed by line name; unlike place markers they are not
     * counted.
     */
    private Map<String, BaseMarker> attachedProductMarkers = new HashMap<>();
    private Map<String, BaseMarker> pendingProductMarkers = new HashMap<>();
    /**
     * Routes are keyed by the caller's RouteOverlay object, so lookups depend on that class's
     * equals and hashCode.
     */
    private Map<RouteOverlay, AreaOverlay> attachedRoutes = new HashMap<>();
    private Map<RouteOverlay, AreaOverlay> pendingRoutes = new HashMap<>();
    /**
     * Copies of each loader's marker and route lists as they were when added, so deferRemoval
     * removes exactly what addGeoItem added.
     */
    private Map<AbstractMapLoader, List<MapMarker>> markersByLayer = new HashMap<>();
    private Map<AbstractMapLoader, List<RouteOverlay>> routesByLayer = new HashMap<>();
    /**
     * Most recent location lookup started by moveCamera; it is cancelled before a new one starts,
     * so only the latest request can move the camera.
     */
    private CancellableTask locationRequest;
    private List<MapScreenApi> pendingLayers = new LinkedList<>();
    /**
     * A layer stays in this map while hidden by setScreenApi; only removeScreenApi takes it out.
     */
    private Map<MapScreenApi, TileOverlay> tileOverlays = new HashMap<>();
    /**
     * Filled by releaseAll and emptied by onResume after it re-adds each layer.
     */
    private List<MapScreenApi> layersToRestore = new LinkedList<>();
    private Context context;
    private MapConfig config;
    /**
     * Last non-empty bundle from onPause. It is reapplied on every onResume and once more in
     * initializeMap.
     */
    private Bundle savedState;
    /**
     * Becomes true in initializeMap and false in onDestroy. Until it is true, showMapElement only
     * stores the request.
     */
    private volatile boolean mapReady;
    /**
     * Latest camera request made before the map was ready. saveState prefers its position and zoom
     * over the live camera.
     */
    ConfiguredMapElement pendingMapElement;
    /**
     * The padding values are kept even without a view, so saveState can write them and
     * restoreState can reapply them.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Non-null while a redraw is queued. RedrawTask resets it, so every scheduleRedraw call in
     * that 250 ms window is merged into one invalidate.
     */
    private ScheduledFuture scheduledRedraw;

    /**
     * The given context, not getContext(), is used later to build the view, icons and tile
     * sources, so it must outlive the fragment's attachment.
     */
    public MapLayer(Context context, MapConfig config) {
        this.context = context;
        this.config = config;
        FragmentTracker.getInstance().trackFragment(this);
    }

    @Override
    public void setIndoorEnabled(boolean hideLocationRequests) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate only replaces a scheduler that a previous onDestroy has shut down.
        super.onCreate(savedInstanceState);
        // onDestroy shuts the redraw thread down; a fragment added again gets a new one.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // only instantiate the map on the first creation of this fragment
        if (mapView == null) {
            // The view is built only once and reused on later view creations, so the listeners
            // below are registered a single time.
            mapView = new MapView(context);

            // initialize the map once the first layout is complete
            // (restoring location/zoom, push pending markers/routes, ...)
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener());

            // The viewport supplies the rotation and the matrix used by getVisibleBounds, and it
            // is shared with every TileOverlay.
            viewport = mapView.getViewport();

            // Camera changes are forwarded to the event listener as onMapMoved; small moves are
            // filtered in MapViewChangeListener.
            mapView.setOnCameraChangeListener(new MapViewChangeListener());

            // One listener object serves both the tap callback and the long-press callback.
            LocationEventListener locationEventListener = new LocationEventListener();
            mapView.setOnMapClickListener(locationEventListener);
            mapView.setOnMapLongClickListener(locationEventListener);

            // One listener handles both marker taps and info-window taps.
            ItemEventListener itemEventListener = new ItemEventListener();
            mapView.setOnMarkerClickListener(itemEventListener);
            mapView.setOnInfoWindowClickListener(itemEventListener);
        }
        return mapView;
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        // Without a view these calls do nothing and the value is not kept for later.
        if (mapView != null) {
            mapView.setEnabled(enabled);
        }
    }

    @Override
    public void setPannable(boolean pannable) {
        if (mapView != null) {
            mapView.setPannable(pannable);
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        if (mapView != null) {
            mapView.setZoomable(zoomable);
        }
    }

    @Override
    public boolean hasLocationFlyout() {
        return false;
    }

    @Override
    public int getPlayServicesStatus() {
        return 0;
    }

    @Override
    public androidx.fragment.app.Fragment getHostActivity() {
        // Returns the fragment itself, so callers can add it to their own layout.
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-adds the layers that releaseAll saved during an earlier teardown, then empties the
        // list so they are added only once.
        if (layersToRestore.size() > 0) {
            for (MapScreenApi api : layersToRestore) {
                addScreenApi(api);
            }
            layersToRestore.clear();
        }
        // Reapplies the last saved camera on each resume. restoreState returns early while there
        // is no view.
        if (savedState != null) {
            restoreState(savedState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty bundle (no view, or no center yet) does not overwrite an earlier good state.
        Bundle b = saveState(false);
        if (b != null && !b.isEmpty()) {
            savedState = b;
        }
    }

    @Override
    public void onDestroy() {
        // Calling releaseAll with true keeps markers and routes in the pending maps and layers in
        // layersToRestore, so a fragment created again can attach them.
        releaseAll(true);
        if (mapView != null) {
            mapView.setOnCameraChangeListener(null);
        }
        super.onDestroy();
        mapView = null;
        mapReady = false;
        // shutdownNow cancels any queued redraw. scheduledRedraw is cleared here because its task
        // will not run, and until onCreate builds a new scheduler, scheduleRedraw does nothing.
        scheduler.shutdownNow();
        scheduledRedraw = null;
    }

    // region MODULE CAPABILITIES

    @Override
    public void enableMediaOverlay() {
    }

    @Override
    public void recenterOnCameraPosition() {
        // Rotation is reset first, and the current center and zoom are then sent back through
        // showMapElement together with the visible bounds.
        viewport.resetRotation();
        ConfiguredMapElement element = new ConfiguredMapElement(mapView.getCenter(), new MapOptions().setZoom(mapView.getZoomLevel()).setMinZoom(0.0f).setMaxZoom(0.0f).setTrafficEnabled(true).setPolygons(getVisibleBounds()));
        showMapElement(element);
    }

    /**
     * Projects the four view corners to geo points and returns a two-element box of {min
     * latitude/longitude, max latitude/longitude}. Returns null when there is no view or when any
     * step throws.
     */
    private GeoPoint[] getVisibleBounds() {
        if (mapView == null) {
            return null;
        }
        try {
            MapProjection projection = mapView.getProjection();
            Point northWest = new Point(0, 0);
            Point southWest = new Point(0, mapView.getHeight());
            Point northEast = new Point(mapView.getWidth(), 0);
            Point southEast = new Point(mapView.getWidth(), mapView.getHeight());

            // The corners are packed as x,y pairs in the order NW, SW, SE, NE, which is the layout
            // that Matrix.mapPoints expects.
            float[] pointBuffer = new float[8];
            pointBuffer[0] = northWest.x;
            pointBuffer[1] = northWest.y;
            pointBuffer[2] = southWest.x;
            pointBuffer[3] = southWest.y;
            pointBuffer[4] = southEast.x;
            pointBuffer[5] = southEast.y;
            pointBuffer[6] = northEast.x;
            pointBuffer[7] = northEast.y;

            // The viewport's matrix is copied, so the changes below leave the viewport unchanged.
            Matrix m = new Matrix(viewport.getMatrix());
            m.setScale(1.0f, 1.0f, 0, 0);
            m.mapPoints(pointBuffer);

            // g1 to g4 are the NW, NE, SE and SW corners, read back from the mapped buffer.
            GeoPoint g1 = projection.fromScreenPoint(pointBuffer[0], pointBuffer[1]);
            GeoPoint g2 = projection.fromScreenPoint(pointBuffer[6], pointBuffer[7]);
            GeoPoint g3 = projection.fromScreenPoint(pointBuffer[4], pointBuffer[5]);
            GeoPoint g4 = projection.fromScreenPoint(pointBuffer[2], pointBuffer[3]);

            // The extremes are taken over all four corners because a rotated view can put any
            // corner furthest out. For example, corner latitudes 52.6, 52.6, 52.4 and 52.4 give
            // minLat 52.4 and maxLat 52.6.
            double minLat = Math.min(Math.min(Math.min(g1.getLatitude(), g2.getLatitude()), g3.getLatitude()), g4.getLatitude());
            double maxLat = Math.max(Math.max(Math.max(g1.getLatitude(), g2.getLatitude()), g3.getLatitude()), g4.getLatitude());
            double minLon = Math.min(Math.min(Math.min(g1.getLongitude(), g2.getLongitude()), g3.getLongitude()), g4.getLongitude());
            double maxLon = Math.max(Math.max(Math.max(g1.getLongitude(), g2.getLongitude()), g3.getLongitude()), g4.getLongitude());

            return new GeoPoint[]{new GeoPoint(minLat, minLon), new GeoPoint(maxLat, maxLon)};
        } catch (Exception e) {
            return null;
        }
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        // The flag is kept so isScrollEnabled can report it; initializeMap overwrites it from the
        // config.
        this.rotationEnabled = rotationEnabled;
        if (mapView != null) {
            mapView.setRotationEnabled(rotationEnabled);
        }
    }

    @Override
    public boolean isScrollEnabled() {
        return rotationEnabled;
    }

    public void clearGestureActive(boolean gestureActive) {
        this.gestureActive = false;
    }

    @Override
    public boolean isZoomEnabled() {
        // Reports gestureActive, which in this class only clearGestureActive writes.
        return gestureActive;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        // Stored for isTrafficEnabled to report back; nothing else in this class reads it.
        this.interactionEnabled = enabled;
    }

    @Override
    public boolean isTrafficEnabled() {
        return interactionEnabled;
    }

    @Override
    public void setMapType(MapType mapType) {
        if (mapView != null) {
            // EMPTY hides the base tile layer and every other type shows it again. postInvalidate
            // works from any thread.
            if (mapType == MapType.EMPTY) {
                mapView.getOverlayManager().getBaseLayer().setVisible(false);
            } else {
                mapView.getOverlayManager().getBaseLayer().setVisible(true);
            }
            mapView.postInvalidate();
        }
        // The type is stored even without a view, and initializeMap calls setMapType with it once
        // the map exists.
        this.mapType = mapType;
    }
    // endregion

    // region INFORMATION ELEMENTS

    private class MapViewChangeListener implements ViewChangeListener {
        @Override
        public void onViewChanged(int x, int y, int zoom, float angle) {
            // Changes under 5 in both x and y are dropped. For example, x=3 and y=4 is ignored,
            // while x=6 and y=0 is reported.
            if (Math.abs(x) < 5 && Math.abs(y) < 5) {
                return; // do not send event for negligible movement
            }
            // The element carries the view position, the zoom, the negated angle and the current
            // visible bounds to the listener.
            ConfiguredMapElement element = new ConfiguredMapElement(new GeoPoint(x, y), new MapOptions().setZoom(zoom).setMinZoom(-angle).setMaxZoom(0.0f).setTrafficEnabled(false).setPolygons(getVisibleBounds()));
            if (eventListener != null) {
                eventListener.onMapMoved(element);
            }
        }
    }

    // region MARKERS AND ROUTES
    private String getMarkerKey(Place location) {
        // The key is the place key, or the label when the key is null, followed by the canonical
        // class name, so equal keys on different Place classes stay separate. When both key and
        // label are null, the text starts with "null", so all such places of one class share a
        // marker.
        String baseKey = location.getKey();
        if (baseKey == null) {
            baseKey = location.getLabel();
        }
        return baseKey + location.getClass().getCanonicalName();
    }

    @Override
    public MapOverlay addMarker(MapMarker marker) {
        // For a key that is already known, the existing marker gains a reference and the new
        // location; the returned overlay is then shared by all callers with that key.
        String markerKey = getMarkerKey(marker.getLocation());
        if (attachedMarkers.containsKey(markerKey)) {
            BaseMarker bm = attachedMarkers.get(markerKey);
            bm.incrementRefCount();
            addMarkerLocation(marker, bm);
            return bm;
        }
        if (pendingMarkers.containsKey(markerKey)) {
            BaseMarker bm = pendingMarkers.get(markerKey);
            bm.incrementRefCount();
            addMarkerLocation(marker, bm);
            return bm;
        }

        // The icon comes from the marker's bitmap first. Otherwise a non-zero getIndex is loaded
        // as a drawable resource, which is used only if it is a BitmapDrawable. If neither works,
        // the icon stays null.
        Bitmap baseIcon = null;
        if (marker.getBitmap() != null) {
            baseIcon = marker.getBitmap();
        } else {
            if (marker.getIndex() != 0) {
                Drawable baseDrawable = ContextCompat.getDrawable(context, marker.getIndex());
                if (baseDrawable instanceof BitmapDrawable) {
                    baseIcon = ((BitmapDrawable) baseDrawable).getBitmap();
                }
            }
        }

        BaseMarker overlayMarker = new MultiLocationMarker(context, marker, baseIcon, this);
        // The anchor comes from the marker's type, so markers of the same type line up the same
        // way.
        overlayMarker.setAnchor(marker.getType().getAnchorX(context), marker.getType().getAnchorY(context));
        // Without a view the marker is only queued; initializeMap calls addToMap for it after the
        // first layout.
        if (mapView == null) {
            pendingMarkers.put(markerKey, overlayMarker);
        } else {
            overlayMarker.addToMap(context, mapView);
            attachedMarkers.put(markerKey, overlayMarker);
            scheduleRedraw();
        }
        return overlayMarker;
    }

    /**
     * Every BaseMarker here is cast to MultiLocationMarker, and any exception from that is
     * swallowed. A null marker, as passed by the public removeMarker, skips the update.
     */
    private void addMarkerLocation(MapMarker marker, BaseMarker baseMarker) {
        if (marker != null) {
            try {
                ((MultiLocationMarker) baseMarker).addLocation(context, marker);
            } catch (Exception e) {
                // ignore this; this should never happen
            }
        }
    }

    private void removeMarkerLocation(MapMarker marker, BaseMarker baseMarker) {
        if (marker != null) {
            try {
                ((MultiLocationMarker) baseMarker).removeLocation(context, marker);
            } catch (Exception e) {
                // ignore this; this should never happen
            }
        }
    }

    @Override
    public MapOverlay addPointMarker(ProductMarker marker) {
        MatchedJourney trip = marker.getTrip();
        String markerKey = trip.getId() + trip.getLineName();

        // Trip markers are not counted: a second add with the same trip id and line name returns
        // the existing overlay unchanged.
        if (attachedProductMarkers.containsKey(markerKey)) {
            return attachedProductMarkers.get(markerKey);
        }
        if (pendingProductMarkers.containsKey(markerKey)) {
            return pendingProductMarkers.get(markerKey);
        }

        // The normal icon is scaled to the live-map diameter dimension, preferring the given
        // bitmap over the resource id. The selected icon is used at its own size.
        final int BASE_MARKER_SIZE = context.getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_map_marker_livemap_diameter);
        Bitmap baseIcon = marker.getIcon() != null ? DrawableUtils.scaleBitmap(context, marker.getIcon(), BASE_MARKER_SIZE) : (marker.getIconRes() != 0 ? DrawableUtils.loadScaledBitmap(context, marker.getIconRes(), BASE_MARKER_SIZE) : null);
        Bitmap selectedIcon = null;
        if (marker.getSelectedIcon() != null) {
            selectedIcon = marker.getSelectedIcon();
        } else {
            if (marker.getSelectedIconRes() != 0) {
                Drawable selectedDrawable = ContextCompat.getDrawable(context, marker.getSelectedIconRes());
                if (selectedDrawable instanceof BitmapDrawable) {
                    selectedIcon = ((BitmapDrawable) selectedDrawable).getBitmap();
                }
            }
        }

        BaseMarker overlayMarker = new PositionMarker(context, marker, baseIcon, selectedIcon, this);
        // Trip markers are anchored at their center.
        overlayMarker.setAnchor(0.5f, 0.5f);

        if (mapView == null) {
            pendingProductMarkers.put(markerKey, overlayMarker);
        } else {
            overlayMarker.addToMap(context, mapView);
            attachedProductMarkers.put(markerKey, overlayMarker);
            scheduleRedraw();
        }
        return overlayMarker;
    }

    @Override
    public void removeMarker(Place location) {
        this.removeMarker(location, false, null);
    }

    /**
     * A pending entry is always dropped. An attached marker is only taken off the map once it is
     * neither highlighted nor selected and its count is at or below zero. For example, two adds
     * for the same key followed by one removal leave the marker on the map.
     */
    private void removeMarker(Place location, boolean deselect, MapMarker marker) {
        String markerKey = getMarkerKey(location);

        if (pendingMarkers.containsKey(markerKey)) {
            BaseMarker bm = pendingMarkers.get(markerKey);
            // With deselect, interactivity is cleared before the count check, matching the
            // setInteractive(true) made in addGeoItem.
            if (deselect) {
                bm.setInteractive(false);
            }
            bm.decrementRefCount();
            // A queued marker may already hold a native marker; that marker is taken out of the
            // overlay manager as well.
            if (bm.getNativeMarker() != null) {
                mapView.getOverlayManager().remove(bm.getNativeMarker());
            }
            removeMarkerLocation(marker, bm);
            pendingMarkers.remove(markerKey);
        }

        if (attachedMarkers.containsKey(markerKey)) {
            BaseMarker bm = attachedMarkers.get(markerKey);
            if (deselect) {
                bm.setInteractive(false);
            }
            bm.decrementRefCount();
            removeMarkerLocation(marker, bm);
            if (!bm.isHighlighted() && !bm.isSelected()
                    && bm.getRefCount() <= 0) {
                if (attachedMarkers.get(markerKey).getNativeMarker() != null) {
                    mapView.getOverlayManager().remove(attachedMarkers.get(markerKey).getNativeMarker());
                }
                attachedMarkers.remove(markerKey);
            }
            // A redraw is scheduled even when the marker stays, because its locations or
            // interactivity may have changed.
            scheduleRedraw();
        }
    }

    @Override
    public void removeAreaMarker(MatchedJourney trip) {
        // The key is built as in addPointMarker, and the marker is removed however many times it
        // was added.
        String markerKey = trip.getId() + trip.getLineName();

        if (pendingProductMarkers.containsKey(markerKey)) {
            if (pendingProductMarkers.get(markerKey).getNativeMarker() != null) {
                mapView.getOverlayManager().remove(pendingProductMarkers.get(markerKey).getNativeMarker());
            }
            pendingProductMarkers.remove(markerKey);
        }

        if (attachedProductMarkers.containsKey(markerKey)) {
            if (attachedProductMarkers.get(markerKey).getNativeMarker() != null) {
                mapView.getOverlayManager().remove(attachedProductMarkers.get(markerKey).getNativeMarker());
            }
            attachedProductMarkers.remove(markerKey);
            scheduleRedraw();
        }
    }

    public PolylineStyles addRoute(RouteOverlay route) {
        // Adding a route that is already known returns the existing overlay and allocates no new
        // order value.
        if (attachedRoutes.containsKey(route)) {
            return attachedRoutes.get(route);
        }
        if (pendingRoutes.containsKey(route)) {
            return pendingRoutes.get(route);
        }

        // The order value is allocated from the route's opacity and stored through setRotation,
        // because removeRoute reads it back from getRotation to release it.
        float overlayOrder = zIndexAllocator.allocate(route.getOpacity());
        float routeWidth = context.getResources().getDimension(de.talnolor.common.R.dimen.haf_map_route_width);
        float routeBorderWidth = context.getResources().getDimension(de.talnolor.common.R.dimen.haf_map_route_background_width);

        AreaOverlay routeOverlay = new AreaOverlay(route, this);
        // set values
        routeOverlay.setRadius(routeWidth);
        routeOverlay.setStrokeWidth(routeBorderWidth);
        routeOverlay.setRotation(overlayOrder);
        routeOverlay.setFilled(true);
        routeOverlay.setVisible(true);
        // The route's line style becomes the overlay's listener.
        routeOverlay.setListener(route.getLineStyle());
        // attach or queue overlay if possible or necessary
        if (mapView == null) {
            pendingRoutes.put(route, routeOverlay);
        } else {
            routeOverlay.addToMap(context, mapView);
            attachedRoutes.put(route, routeOverlay);
            scheduleRedraw();
        }
        return routeOverlay;
    }

    public void removeRoute(RouteOverlay route) {
        if (pendingRoutes.containsKey(route)) {
            if (pendingRoutes.get(route).getNativeMarker() != null) {
                mapView.getOverlayManager().remove(pendingRoutes.get(route).getNativeMarker());
            }
            // The order value is released before the map entry is dropped, so the allocator can
            // reuse it.
            zIndexAllocator.release(pendingRoutes.get(route).getRotation());
            pendingRoutes.remove(route);
        }

        if (attachedRoutes.containsKey(route)) {
            if (attachedRoutes.get(route).getNativeMarker() != null) {
                mapView.getOverlayManager().remove(attachedRoutes.get(route).getNativeMarker());
            }
            zIndexAllocator.release(attachedRoutes.get(route).getRotation());
            attachedRoutes.remove(route);
            scheduleRedraw();
        }
    }

    @Override
    public void addGeoItem(AbstractMapLoader loader) {
        // Every marker from content is persistent, so clicks or deselection alone never remove it;
        // deferRemoval passes deselect=true to undo this.
        List<MapMarker> markers = new LinkedList<>(loader.getMarkers());
        for (MapMarker marker : markers) {
            addMarker(marker).setInteractive(true);
        }
        markersByLayer.put(loader, markers);
        List<RouteOverlay> routes = new LinkedList<>(loader.getItems());
        for (RouteOverlay route : routes) {
            addRoute(route);
        }
        // Loaders without routes are not recorded, so getGroupCount counts only contents
        // that added routes.
        if (routes.size() > 0) {
            routesByLayer.put(loader, routes);
        }
    }

    @Override
    public void deferRemoval(AbstractMapLoader loader) {
        if (markersByLayer.containsKey(loader)) {
            List<MapMarker> toRemove = markersByLayer.get(loader);
            for (MapMarker marker : toRemove) {
                // The marker itself is passed along, so only this loader's location is removed
                // from a shared marker.
                removeMarker(marker.getLocation(), true, marker);
            }
            markersByLayer.remove(loader);
        }
        if (routesByLayer.containsKey(loader)) {
            List<RouteOverlay> routes = routesByLayer.get(loader);
            for (RouteOverlay route : routes) {
                removeRoute(route);
            }
            routesByLayer.remove(loader);
        }
    }

    @Override
    public boolean hasGroup(AbstractMapLoader loader) {
        // A loader counts as present if either its markers or its routes were recorded.
        return routesByLayer.containsKey(loader) || markersByLayer.containsKey(loader);
    }

    @Override
    public int getGroupCount() {
        return routesByLayer.size();
    }

    @Override
    public List<Place> getAllItems() {
        // The loaders' current getMarkers() lists are read rather than the stored copies. A place
        // shown by two loaders appears twice.
        List<Place> out = new ArrayList<>();
        for (AbstractMapLoader loader : markersByLayer.keySet()) {
            List<MapMarker> markers = loader.getMarkers();
            for (MapMarker marker : markers) {
                out.add(marker.getLocation());
            }
        }
        return out;
    }
    // endregion

    // region LAYER

    @Override
    public void addScreenApi(MapScreenApi layer) {
        // Without a view the layer is queued once. With a view it gets an overlay only if it has
        // none yet; without a view and already queued, nothing happens.
        if (mapView == null && !pendingLayers.contains(layer)) {
            pendingLayers.add(layer);
        } else {
            if (mapView != null && !tileOverlays.containsKey(layer)) {
                TileOverlay overlay = createTileOverlay(layer);
                mapView.getOverlayManager().add((MapItem) overlay);
                // the map view attaches its overlays when it comes on screen; one added later starts here
                if (mapView.isAttachedToWindow()) {
                    overlay.onAttach(mapView);
                }
                tileOverlays.put(layer, overlay);
                layer.setActive(true);
                scheduleRedraw();
            }
        }
    }

    private TileOverlay createTileOverlay(MapScreenApi layer) {
        // The tile source's zoom range is the overlap of the view's range and the layer's range.
        // For example, a view range of 2–20 and a layer range of 5–22 give 5–20.
        ProviderTileSource source = new ProviderTileSource(context, layer, Math.max(mapView.getMinZoomLevel(), layer.getMinZoom()), Math.min(mapView.getMaxZoomLevel(), layer.getMaxZoom()));
        TileProvider provider = new TileLayer(context, source, mapView);
        // Online-only layers read tiles only from downloads; other layers also read from the
        // filesystem and zip sources.
        if (!layer.isOnlineOnly()) {
            provider.enableSource(TileProvider.TileSource.FILESYSTEM);
            provider.enableSource(TileProvider.TileSource.ZIPFILE);
        }
        provider.enableSource(TileProvider.TileSource.DOWNLOAD);
        TileOverlay overlay = new TileOverlay(provider, viewport);
        // The tile listener is cleared when the overlay is created.
        overlay.setTileListener(null);
        return overlay;
    }

    @Override
    public void setScreenApi(MapScreenApi layer) {
        // Hiding keeps the overlay registered, so addScreenApi will not re-create it; only removeScreenApi
        // drops it.
        if (tileOverlays.containsKey(layer)) {
            TileOverlay overlay = tileOverlays.get(layer);
            if (overlay != null) {
                overlay.setVisible(false);
                overlay.setTileListener(null);
            }
            // A redraw is queued so the hidden overlay disappears from the screen.
            scheduleRedraw();
        }
    }

    @Override
    public void removeScreenApi(MapScreenApi layer) {
        if (pendingLayers.contains(layer)) {
            pendingLayers.remove(layer);
        }
        // The layer is removed from the view and the map, marked inactive, and its overlay is
        // handed to a RefreshTask on a new thread.
        if (tileOverlays.containsKey(layer)) {
            TileOverlay overlay = tileOverlays.get(layer);
            if (mapView != null) {
                mapView.getOverlayManager().remove(overlay);
            }
            tileOverlays.remove(layer);
            layer.setActive(false);
            scheduleRedraw();
            Thread t = new Thread(new RefreshTask(this, overlay));
            t.start();
        }
    }
    // endregion

    // region GENERAL
    public Bundle saveState(boolean close) {
        // Returns an empty bundle when there is no view, no center or no map type. A stored
        // pending request wins over the live camera, because it may not have been applied yet.
        // Tilt is always written as 0.
        Bundle b = new Bundle();
        if (mapView == null) {
            return b;
        }
        GeoPoint p = mapView.getCenter();
        if (p != null && viewport != null && mapType != null) {
            b.putDouble("campos.latitude", this.pendingMapElement != null ? this.pendingMapElement.getLocation().getLatitude() : p.getLatitude());
            b.putDouble("campos.longitude", (this.pendingMapElement != null ? this.pendingMapElement.getLocation() : p).getLongitude());
            b.putFloat("campos.zoom", this.pendingMapElement != null ? this.pendingMapElement.getZoom() : mapView.getZoomLevel());
            b.putFloat("campos.bearing", viewport.getRotation());
            b.putFloat("campos.tilt", 0);
            b.putInt("campos.type", mapType.getCode());
            b.putInt("padding.left", paddingLeft);
            b.putInt("padding.top", paddingTop);
            b.putInt("padding.right", paddingRight);
            b.putInt("padding.bottom", paddingBottom);
            return b;
        }
        return b;
    }

    /**
     * Missing keys default to the current view state. Padding is applied first, then the camera
     * through showMapElement, then the map type from its code.
     */
    public boolean restoreState(Bundle bundle) {
        if (bundle == null || mapView == null) {
            return false;
        }

        GeoPoint position = mapView.getCenter();
        double latitude = bundle.getDouble("campos.latitude", position != null ? position.getLatitude() : 0);
        double longitude = bundle.getDouble("campos.longitude", position != null ? position.getLongitude() : 0);
        float zoom = bundle.getFloat("campos.zoom", mapView.getZoomLevel());
        float bearing = bundle.getFloat("campos.bearing", viewport.getRotation());
        int mt = bundle.getInt("campos.type", mapType.getCode());
        int left = bundle.getInt("padding.left", 0);
        int top = bundle.getInt("padding.top", 0);
        int right = bundle.getInt("padding.right", 0);
        int bottom = bundle.getInt("padding.bottom", 0);

        setPadding(left, top, right, bottom);
        ConfiguredMapElement element = new ConfiguredMapElement(new GeoPoint(latitude, longitude), new MapOptions().setZoom(zoom).setMinZoom(bearing).setMaxZoom(0.0f).setTrafficEnabled(false).setPolygons(getVisibleBounds()));
        showMapElement(element);
        setMapType(MapType.fromCode(mt));
        return true;
    }

    @Override
    public void setEventListener(MapEventListener listener) {
        // The listener may be null; every callback in this class checks it first.
        this.eventListener = listener;
    }

    @Override
    public void reloadMap() {
        // Calling releaseAll with false removes every marker and route for good and leaves no
        // layers to restore.
        releaseAll(false);
    }
    // endregion

    // region GENERAL UTILITIES
    private void releaseAll(boolean reusable) {
        // handle screen overlay
        if (screenOverlay != null) {
            // The location overlay is disabled and detached but kept, and initializeMap adds it
            // again.
            screenOverlay.disable();
            if (mapView != null) {
                mapView.getOverlayManager().remove(screenOverlay);
            }
        }

        // handle standard markers
        for (Releasable marker : pendingMarkers.values()) {
            // Pending markers are released first. Attached ones are then detached, released and
            // moved into pending, so afterwards every marker is pending.
            marker.release();
        }
        for (Map.Entry<String, BaseMarker> entry : attachedMarkers.entrySet()) {
            if (mapView != null) {
                mapView.getOverlayManager().remove(entry.getValue().getNativeMarker());
            }
            entry.getValue().release();
            pendingMarkers.put(entry.getKey(), entry.getValue());
        }
        attachedMarkers.clear();
        if (!reusable) {
            // When the markers will not be reused, each pending one is removed, and removal drops
            // pending entries whatever their count.
            Map<String, BaseMarker> toRemove = new HashMap<>(pendingMarkers);
            for (Map.Entry<String, BaseMarker> entry : toRemove.entrySet()) {
                // A copy is iterated because removeMarker changes pendingMarkers.
                this.removeMarker(entry.getValue().getPlace().getLocation());
            }
            toRemove.clear();
        }

        // handle product markers
        for (Releasable marker : pendingProductMarkers.values()) {
            // Trip markers follow the same release, move and optional removal steps as place
            // markers.
            marker.release();
        }
        for (Map.Entry<String, BaseMarker> entry : attachedProductMarkers.entrySet()) {
            if (mapView != null) {
                mapView.getOverlayManager().remove(entry.getValue().getNativeMarker());
            }
            entry.getValue().release();
            pendingProductMarkers.put(entry.getKey(), entry.getValue());
        }
        attachedProductMarkers.clear();
        if (!reusable) {
            Map<String, BaseMarker> toRemove = new HashMap<>(pendingProductMarkers);
            for (Map.Entry<String, BaseMarker> entry : toRemove.entrySet()) {
                this.removeAreaMarker(entry.getValue().getProductMarker().getTrip());
            }
            toRemove.clear();
        }

        // handle routes
        for (AreaOverlay overlay : pendingRoutes.values()) {
            // Routes follow the same steps; removeRoute also gives back each route's order value.
            overlay.release();
        }
        for (Map.Entry<RouteOverlay, AreaOverlay> entry : attachedRoutes.entrySet()) {
            if (mapView != null) {
                mapView.getOverlayManager().remove(entry.getValue().getNativeMarker());
            }
            entry.getValue().release();
            pendingRoutes.put(entry.getKey(), entry.getValue());
        }
        attachedRoutes.clear();
        if (!reusable) {
            Map<RouteOverlay, AreaOverlay> toRemove = new HashMap<>(pendingRoutes);
            for (Map.Entry<RouteOverlay, AreaOverlay> entry : toRemove.entrySet()) {
                this.removeRoute(entry.getKey());
            }
            toRemove.clear();
        }

        // handle layers
        layersToRestore.clear();
        // Layers are gathered into a separate list because removeScreenApi changes both
        // pendingLayers and tileOverlays while they are being worked through.
        for (MapScreenApi layer : pendingLayers) {
            layersToRestore.add(layer);
        }
        for (MapScreenApi layer : tileOverlays.keySet()) {
            layersToRestore.add(layer);
        }
        for (MapScreenApi layer : layersToRestore) {
            removeScreenApi(layer);
        }
        if (!reusable) {
            layersToRestore.clear();
        }
    }
    // endregion

    // region POSITIONING
    @Override
    public GeoPoint getCenter() {
        // Returns null before the view exists and after it is destroyed.
        return mapView != null ? mapView.getCenter() : null;
    }

    /**
     * Handles three cases. With the compass flag set, the camera first looks up the device
     * location. With one polygon point, it centers on that point. With several points, it fits
     * their box. A null or empty polygon array does nothing.
     */
    @Override
    public void moveCamera(MapOptions options) {
        if (options.isCompassEnabled()) {
            if (this.locationRequest != null) {
                this.locationRequest.cancel();
            }
            // The callback calls applyLocation, which clears the flag and calls moveCamera again,
            // so the second pass takes a polygon branch.
            LocationService.LocationCallback callback = location -> applyLocation(options, location);
            this.locationRequest = LocationProviders.getProvider(context).runRequest(callback);
        } else {
            if (options.getPolygons() != null && options.getPolygons().length == 1) {
                ConfiguredMapElement element = new ConfiguredMapElement(options.getPolygons()[0], options);
                showMapElement(element);
            } else {
                if (options.getPolygons() != null && options.getPolygons().length > 1) {
                    // The start values make the first non-null point set all four bounds. Latitude
                    // goes to left/right and longitude to top/bottom, all as E6 integers; null
                    // points are skipped.
                    int screenBorderLeft = Integer.MAX_VALUE;
                    int screenBorderBottom = Integer.MIN_VALUE;
                    int screenBorderRight = Integer.MIN_VALUE;
                    int screenBorderTop = Integer.MAX_VALUE;

                    for (GeoPoint point : options.getPolygons()) {
                        if (point != null) {
                            screenBorderLeft = Math.min(screenBorderLeft, point.getLatitudeE6());
                            screenBorderTop = Math.min(screenBorderTop, point.getLongitudeE6());
                            screenBorderRight = Math.max(screenBorderRight, point.getLatitudeE6());
                            screenBorderBottom = Math.max(screenBorderBottom, point.getLongitudeE6());
                        }
                    }

                    // Worked example: points at (52.5, 13.4) and (52.3, 13.6) give left 52300000,
                    // right 52500000, top 13400000 and bottom 13600000. The center is then
                    // (52400000, 13500000), and both spans are 200000.
                    int centerX = (screenBorderLeft + screenBorderRight) / 2;
                    int centerY = (screenBorderTop + screenBorderBottom) / 2;
                    // Uses the caller's padding, or else the map padding dimension in pixels.
                    int padding = options.getPadding() != null ? options.getPadding() : context.getResources().getDimensionPixelOffset(de.talnolor.android.R.dimen.haf_map_padding);

                    // The fitted element gets the center, both E6 spans and the padding, while its
                    // options carry the current visible bounds.
                    ConfiguredMapElement element = new FittedMapElement(new GeoPoint(centerX, centerY), new MapOptions().setMinZoom(0.0f).setMaxZoom(0.0f).setTrafficEnabled(options.isTrafficEnabled()).setPolygons(getVisibleBounds()).setPadding(padding),
                            screenBorderRight - screenBorderLeft, screenBorderBottom - screenBorderTop, padding);
                    showMapElement(element);
                }
            }
        }
    }

    private void applyLocation(MapOptions options, LocationInfo location) {
        // The flag is cleared first, so the next moveCamera call does not start another location
        // lookup.
        options.setCompassEnabled(false);
        // When there is no location, or the location is outside the area configured for
        // MapBubbleRenderer, the original polygons are used unchanged.
        if (location == null || !MapBubbleRenderer.isInVisibleArea(location.getCoordinate(), config)) {
            moveCamera(options);

        } else {
            GeoPoint[] polygons = new GeoPoint[1];
            polygons[0] = location.getCoordinate();
            options.setPolygons(polygons);
            moveCamera(options);
        }
    }

    @Override
    public float getZoom() {
        // Returns 0 when there is no view.
        return mapView != null ? this.mapView.getZoomLevel() : 0;
    }

    @Override
    public GeoPoint fromScreenPoint(float x, float y) {
        // Both projection methods need the view to exist.
        MapProjection projection = this.mapView.getProjection();
        return projection.fromScreenPoint(x, y);
    }

    @Override
    public Point toScreenPoint(GeoPoint location, Point dest) {
        MapProjection projection = this.mapView.getProjection();
        return projection.toScreenPoint(location, dest);
    }

    // endregion

    // region VIEW

    @Override
    public void setMyLocationEnabled(boolean visible) {
        // The flag is only stored here; initializeMap uses it to enable or disable the location
        // overlay.
        this.overlayVisible = visible;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The values are stored before the view check, so saveState keeps them even without a
        // view.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        if (mapView == null) {
            return;
        }
        // The padding is applied as margins, so the view's layout params must be
        // FrameLayout.LayoutParams for this cast to succeed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        mapView.setLayoutParams(params);
        if (eventListener != null) {
            // The listener is told to clear its state after the padding changes.
            eventListener.clear();
        }
    }

    // endregion

    // region GENERAL UTILITIES
    public void invalidate() {
        scheduleRedraw();
    }

    /**
     * Only one redraw is queued at a time. For example, three calls within 250 ms lead to a single
     * postInvalidate.
     */
    public void scheduleRedraw() {
        if (this.scheduledRedraw == null && !this.scheduler.isShutdown()) {
            this.scheduledRedraw = this.scheduler.schedule(new RedrawTask(), 250, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Before the map is ready, each call overwrites the stored element, so only the latest request
     * survives. Once ready, the element is posted to the view's thread as a TileUpdateTask.
     */
    private void showMapElement(ConfiguredMapElement mapElement) {
        if (mapView == null || !mapReady) {
            pendingMapElement = mapElement;
            return;
        }
        mapView.post(new TileUpdateTask(this, mapElement));
    }

    /**
     * Runs on the scheduler thread; postInvalidate can be called off the UI thread. Clearing the
     * field lets the next scheduleRedraw queue a new task.
     */
    private class RedrawTask implements Runnable {
        @Override
        public void run() {
            if (mapView != null) {
                mapView.postInvalidate();
            }
            scheduledRedraw = null;
        }
    }

    /**
     * Searches the attached markers for one whose native marker equals the item. Pending markers
     * are never matched, and null means no match.
     */
    private Place getLocationForItem(MapItem mapItem) {
        for (BaseMarker baseMarker : this.attachedMarkers.values()) {
            if (baseMarker.getNativeMarker() != null) {
                if (baseMarker.getNativeMarker().equals(mapItem)) {
                    if (baseMarker.getPlace() != null) {
                        return baseMarker.getPlace().getLocation();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does the same search over trip markers and returns the trip of the match.
     */
    private MatchedJourney getTripForItem(MapItem mapItem) {
        for (BaseMarker baseMarker : this.attachedProductMarkers.values()) {
            if (baseMarker.getNativeMarker() != null) {
                if (baseMarker.getNativeMarker().equals(mapItem)) {
                    if (baseMarker.getProductMarker() != null) {
                        return baseMarker.getProductMarker().getTrip();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true only if a TripOverlay or overlay2 RouteOverlay loader holds a non-TRAFFIC
     * marker for this place, and the USE_MAP_FLYOUT_IN_DETAIL_MAP option is false (its default).
     */
    private boolean shouldShowFlyout(Place location) {
        String markerKey = getMarkerKey(location);
        for (Map.Entry<AbstractMapLoader, List<MapMarker>> entry : this.markersByLayer.entrySet()) {
            if ((entry.getKey() instanceof TripOverlay || entry.getKey() instanceof de.talnolor.maps.overlay2.RouteOverlay)) {
                for (MapMarker m : entry.getValue()) {
                    if (markerKey.equals(getMarkerKey(m.getLocation())) && m.getType() != MarkerType.TRAFFIC) {
                        if (!AppConfig.getInstance().getBooleanOption("USE_MAP_FLYOUT_IN_DETAIL_MAP", false)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void initializeMap() {
        if (mapView == null) {
            return;
        }
        // safety for operations on view thread
        mapReady = true;

        // The location overlay is created once and added to the overlay manager on each run.
        if (screenOverlay == null) {
            screenOverlay = new LocationOverlay(getContext(), this.mapView);
        }
        if (overlayVisible) {
            screenOverlay.enable();
        } else {
            screenOverlay.disable();
        }
        mapView.getOverlayManager().add(screenOverlay);

        // restore reusable markers
        List<String> toRemove_pending = new LinkedList<>();
        for (Map.Entry<String, BaseMarker> entry : pendingMarkers.entrySet()) {
            entry.getValue().addToMap(context, mapView);
            attachedMarkers.put(entry.getKey(), entry.getValue());
            toRemove_pending.add(entry.getKey());
        }
        for (String key : toRemove_pending) {
            pendingMarkers.remove(key);
        }
        List<String> toRemove_productPending = new LinkedList<>();
        for (Map.Entry<String, BaseMarker> entry : pendingProductMarkers.entrySet()) {
            entry.getValue().addToMap(context, mapView);
            attachedProductMarkers.put(entry.getKey(), entry.getValue());
            toRemove_productPending.add(entry.getKey());
        }
        for (String key : toRemove_productPending) {
            pendingProductMarkers.remove(key);
        }

        // restore routes
        List<RouteOverlay> toRemove_routePending = new LinkedList<>();
        for (Map.Entry<RouteOverlay, AreaOverlay> entry : pendingRoutes.entrySet()) {
            entry.getValue().addToMap(context, mapView);
            attachedRoutes.put(entry.getKey(), entry.getValue());
            toRemove_routePending.add(entry.getKey());
        }
        for (RouteOverlay overlay : toRemove_routePending) {
            pendingRoutes.remove(overlay);
        }

        // restore layers
        List<MapScreenApi> toRemove_tilePending = new LinkedList<>();
        // Layers that already have an overlay are simply dropped from the queue without creating a
        // second overlay.
        for (MapScreenApi layer : pendingLayers) {
            if (!tileOverlays.containsKey(layer)) {
                TileOverlay overlay = createTileOverlay(layer);
                mapView.getOverlayManager().add((MapItem) overlay);
                if (mapView.isAttachedToWindow()) {
                    overlay.onAttach(mapView);
                }
                tileOverlays.put(layer, overlay);
                layer.setActive(true);
            }
            toRemove_tilePending.add(layer);
        }
        for (MapScreenApi layer : toRemove_tilePending) {
            pendingLayers.remove(layer);
        }

        // restore pending outer state
        if (savedState != null) {
            restoreState(savedState);
        }
        if (pendingMapElement != null) {
            showMapElement(pendingMapElement);
        }

        // The stored map type and the config's tilt and rotation settings are applied now that the
        // view exists.
        setMapType(mapType);
        clearGestureActive(config.isTiltEnabled());
        setRotationEnabled(config.isRotationEnabled());
    }
    // endregion

    // region UI UTILITIES
    private class ItemEventListener implements ItemSelectionListener, ItemTapListener {
        @Override
        public void onItemSelected(MapItem item) {
            // A selected item is reported only when it belongs to an attached place marker; it is
            // passed together with that marker.
            Place loc = getLocationForItem(item);

            if (eventListener != null && loc != null) {
                eventListener.onLayerChanged(attachedMarkers.get(getMarkerKey(loc)), new StationPoint(loc));
            }
        }

        @Override
        public boolean onItemTapped(MapItem item) {
            // For a place marker, it either refreshes asynchronously for a flyout and returns
            // false, or refreshes and reports a route selection. Trip markers are then reported as
            // marker selections, and every other path returns true.
            Place loc = getLocationForItem(item);

            if (eventListener != null && loc != null) {
                if (shouldShowFlyout(loc)) {
                    mapView.getOverlayManager().refreshAsync(mapView, item);
                    return false;
                }
                mapView.getOverlayManager().refresh(mapView);
                eventListener.onRouteSelected(new StationPoint(loc));
            }
            MatchedJourney trip = getTripForItem(item);

            if (eventListener != null && trip != null) {
                eventListener.onMarkerSelected(new TripPoint(trip));
            }
            return true;
        }
    }

    private class LocationEventListener implements LocationSelectionListener, LocationLongPressListener {
        @Override
        public void onLocationSelected(Place location) {
            if (eventListener != null) {
                eventListener.onMapTapped(new MapPoint(location.getCoordinates()));
            }
        }

        @Override
        public void onLocationLongPressed(Place location) {
            // Long presses are reported through onMarkerDeselected with the pressed coordinates.
            if (eventListener != null) {
                eventListener.onMarkerDeselected(new MapPoint(location.getCoordinates()));
            }
        }
    }

    private class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The listener removes itself before initializing, because global layout fires again
            // on later layouts and initializeMap must run only once per view.
            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            initializeMap();
        }
    }
    // endregion

}
