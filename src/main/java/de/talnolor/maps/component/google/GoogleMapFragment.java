/*
 * Hosts a Google map inside a support map fragment and implements MapControl, so callers can add
 * markers, circle markers, routes and tile overlays, move the camera and receive tap and camera
 * events. Each kind of overlay is kept in a pending map while no GoogleMap exists and in an active
 * map once one does. getMapAsync in onActivityCreated leads to MapReadyListener, which stores the
 * map and calls configureMap to apply UI settings, register listeners and move every pending entry
 * onto the map. Camera moves go through startLoader, which keeps the latest request until the map
 * exists and otherwise posts a GoogleCameraTask to the main thread. onPause saves the camera into
 * a Bundle that onResume or configureMap restores, and clearOverlays moves everything back to
 * pending, optionally removing it afterwards.
 */
package de.talnolor.maps.component.google;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import de.talnolor.app.AppConfig;
import de.talnolor.app.permission.FineLocationPermission;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.data.MatchedJourney;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.location.address.LocationLookup;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapScreenApi;
import de.talnolor.maps.MapType;
import de.talnolor.maps.MarkerType;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.RouteOverlay;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.component.ZIndexAllocator;
import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay5.MapOverlay;
import de.talnolor.maps.overlay5.PolylineStyles;
import de.talnolor.maps.overlay.google.BaseMarkerOverlay;
import de.talnolor.maps.overlay.google.GroupOverlay;
import de.talnolor.maps.overlay.google.MarkerOverlay;
import de.talnolor.maps.overlay.google.OverlayItem;
import de.talnolor.maps.overlay.google.PolylineOverlay;
import de.talnolor.maps.overlay.google.PolylineStyleBase;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.TripOverlay;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.maps.overlay.googlemaps.CameraMapElement;
import de.talnolor.maps.overlay.googlemaps.GoogleMapLoader;
import de.talnolor.maps.overlay.googlemaps.MapLoader;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.FragmentTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This fragment is a normal fragment subclass that shows a map inside its view.
 */
public class GoogleMapFragment extends com.google.android.gms.maps.SupportMapFragment implements MapControl {

    /**
     * Allocator for Z indices used in this map.
     */
    private final ZIndexAllocator zIndexAllocator = new ZIndexAllocator(1000.0f);
    /**
     * Traffic setting of this map.
     */
    private boolean trafficEnabled = true;
    /**
     * Defines whether the user is allowed to zoom the map
     */
    private boolean zoomEnabled = true;
    /**
     * Defines whether the user is allowed to pan the map
     */
    private boolean scrollEnabled = true;
    /**
     * Defines what the map looks like.
     */
    private MapType mapType = MapType.NORMAL;
    /**
     * Defines whether the user sees the own location on the map
     */
    private boolean myLocationEnabled = true;
    /**
     * Map of all shown markers
     */
    private Map<String, BaseMarkerOverlay> activeMarkers = new HashMap<String, BaseMarkerOverlay>();
    /**
     * Map of all added markers waiting to be set on the map
     */
    private Map<String, BaseMarkerOverlay> pendingMarkers = new HashMap<String, BaseMarkerOverlay>();
    /**
     * Map of all shown circles
     */
    private Map<String, MarkerOverlay> activeCircles = new HashMap<String, MarkerOverlay>();
    /**
     * Map of all added circles waiting to be set on the map
     */
    private Map<String, MarkerOverlay> pendingCircles = new HashMap<String, MarkerOverlay>();
    /**
     * Map of all shown routes
     */
    private Map<RouteOverlay, PolylineOverlay> activeRoutes = new HashMap<RouteOverlay, PolylineOverlay>();
    /**
     * Map of all added routes waiting to be set on the map
     */
    private Map<RouteOverlay, PolylineOverlay> pendingRoutes = new HashMap<RouteOverlay, PolylineOverlay>();
    /**
     * Map of all groups that are shown
     */
    private Map<AbstractMapLoader, List<MapMarker>> pointsByGroup = new HashMap<AbstractMapLoader, List<MapMarker>>();
    /**
     * Map of all routes for each group
     */
    private Map<AbstractMapLoader, List<RouteOverlay>> routesByGroup = new HashMap<AbstractMapLoader, List<RouteOverlay>>();
    /**
     * Map of all geo items waiting to be set on the map
     */
    private Map<MapScreenApi, TileOverlayOptions> pendingGeoItems =
            new HashMap<MapScreenApi, TileOverlayOptions>();
    /**
     * Map of all shown geo items
     */
    private Map<MapScreenApi, TileOverlay> activeGeoItems =
            new HashMap<MapScreenApi, TileOverlay>();
    /**
     * List of all geo items that have to be added again when the fragment is
     * resumed
     */
    private List<MapScreenApi> deferredGeoItems = new LinkedList<MapScreenApi>();
    /**
     * Top padding of the map
     */
    private int paddingTop;
    /**
     * Left padding of the map
     */
    private int paddingLeft;
    /**
     * Right padding of the map
     */
    private int paddingRight;
    /**
     * Bottom padding of the map
     */
    private int paddingBottom;
    /**
     * Listener for layout and attach state changes of the map view.
     */
    private LayoutChangeListener layoutListener = new LayoutChangeListener();
    /**
     * Rotation helper to manage a location marker's rotation
     */
    private GoogleMapMyLocationMarkerRotationHelper rotationHelper = new GoogleMapMyLocationMarkerRotationHelper();
    /**
     * Google Map instance shown in this view
     */
    private com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Listener for map events.
     */
    MapEventListener eventListener;
    /**
     * Host context
     */
    Context context;
    /**
     * Map settings
     */
    MapConfig mapConfig;
    /**
     * Is map overlay enabled for this fragment?
     */
    private boolean mediaOverlayEnabled;
    /**
     * Request that should be executed when the map is ready.
     */
    MapLoader pendingRequest;
    /**
     * Bundle that should be restored as the camera's position.
     */
    private Bundle pendingState;
    /**
     * Location permission check
     */
    private FineLocationPermission featureToggle;
    /**
     * Location service used when the map is tapped
     */
    private LocationService taskRunner;

    /**
     * Result of the Play services availability check, taken once in the constructor and returned
     * unchanged by getPlayServicesStatus.
     */
    private int playServicesStatus;

    LocationLookup mapPreferences;
    /**
     * Runs tile overlay actions right away or once the map reports its
     * callback.
     */
    private CleanupRegistry cleanupRegistry;

    /**
     * Instantiates a new map fragment with the given context and map settings.
     */
    public GoogleMapFragment(Context context, MapConfig mapConfig) {
        this.context = context;
        this.mapConfig = mapConfig;
        this.featureToggle = new FineLocationPermission(context);
        // Location provider that MapTapListener uses to resolve taps when the fine location
        // permission is granted.
        this.taskRunner = LocationProviders.getProvider(context);
        // Checked only here, so a later change in Play services availability is not reflected in
        // getPlayServicesStatus.
        this.playServicesStatus = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        mapPreferences = new LocationLookup(context);

        // Initializes the Maps SDK with the context before any map or BitmapDescriptorFactory call
        // in this fragment.
        com.google.android.gms.maps.MapsInitializer.initialize(this.context);
        FragmentTracker.getInstance().trackFragment(this);
    }

    /**
     * Both accessors are synchronized on the fragment, so a map set on one thread is seen by
     * readers on another; most methods read the map once through getMap and null-check that local
     * copy.
     */
    private synchronized void setMap(com.google.android.gms.maps.GoogleMap map) {
        googleMap = map;
    }

    /**
     * Gets the map instance contained in this view
     */
    public synchronized com.google.android.gms.maps.GoogleMap getMap() {
        return googleMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This only has an effect when enableMediaOverlay was called before the view is created;
        // calling it later does not change an existing view.
        if (view instanceof ViewGroup && mediaOverlayEnabled) {
            // find a surface view
            SurfaceView surfaceView = findSurfaceView((ViewGroup) view);

            if (surfaceView != null) {
                // The z-order of a surface has to be set before the surface is attached to its
                // window, which is why this happens during view creation.
                surfaceView.setZOrderMediaOverlay(true);
            }
        }

        return view;
    }

    /**
     * Find a surface view in the view hierarchy, or null if there is none
     */
    private SurfaceView findSurfaceView(ViewGroup group) {
        SurfaceView surfaceView = null;

        if (group == null)
            return null;

        // Depth-first search that stops at the first match, because the loop condition ends as
        // soon as a child or a nested group yields a SurfaceView; with two surfaces, the one
        // reached first in child order wins.
        for (int i = 0; i < group.getChildCount() && surfaceView == null; i++) {
            View v = group.getChildAt(i);

            // Groups are searched recursively; a group without a surface returns null and the loop
            // moves on to the next sibling.
            if (v instanceof ViewGroup)
                surfaceView = findSurfaceView((ViewGroup) v);
            else if (v instanceof SurfaceView)
                surfaceView = (SurfaceView) v;
        }

        return surfaceView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the map asynchronously; MapReadyListener stores it and runs configureMap, which
        // applies pending overlays and the pending camera request.
        getMapAsync(new MapReadyListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // add again all geo items that were taken off the map
        if (deferredGeoItems.size() > 0) {
            for (MapScreenApi item : deferredGeoItems) {
                addScreenApi(item);
            }
            // The list is cleared only after the loop, so it is not modified while it is being
            // iterated.
            deferredGeoItems.clear();
        }

        // restore state when resuming the map.
        if (pendingState != null) {
            // restoreCameraState returns false and does nothing when no map exists yet;
            // configureMap then restores pendingState itself if no camera request is waiting.
            restoreCameraState(pendingState);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // save map state
        Bundle pendingState = saveCameraState(false);
        // Without a map, saveCameraState yields an empty Bundle, and the isEmpty check keeps the
        // earlier saved state instead of overwriting it; with a map, the Bundle always holds the
        // camera keys and the padding.
        if (pendingState != null && !pendingState.isEmpty()) {
            this.pendingState = pendingState;
        }
    }

    @Override
    public void onDestroy() {
        // Called with andForget true: overlays are released and moved into the pending maps, and
        // geo items are kept in deferredGeoItems rather than dropped.
        clearOverlays(true);
        super.onDestroy();
        // The map reference is cleared after super.onDestroy, so getMap returns null and later
        // calls queue their work as pending instead of using the old map.
        setMap(null);
    }

    // ========================================
    // MapControl implementation
    // ========================================

    @Override
    public int getPlayServicesStatus() {
        return playServicesStatus;
    }

    /**
     * Moves the camera to its current target and zoom, with bearing and tilt reset
     */
    @Override
    public void recenterOnCameraPosition() {
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map == null) return;

        CameraPosition pos = map.getCameraPosition();
        // The loader receives the current target as its only point and the current zoom, with both
        // zoom limits set to 0; it goes through startLoader like any other camera request, so it
        // is posted rather than applied within this call.
        GoogleMapLoader loader = new GoogleMapLoader(
                new MapOptions().setPolygons(new GeoPoint[]{
                        new GeoPoint(pos.target.latitude, pos.target.longitude)
                }).setZoom(pos.zoom).setMinZoom(0.0f).setMaxZoom(0.0f).setTrafficEnabled(true)
        );
        startLoader(loader);
    }

    @Override
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    @Override
    public void setMapType(MapType type) {
        // The type is stored even without a map, so that configureMap can apply it later through
        // this same method.
        mapType = type;
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map != null) {
            // Each MapType is turned into the integer code that GoogleMap.setMapType takes; every
            // type other than SATELLITE and EMPTY falls to the default code.
            switch (mapType) {
                case SATELLITE:
                    map.setMapType(4);
                    break;
                case EMPTY:
                    map.setMapType(0);
                    break;
                default:
                    map.setMapType(1);
                    break;
            }
        }
    }

    /**
     * Makes a consistent map key from a Place object
     */
    private String getMarkerKey(Place l) {
        // Falls back to the label when there is no key, then appends the class's canonical name,
        // so equal keys on different classes get separate entries; for example key "A1" on a Place
        // gives "A1de.talnolor.data.Place". If key and label are both null, string concatenation
        // writes the text "null", so all such places of one class share a key.
        String k = l.getKey();
        if (k == null)
            k = l.getLabel();
        return k + l.getClass().getCanonicalName();
    }

    @Override
    public MapOverlay addMarker(MapMarker marker) {
        String key = getMarkerKey(marker.getLocation());
        BaseMarkerOverlay overlay;
        // A place that is already on the map is not added twice: its overlay gets another lock and
        // the marker data is merged into it, so each addMarker call is balanced by a removal that
        // unlocks once.
        if (activeMarkers.containsKey(key)) {
            overlay = activeMarkers.get(key);
            overlay.lock();
            attachMarkerData(marker, overlay);
            return overlay;
        }

        // The same reuse applies while the overlay is still waiting for the map.
        if (pendingMarkers.containsKey(key)) {
            overlay = pendingMarkers.get(key);
            overlay.lock();
            attachMarkerData(marker, overlay);
            return overlay;
        }

        overlay = new GroupOverlay(marker, null, this);

        // A new overlay takes the marker's bitmap if it has one, otherwise its icon resource
        // index, and keeps its default icon when that index is 0.
        if (marker.getBitmap() != null) {
            overlay.setBitmap(marker.getBitmap());
        } else if (marker.getIndex() != 0){
            overlay.setIconResource(marker.getIndex());
        }

        // Anchor values are read from the marker's type for this context, and the marker is drawn
        // upright rather than flat.
        overlay.setAnchor(marker.getType().getAnchorX(context), marker.getType().getAnchorY(context));
        overlay.setFlat(false);

        com.google.android.gms.maps.GoogleMap map = getMap();

        // Without a map the overlay is parked in pendingMarkers; configureMap later calls addToMap
        // and moves it to activeMarkers.
        if (map == null) {
            pendingMarkers.put(key, overlay);
        } else {
            overlay.addToMap(map);
            activeMarkers.put(key, overlay);
        }

        return overlay;
    }

    /**
     * Merges the place into a GroupOverlay; any exception, including a ClassCastException when the
     * overlay is another BaseMarkerOverlay subclass, is caught and ignored, so marker bookkeeping
     * continues.
     */
    private void attachMarkerData(MapMarker markerInfo, BaseMarkerOverlay overlay) {
        if (markerInfo == null) {
            return;
        }

        try {
            ((GroupOverlay) overlay).addPlace(context, markerInfo);
        } catch (Exception ignored) {
        }
    }

    /**
     * Mirror of attachMarkerData used by removeMarkerInternal; null marker data, as removeMarker
     * passes, skips the detach entirely.
     */
    private void detachMarkerData(MapMarker markerInfo, BaseMarkerOverlay overlay) {
        if (markerInfo == null) {
            return;
        }

        try {
            ((GroupOverlay) overlay).removePlace(context, markerInfo);
        } catch (Exception ignored) {
        }
    }

    @Override
    public MapOverlay addPointMarker(ProductMarker marker) {
        MatchedJourney station = marker.getTrip();
        // Circle markers are keyed by trip id followed by line name; a repeated call with the same
        // pair returns the existing overlay unchanged, without updating its icons or taking any
        // lock.
        String key = station.getId() + station.getLineName();
        MarkerOverlay circleMarker;

        if (activeCircles.containsKey(key)) {
            circleMarker = activeCircles.get(key);
            return circleMarker;
        }
        if (pendingCircles.containsKey(key)) {
            circleMarker = pendingCircles.get(key);
            return circleMarker;
        }

        Bitmap icon = null;
        com.google.android.gms.maps.model.BitmapDescriptor selectedIcon = null;

        final Resources resources = context.getResources();
        // Diameter in pixels from the livemap marker dimension; the normal icon is scaled to it,
        // while the selected icon keeps its own size.
        final int diameter = resources.getDimensionPixelSize(de.talnolor.common.R.dimen.haf_map_marker_livemap_diameter);

        // A supplied icon bitmap takes precedence over the icon resource; with neither, the icon
        // stays null.
        if (marker.getIcon() != null) {
            icon = DrawableUtils.scaleBitmap(context, marker.getIcon(), diameter);
        } else if (marker.getIconRes() != 0) {
            icon = DrawableUtils.loadScaledBitmap(context, marker.getIconRes(), diameter);
        }

        // The same precedence applies to the selected icon, which is turned into a
        // BitmapDescriptor here.
        if (marker.getSelectedIcon() != null) {
            selectedIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(marker.getSelectedIcon());
        } else if (marker.getSelectedIconRes() != 0) {
            Drawable drawable = context.getResources().getDrawable(marker.getSelectedIconRes());
            selectedIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(DrawableUtils.toBitmap(drawable));
        }

        circleMarker = new MarkerOverlay(marker, icon, selectedIcon, this);
        // A centered anchor and flat rendering keep the circle centered on its position and lying
        // flat against the map when the map rotates or tilts.
        circleMarker.setAnchor(0.5f, 0.5f);
        circleMarker.setFlat(true);
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map == null) {
            pendingCircles.put(key, circleMarker);
        } else {
            circleMarker.addToMap(map);
            activeCircles.put(key, circleMarker);
        }

        return circleMarker;
    }

    @Override
    public void removeMarker(Place location) {
        // Public removal passes no marker data and does not clear the interactive flag, so a
        // marker added through addGeoItem stays on the map here until deferRemoval clears that
        // flag.
        removeMarkerInternal(location, false, null);
    }

    private void removeMarkerInternal(Place location, boolean wasInteractive, MapMarker markerInfo) {
        String key = getMarkerKey(location);

        // A pending entry is dropped once its lock count reaches zero; selection and interactivity
        // are not checked here, unlike in the active branch.
        if (pendingMarkers.containsKey(key)) {
            BaseMarkerOverlay overlay = pendingMarkers.get(key);
            // deferRemoval passes true, which clears the interactive flag set by addGeoItem so
            // that the checks below can let the marker go.
            if (wasInteractive) {
                overlay.setInteractive(false);
            }
            // Each removal undoes one lock from addMarker; after three adds of the same place, the
            // overlay stays until the third removal.
            overlay.unlock();
            detachMarkerData(markerInfo, overlay);

            if (overlay.getLockCount() > 0) {
                return;
            }

            if (overlay.getMarker() != null) {
                overlay.getMarker().remove();
            }
            pendingMarkers.remove(key);
        }

        if (activeMarkers.containsKey(key)) {
            BaseMarkerOverlay overlay = activeMarkers.get(key);
            if (wasInteractive) {
                overlay.setInteractive(false);
            }
            overlay.unlock();
            detachMarkerData(markerInfo, overlay);

            // An active marker survives while it is selected, interactive or still locked; only
            // when all three are clear is its map marker removed and the key forgotten.
            if (overlay.isSelected() || overlay.isInteractive() || overlay.getLockCount() > 0) {
                return;
            }

            if (overlay.getMarker() != null) {
                overlay.getMarker().remove();
            }
            activeMarkers.remove(key);
        }
    }

    @Override
    public void removeAreaMarker(MatchedJourney station) {
        // Uses the same id-plus-line-name key as addPointMarker; circles have no lock count, so
        // one call removes the overlay however many adds came before it.
        String key = station.getId() + station.getLineName();

        if (pendingCircles.containsKey(key)) {
            MarkerOverlay overlay = pendingCircles.get(key);
            if (overlay != null) {
                // cancel runs before the map markers are removed, and both the marker and the
                // primary marker are removed when present.
                overlay.cancel();
                if (overlay.getMarker() != null) {
                    overlay.getMarker().remove();
                }
                if (overlay.getPrimaryMarker() != null) {
                    overlay.getPrimaryMarker().remove();
                }
            }
            pendingCircles.remove(key);
        }

        if (activeCircles.containsKey(key)) {
            MarkerOverlay overlay = activeCircles.get(key);
            if (overlay != null) {
                overlay.cancel();
                if (overlay.getMarker() != null) {
                    overlay.getMarker().remove();
                }
                if (overlay.getPrimaryMarker() != null) {
                    overlay.getPrimaryMarker().remove();
                }
            }
            activeCircles.remove(key);
        }
    }

    public PolylineStyles addRoute(RouteOverlay route) {
        PolylineOverlay polyline;

        // Routes are keyed by the RouteOverlay instance, so equality of that type decides reuse; a
        // known route is returned as it is.
        if (activeRoutes.containsKey(route)) {
            polyline = activeRoutes.get(route);
            return polyline;
        }
        if (pendingRoutes.containsKey(route)) {
            polyline = pendingRoutes.get(route);
            return polyline;
        }

        // Each new route takes a Z index from the allocator based on its opacity, and removeRoute
        // releases it again.
        float zIndex = zIndexAllocator.allocate(route.getOpacity());
        // The background line sits 0.001 below the primary one; for a primary index of 1000.5 the
        // background is drawn at 1000.499, just underneath its own line.
        float backgroundZIndex = zIndex - 1.0E-3f;
        float width = context.getResources().getDimension(de.talnolor.common.R.dimen.haf_map_route_width);
        float backgroundWidth = context.getResources().getDimension(de.talnolor.common.R.dimen.haf_map_route_background_width);

        com.google.android.gms.maps.GoogleMap map = getMap();

        // Without a map, only the settings are recorded on a PolylineOverlay; addToMap in
        // configureMap later creates the lines from them.
        if (map == null) {
            polyline = new PolylineOverlay(route, this);
            polyline.setPrimaryWidth(width);
            polyline.setSecondaryWidth(backgroundWidth);
            polyline.setPrimaryZIndex(zIndex);
            polyline.setSecondaryZIndex(backgroundZIndex);
            polyline.setGeodesic(true);
            polyline.setSecondaryEnabled(true);
            polyline.setLineStyle(route.getLineStyle());
            pendingRoutes.put(route, polyline);
        } else {
            // The primary line uses the route's line style as a dash pattern and takes its color
            // from route.getMaxZoom(); the background line has no pattern and takes its color from
            // route.getMinZoom().
            com.google.android.gms.maps.model.PolylineOptions primaryLineDescriptor = new com.google.android.gms.maps.model.PolylineOptions()
                    .width(width)
                    .geodesic(true)
                    .color(route.getMaxZoom())
                    .zIndex(zIndex)
                    .pattern(PolylineStyleBase.toPattern(route.getLineStyle()));
            com.google.android.gms.maps.model.PolylineOptions secondaryLineDescriptor = new com.google.android.gms.maps.model.PolylineOptions()
                    .width(backgroundWidth)
                    .geodesic(true)
                    .color(route.getMinZoom())
                    .zIndex(backgroundZIndex);

            // Which line is drawn above the other is decided by their Z indices, not by the order
            // in which they are added.
            Polyline primary = map.addPolyline(primaryLineDescriptor);
            Polyline secondary = map.addPolyline(secondaryLineDescriptor);

            polyline = new PolylineOverlay(route, primary, secondary, this);
            polyline.setLineStyle(route.getLineStyle());
            polyline.setPoints(route.getPoints());

            activeRoutes.put(route, polyline);
        }
        return polyline;
    }

    public float getBearing() {
        com.google.android.gms.maps.GoogleMap map = getMap();
        // Returns 0 when no map exists, the value of an unrotated camera.
        if (map == null) {
            return 0.0f;
        }

        return map.getCameraPosition().bearing;
    }

    public void removeRoute(RouteOverlay route) {
        // Both maps are checked, so a route is removed whether or not it reached the map; removal
        // is skipped for a line that was never created, and the Z index is released in either
        // case.
        if (pendingRoutes.containsKey(route)) {
            if (pendingRoutes.get(route).getPrimaryLine() != null) {
                pendingRoutes.get(route).getPrimaryLine().remove();
            }
            if (pendingRoutes.get(route).getSecondaryLine() != null) {
                pendingRoutes.get(route).getSecondaryLine().remove();
            }
            // Only the primary index goes back to the allocator, because the background index is
            // derived from it.
            zIndexAllocator.release(pendingRoutes.get(route).getPrimaryZIndex());
            pendingRoutes.remove(route);
        }

        if (activeRoutes.containsKey(route)) {
            if (activeRoutes.get(route).getPrimaryLine() != null) {
                activeRoutes.get(route).getPrimaryLine().remove();
            }
            if (activeRoutes.get(route).getSecondaryLine() != null) {
                activeRoutes.get(route).getSecondaryLine().remove();
            }
            zIndexAllocator.release(activeRoutes.get(route).getPrimaryZIndex());
            activeRoutes.remove(route);
        }
    }

    @Override
    public void addGeoItem(AbstractMapLoader loader) {
        // Copies the loader's markers, so later changes to the loader's own list do not alter what
        // deferRemoval removes.
        List<MapMarker> points = new LinkedList<MapMarker>(loader.getMarkers());

        for (MapMarker point : points) {
            MapOverlay overlay = addMarker(point);
            // Marked interactive so that a plain removeMarker leaves the marker in place;
            // deferRemoval clears the flag.
            overlay.setInteractive(true);
        }
        // Stored even when the list is empty, so hasGroup reports the loader after this call.
        pointsByGroup.put(loader, points);

        List<RouteOverlay> routes = new LinkedList<RouteOverlay>(loader.getItems());
        for (RouteOverlay route : routes) {
            addRoute(route);
        }
        // Routes are recorded only for loaders that have some, so getGroupCount, which counts
        // routesByGroup, leaves out marker-only groups.
        if (routes.size() > 0) {
            routesByGroup.put(loader, routes);
        }
    }

    @Override
    public void deferRemoval(AbstractMapLoader loader) {
        // Undoes addGeoItem: every recorded point gets one unlock with its marker data and has its
        // interactive flag cleared, every recorded route is removed, and then the loader is
        // forgotten; a loader that was never added is ignored.
        if (pointsByGroup.containsKey(loader)) {
            List<MapMarker> points = pointsByGroup.get(loader);
            for (MapMarker point : points) {
                removeMarkerInternal(point.getLocation(), true, point);
            }
            pointsByGroup.remove(loader);
        }
        if (routesByGroup.containsKey(loader)) {
            List<RouteOverlay> routes = routesByGroup.get(loader);
            for (RouteOverlay route : routes) {
                removeRoute(route);
            }
            routesByGroup.remove(loader);
        }
    }

    @Override
    public boolean hasGroup(AbstractMapLoader loader) {
        return routesByGroup.containsKey(loader) || pointsByGroup.containsKey(loader);
    }

    @Override
    public int getGroupCount() {
        return routesByGroup.size();
    }

    @Override
    public void addScreenApi(MapScreenApi geoItem) {
        // A new tile provider and options are built on every call, but they are kept only when the
        // item is not already pending (no map) or active (map present); a repeated add leaves the
        // existing overlay in place.
        GoogleTileOverlay overlaySource = new GoogleTileOverlay(this,
                geoItem.getTileWidth(), geoItem.getTileHeight(), geoItem);

        TileOverlayOptions options = new TileOverlayOptions()
                .tileProvider(overlaySource);

        com.google.android.gms.maps.GoogleMap map = getMap();

        if (map == null && !pendingGeoItems.containsKey(geoItem)) {
            pendingGeoItems.put(geoItem, options);
        } else if (map != null && !activeGeoItems.containsKey(geoItem)) {
            activeGeoItems.put(geoItem, map.addTileOverlay(options));
        }

        // The item is marked active in every case, including repeated adds.
        geoItem.setActive(true);
    }

    @Override
    public void setScreenApi(MapScreenApi geoItem) {
        // Clears the item's tile cache so its tiles are requested again; before the map's loaded
        // callback the overlay is queued in cleanupRegistry, and before configureMap has created
        // the registry the call does nothing.
        if (activeGeoItems.containsKey(geoItem)) {
            TileOverlay overlay = activeGeoItems.get(geoItem);
            if (overlay != null && cleanupRegistry != null) {
                cleanupRegistry.addOrRunCleanup(overlay);
            }
        }
    }

    @Override
    public void removeScreenApi(MapScreenApi geoItem) {
        // Removes both the queued options and any overlay already on the map; the item is marked
        // inactive even when it was never added.
        if (pendingGeoItems.containsKey(geoItem)) {
            pendingGeoItems.remove(geoItem);
        }

        if (activeGeoItems.containsKey(geoItem)) {
            TileOverlay overlay = activeGeoItems.get(geoItem);
            if (overlay != null) {
                overlay.remove();
            }
            activeGeoItems.remove(geoItem);
        }

        geoItem.setActive(false);
    }

    public Bundle saveCameraState(boolean limitToGeoPoint) {

        Bundle savedState = new Bundle();

        com.google.android.gms.maps.GoogleMap map = getMap();
        // Without a map an empty Bundle is returned, which onPause uses to tell whether anything
        // was saved.
        if (map == null) {
            return savedState;
        }

        CameraPosition cameraPosition = map.getCameraPosition();

        savedState.putDouble("campos.latitude", cameraPosition.target.latitude);
        savedState.putDouble("campos.longitude", cameraPosition.target.longitude);
        savedState.putFloat("campos.zoom", cameraPosition.zoom);
        savedState.putFloat("campos.bearing", cameraPosition.bearing);
        savedState.putFloat("campos.tilt", cameraPosition.tilt);
        savedState.putInt("campos.type", mapType.getCode());

        GeoPoint[] bounds = getVisibleBounds();
        if (bounds != null && bounds.length >= 2) {
            // Bounds are stored as four E6 integers in the order northeast latitude, northeast
            // longitude, southwest latitude, southwest longitude, matching getVisibleBounds and
            // the unpacking in restoreCameraState.
            savedState.putIntArray("campos.bounds", new int[]{
                    bounds[0].getLatitudeE6(),
                    bounds[0].getLongitudeE6(),
                    bounds[1].getLatitudeE6(),
                    bounds[1].getLongitudeE6()
            });
        }

        // also save padding
        savedState.putInt("padding.left", paddingLeft);
        // Padding is saved together with the camera, so the restored view keeps the same insets.
        savedState.putInt("padding.top", paddingTop);
        savedState.putInt("padding.right", paddingRight);
        savedState.putInt("padding.bottom", paddingBottom);

        return savedState;
    }

    public boolean restoreCameraState(Bundle savedState) {
        com.google.android.gms.maps.GoogleMap map = getMap();
        // Returns false when there is nothing to restore or no map yet; configureMap tries again
        // once the map is ready.
        if (savedState == null || map == null) {
            return false;
        }

        CameraPosition cameraPosition = map.getCameraPosition();

        // Every camera key falls back to the current camera value, so a partial Bundle changes
        // only what it contains.
        double lat = savedState.getDouble("campos.latitude", cameraPosition.target.latitude);
        double lng = savedState.getDouble("campos.longitude", cameraPosition.target.longitude);
        float zoom = savedState.getFloat("campos.zoom", cameraPosition.zoom);
        float bearing = savedState.getFloat("campos.bearing", cameraPosition.bearing);
        float tilt = savedState.getFloat("campos.tilt", cameraPosition.tilt);
        GeoPoint[] rect = null;

        int[] boundsRaw = savedState.getIntArray("campos.bounds");
        // Bounds are used only when all four numbers are present; otherwise the loader gets a null
        // polygon array.
        if (boundsRaw != null && boundsRaw.length >= 4) {
            rect = new GeoPoint[]{
                    new GeoPoint(boundsRaw[0], boundsRaw[1]),
                    new GeoPoint(boundsRaw[2], boundsRaw[3])
            };
        }

        // restore padding
        setPadding(savedState.getInt("padding.left", 0), savedState.getInt("padding.top", 0), savedState.getInt("padding.right", 0), savedState.getInt("padding.bottom", 0));

        // restore position
        CameraMapElement loader = new CameraMapElement(
                new GeoPoint(lat, lng),
                new MapOptions()
                        .setZoom(zoom)
                        .setMinZoom(bearing)
                        .setMaxZoom(tilt)
                        .setPolygons(rect)
                        .setTrafficEnabled(false)
        );

        // The options carry bearing and tilt in the min and max zoom slots, the same packing
        // CameraChangeListener uses for onMapMoved.
        View view = getView();
        // The camera is applied synchronously only on the main thread and only once the view has a
        // non-zero size; otherwise startLoader posts the request or keeps it pending, and the
        // method still returns true.
        if (Looper.myLooper() == Looper.getMainLooper() && hasLaidOutSize() && view != null) {
            // synchronous update
            loader.load(context, mapConfig, view.getWidth(),
                    view.getHeight(), new GoogleLoadCallback(this, map));
        } else {
            startLoader(loader);
        }

        return true;
    }

    @Override
    public void setEventListener(MapEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void reloadMap() {
        // Moves everything to pending and then removes it, and also drops deferred geo items,
        // leaving the map without overlays.
        clearOverlays(false);
    }

    private void clearOverlays(boolean andForget) {
        // clear stale data
        for (OverlayItem item : pendingMarkers.values()) {
            // Pending items are released before the active items join them, so each overlay is
            // released once in this pass.
            item.release();
        }
        for (Map.Entry<String, BaseMarkerOverlay> item : activeMarkers.entrySet()) {
            item.getValue().release();
            // Active markers move into pendingMarkers after release; with andForget true they stay
            // there, and configureMap adds them to the next map.
            pendingMarkers.put(item.getKey(), item.getValue());
        }
        activeMarkers.clear();
        if (!andForget) {
            // Iterates a copy because removeMarker deletes from pendingMarkers; each call unlocks
            // only once, so a marker that was added several times stays pending after this pass.
            Map<String, BaseMarkerOverlay> clone = new HashMap<>(pendingMarkers);
            for (Map.Entry<String, BaseMarkerOverlay> item : clone.entrySet()) {
                removeMarker(item.getValue().getPlace().getLocation());
            }
            clone.clear();
        }

        for (OverlayItem item : pendingCircles.values()) {
            item.release();
        }
        for (Map.Entry<String, MarkerOverlay> item : activeCircles.entrySet()) {
            item.getValue().release();
            pendingCircles.put(item.getKey(), item.getValue());
        }
        activeCircles.clear();
        if (!andForget) {
            Map<String, MarkerOverlay> clone = new HashMap<>(pendingCircles);
            for (Map.Entry<String, MarkerOverlay> item : clone.entrySet()) {
                // Circles are removed by their product marker's trip key, so every circle goes
                // whatever number of adds preceded it.
                removeAreaMarker(item.getValue().getProductMarker().getTrip());
            }
            clone.clear();
        }

        for (PolylineStyleBase item : pendingRoutes.values()) {
            item.release();
        }
        for (Map.Entry<RouteOverlay, PolylineOverlay> item : activeRoutes.entrySet()) {
            item.getValue().release();
            pendingRoutes.put(item.getKey(), item.getValue());
        }
        activeRoutes.clear();
        if (!andForget) {
            Map<RouteOverlay, PolylineStyleBase> clone = new HashMap<>(pendingRoutes);
            for (Map.Entry<RouteOverlay, PolylineStyleBase> item : clone.entrySet()) {
                // Routes are removed by key, which also returns their Z indices to the allocator.
                removeRoute(item.getKey());
            }
            clone.clear();
        }

        // All geo items, pending and active, are collected into deferredGeoItems and taken off the
        // map; with andForget true the list survives so onResume re-adds them, otherwise it is
        // emptied.
        deferredGeoItems.clear();
        for (MapScreenApi key : pendingGeoItems.keySet()) {
            deferredGeoItems.add(key);
        }
        for (MapScreenApi key : activeGeoItems.keySet()) {
            deferredGeoItems.add(key);
        }
        // removeScreenApi changes only the pending and active maps, not this list, so iterating
        // the list here does not conflict with the removals.
        for (MapScreenApi key : deferredGeoItems) {
            removeScreenApi(key);
        }
        if (!andForget) {
            deferredGeoItems.clear();
        }
    }

    @Override
    public GeoPoint getCenter() {
        com.google.android.gms.maps.GoogleMap map = getMap();
        // Returns null rather than a default point when the map is missing.
        if (map != null) {
            LatLng latLng = map.getCameraPosition().target;
            return new GeoPoint(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    @Override
    public void moveCamera(MapOptions options) {
        // Every camera move goes through startLoader, so it waits until the map exists and is
        // otherwise posted, not applied in this call.
        MapLoader loader = new GoogleMapLoader(options);
        startLoader(loader);
    }

    @Override
    public float getZoom() {
        com.google.android.gms.maps.GoogleMap map = getMap();
        return map != null ? map.getCameraPosition().zoom : 0.0f;
    }

    @Override
    public GeoPoint fromScreenPoint(float x, float y) {
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map == null) {
            return null;
        }

        // Screen coordinates are truncated to whole pixels, so an x of 10.9 becomes 10.
        LatLng latLng = map.getProjection().fromScreenLocation(new Point((int) x, (int) y));
        return latLng != null ? new GeoPoint(latLng.latitude, latLng.longitude) : null;
    }

    @Override
    public Point toScreenPoint(GeoPoint inPoint, Point outPoint) {
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map == null || inPoint == null) {
            return null;
        }
        Point targetPoint = map.getProjection().toScreenLocation(new LatLng(inPoint.getLatitude(), inPoint.getLongitude()));

        // When outPoint is given, it is filled and returned so callers can reuse one Point;
        // otherwise the Point from the projection is returned.
        if (outPoint != null) {
            outPoint.set(targetPoint.x, targetPoint.y);
            return outPoint;
        }

        return targetPoint;
    }

    private void startLoader(MapLoader loader) {
        // Only the latest request survives while there is no map, so a second call before the map
        // is ready replaces the first. With a map, the request is posted to the main looper and
        // runs after the current message, even when the call comes from the main thread.
        if (getMap() == null) {
            pendingRequest = loader;
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new GoogleCameraTask(this, loader));
        }
    }

    /**
     * Registers one listener object for both global layout and attach state; onGlobalLayout
     * unregisters itself after the first layout, and detaching removes both registrations.
     */
    final void attachLayoutListener() {
        if (getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            getView().addOnAttachStateChangeListener(layoutListener);
        }
    }

    final boolean hasLaidOutSize() {
        // True only when a view exists with width and height both greater than zero;
        // restoreCameraState and LayoutChangeListener use it to decide whether the camera can be
        // applied now.
        return getView() != null && getView().getWidth() > 0 && getView().getHeight() > 0;
    }

    /**
     * Gets the stop at the marker coordinates or null, if none found
     */
    private Place findStopAt(com.google.android.gms.maps.model.Marker marker) {
        // Linear scan over active markers only; a pending marker has not been added to the map, so
        // a clicked map marker is not matched against it.
        for (OverlayItem markerOverlay : activeMarkers.values()) {
            if (markerOverlay.getMarker() != null
                    && markerOverlay.getMarker().equals(marker) && markerOverlay.getPlace() != null) {
                return markerOverlay.getPlace().getLocation();
            }
        }
        return null;
    }

    /**
     * Gets the area at the marker coordinates or null, if none found
     */
    private MatchedJourney findAreaAt(com.google.android.gms.maps.model.Marker marker) {
        // Same scan over active circles, matched by map marker identity and resolved to the
        // circle's trip.
        for (OverlayItem markerOverlay : activeCircles.values()) {
            if (markerOverlay.getMarker() != null
                    && markerOverlay.getMarker().equals(marker) && markerOverlay.getProductMarker() != null) {
                return markerOverlay.getProductMarker().getTrip();
            }
        }
        return null;
    }

    /**
     * Checks if a marker is part of a group which is currently shown.
     */
    private boolean isCoveredByFlyout(Place location) {
        String locationKey = getMarkerKey(location);
        for (Map.Entry<AbstractMapLoader, List<MapMarker>> entry : pointsByGroup.entrySet()) {
            // Only groups loaded by TripOverlay or the overlay2 RouteOverlay count; within them, a
            // marker with the same key that is not of TRAFFIC type makes this true, unless the
            // USE_MAP_FLYOUT_IN_DETAIL_MAP option is on.
            if (!(entry.getKey() instanceof TripOverlay) && !(entry.getKey() instanceof de.talnolor.maps.overlay2.RouteOverlay)) {
                continue;
            }
            List<MapMarker> points = entry.getValue();
            for (MapMarker marker : points) {
                if (locationKey.equals(getMarkerKey(marker.getLocation()))
                        && marker.getType() != MarkerType.TRAFFIC
                        && !AppConfig.getInstance().getBooleanOption("USE_MAP_FLYOUT_IN_DETAIL_MAP", false)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        // Both flags are updated so configureMap applies the same state to a map that arrives
        // later; with a map, all gestures, tilt and rotate included, are switched at once.
        scrollEnabled = enabled;
        zoomEnabled = enabled;
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map != null) {
            map.getUiSettings().setAllGesturesEnabled(enabled);
        }
    }

    @Override
    public void setPannable(boolean pannable) {
        scrollEnabled = pannable;
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map != null) {
            map.getUiSettings().setScrollGesturesEnabled(pannable);
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        zoomEnabled = zoomable;
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map != null) {
            map.getUiSettings().setZoomGesturesEnabled(zoomable);
        }
    }

    @Override
    public boolean hasLocationFlyout() {
        return false;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        // Only recorded here; configureMap applies it, and only when the fine location permission
        // is granted.
        myLocationEnabled = enabled;
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        com.google.android.gms.maps.GoogleMap map = getMap();
        // Without a map the setting is dropped, since configureMap does not apply an indoor
        // setting.
        if (map == null) return;

        map.setIndoorEnabled(enabled);
    }

    // ========================
    // Internals
    // ========================

    private void configureMap() {
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map == null) {
            return;
        }

        // configure UI settings
        com.google.android.gms.maps.UiSettings settings = map.getUiSettings();
        // The built-in controls are all turned off, while scroll and zoom gestures follow the
        // flags that setGesturesEnabled, setPannable and setZoomable may have set before the map
        // existed.
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setIndoorLevelPickerEnabled(false);
        settings.setScrollGesturesEnabled(scrollEnabled);
        settings.setZoomGesturesEnabled(zoomEnabled);
        settings.setMapToolbarEnabled(false);
        // Tilt and rotation gestures follow the settings from mapConfig.
        settings.setTiltGesturesEnabled(mapConfig.isTiltEnabled());
        settings.setRotateGesturesEnabled(mapConfig.isRotationEnabled());
        // Reapplies the type that setMapType stored before the map was ready.
        setMapType(mapType);

        // The map's own location layer is turned on only with the permission granted;
        // isNearLocationMarker requires that layer to be enabled.
        if (featureToggle.isGranted()) {
            map.setMyLocationEnabled(myLocationEnabled);
        }

        // manage the rotation of the current location icon
        rotationHelper.attach(context, map, this);

        // Load map style
        map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(context, de.talnolor.android.R.raw.google_maps_style));

        // Register listeners
        map.setOnCameraMoveListener(new CameraChangeListener());
        // One listener instance serves taps and long taps, and another serves marker clicks and
        // info window closes.
        final MapTapListener tapListener = new MapTapListener();
        map.setOnMapClickListener((com.google.android.gms.maps.GoogleMap.OnMapClickListener) tapListener);
        map.setOnMapLongClickListener((com.google.android.gms.maps.GoogleMap.OnMapLongClickListener) tapListener);

        final MarkerListener markerListener = new MarkerListener();
        map.setOnMarkerClickListener((com.google.android.gms.maps.GoogleMap.OnMarkerClickListener) markerListener);
        map.setOnInfoWindowCloseListener((com.google.android.gms.maps.GoogleMap.OnInfoWindowCloseListener) markerListener);

        map.setOnInfoWindowClickListener(new InfoWindowClickListener());

        // Set up cleanup registry
        cleanupRegistry = new CleanupRegistry();
        // The registry is created here, so setScreenApi has no effect before configureMap has run.
        map.setOnMapLoadedCallback(cleanupRegistry);

        // Load all pending markers
        List<String> finalizedElements = new LinkedList<String>();
        // Pending markers are added and copied to activeMarkers during the loop and removed only
        // afterwards, because removing from a HashMap while iterating its entry set would throw
        // ConcurrentModificationException.
        for (Map.Entry<String, BaseMarkerOverlay> entry : pendingMarkers.entrySet()) {
            entry.getValue().addToMap(map);
            activeMarkers.put(entry.getKey(), entry.getValue());
            finalizedElements.add(entry.getKey());
        }
        for (String element : finalizedElements) {
            pendingMarkers.remove(element);
        }

        // Load pending circle overlays
        List<String> finalizedCircles = new LinkedList<String>();
        // Same two-pass move for circle markers.
        for (Map.Entry<String, MarkerOverlay> entry : pendingCircles.entrySet()) {
            entry.getValue().addToMap(map);
            activeCircles.put(entry.getKey(), entry.getValue());
            finalizedCircles.add(entry.getKey());
        }
        for (String element : finalizedCircles) {
            pendingCircles.remove(element);
        }

        // Load pending routes
        List<RouteOverlay> finalizedRoutes = new LinkedList<RouteOverlay>();
        // Same two-pass move for routes; addToMap creates the lines from the widths and Z indices
        // recorded in addRoute.
        for (Map.Entry<RouteOverlay, PolylineOverlay> entry : pendingRoutes.entrySet()) {
            entry.getValue().addToMap(map);
            activeRoutes.put(entry.getKey(), entry.getValue());
            finalizedRoutes.add(entry.getKey());
        }
        for (RouteOverlay element : finalizedRoutes) {
            pendingRoutes.remove(element);
        }

        // Load pending geo items
        List<MapScreenApi> finalizedGeoItems = new LinkedList<MapScreenApi>();
        // Same two-pass move for tile overlays, each built from the options stored by
        // addScreenApi.
        for (Map.Entry<MapScreenApi, TileOverlayOptions> entry : pendingGeoItems.entrySet()) {
            TileOverlay overlay = map.addTileOverlay(entry.getValue());
            activeGeoItems.put(entry.getKey(), overlay);
            finalizedGeoItems.add(entry.getKey());
        }
        for (MapScreenApi element : finalizedGeoItems) {
            pendingGeoItems.remove(element);
        }

        // handle pending request
        if (pendingState != null && pendingRequest == null) {
            restoreCameraState(pendingState);
        }
        if (pendingRequest != null) {
            startLoader(pendingRequest);
        }

        // Padding is applied last, after restoreCameraState may have set it from the Bundle, so
        // the current field values are what the map keeps.
        map.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private GeoPoint[] getVisibleBounds() {
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map == null) return null;

        // Northeast corner first, then southwest; saveCameraState relies on this order.
        LatLngBounds box = map.getProjection().getVisibleRegion().latLngBounds;
        return new GeoPoint[]{
                new GeoPoint(box.northeast.latitude, box.northeast.longitude),
                new GeoPoint(box.southwest.latitude, box.southwest.longitude)
        };
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;

        // The saved state is updated too, so a later restore in onResume or configureMap does not
        // bring back older padding.
        if (pendingState != null) {
            pendingState.putInt("padding.left", paddingLeft);
            pendingState.putInt("padding.top", paddingTop);
            pendingState.putInt("padding.right", paddingRight);
            pendingState.putInt("padding.bottom", paddingBottom);
        }

        // Without a map, the stored fields are applied later in configureMap.
        com.google.android.gms.maps.GoogleMap map = getMap();
        if (map != null) {
            map.setPadding(left, top, right, bottom);
        }

        // The listener's clear is called after every padding change, with or without a map.
        if (eventListener != null) {
            eventListener.clear();
        }
    }

    @Override
    public void enableMediaOverlay() {
        mediaOverlayEnabled = true;
    }

    @Override
    public List<Place> getAllItems() {
        List<Place> locations = new ArrayList<>();

        // Markers are read from each loader's current getMarkers rather than from the copies
        // stored by addGeoItem, so the result reflects the loaders' lists at call time.
        for (AbstractMapLoader item : pointsByGroup.keySet()) {
            for (MapMarker info : item.getMarkers()) {
                locations.add(info.getLocation());
            }
        }
        return locations;
    }

    @Override
    public androidx.fragment.app.Fragment getHostActivity() {
        // Returns this fragment itself.
        return this;
    }

    // ========================
    // Callback classes.
    // ========================

    /**
     * Listener to report taps and long taps on the map
     */
    class MapTapListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener, com.google.android.gms.maps.GoogleMap.OnMapLongClickListener {

        final GoogleMapFragment fragment = GoogleMapFragment.this;

        @Override
        public void onMapClick(LatLng latLng) {
            // With the permission, the tap goes through a location request whose
            // GoogleLocationCallback receives this listener and the tapped point; without the
            // permission, the tap is reported straight away.
            if (featureToggle.isGranted()) {
                // let the location callback decide how to report the tap
                taskRunner.runRequest(new GoogleLocationCallback(this, latLng));
            } else {
                notifyMapTap(latLng);
            }
        }

        public void notifyMapTap(LatLng latLng) {
            // Converts the tap to a MapPoint for onMapTapped; nothing happens when no event
            // listener is set.
            if (eventListener != null) {
                eventListener.onMapTapped(new MapPoint(new GeoPoint(latLng.latitude, latLng.longitude)));
            }
        }

        @Override
        public void onMapLongClick(LatLng latLng) {
            if (eventListener != null) {
                // Long taps are reported through onMarkerDeselected with the pressed point.
                eventListener.onMarkerDeselected(new MapPoint(new GeoPoint(latLng.latitude, latLng.longitude)));
            }
        }

        /**
         * Checks whether a tap on the map should be counted as a tap on the
         * current location marker
         *
         * @param latLng latlng to check
         * @param location location marker
         * @return true if the tapped screen coordinate is near the calculated
         * screen coordinate
         */
        final boolean isNearLocationMarker(LatLng latLng, LocationInfo location) {
            // The map's isMyLocationEnabled() must be true as well, otherwise no tap counts as near the
            // location marker.
            if (latLng == null || location == null
                    || GoogleMapFragment.this.getMap() == null
                    || !GoogleMapFragment.this.getMap().isMyLocationEnabled()) {
                return false;
            }

            // Both positions are projected to screen pixels and compared by straight-line
            // distance.
            GeoPoint locationPos = location.getCoordinate();
            GeoPoint tappedPos = new GeoPoint(latLng.latitude, latLng.longitude);

            final Point locationScreen = toScreenPoint(locationPos, null);
            final Point tappedScreen = toScreenPoint(tappedPos, null);
            final int dx = Math.abs(locationScreen.x - tappedScreen.x);
            final int dy = Math.abs(locationScreen.y - tappedScreen.y);
            final double distance = Math.sqrt(dx * dx + dy * dy);

            final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
            final double touchSlop = viewConfiguration.getScaledTouchSlop();
            // The threshold is touch slop plus the location marker radius; for example, offsets dx
            // 6 and dy 8 give a distance of 10 pixels, which counts as near when a slop of 16 plus
            // a radius of 12 gives 28.
            final double maxMarkerDiff = touchSlop +
                    context.getResources().getDimensionPixelSize(de.talnolor.common.R.dimen.haf_map_location_marker_radius);

            return distance <= maxMarkerDiff;
        }
    }

    /**
     * Google Maps callback for a click on a marker's info window
     */
    private class InfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {

        @Override
        public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
            Place found = findStopAt(marker);
            // The overlay is looked up again by place key; an info window of a circle marker,
            // which findStopAt does not match, is still reported, with a null overlay and the
            // marker's position.
            MapOverlay overlay = found != null ? activeMarkers.get(getMarkerKey(found)) : null;

            if (eventListener != null) {
                eventListener.onLayerChanged(overlay, new MapPoint(new GeoPoint(marker.getPosition().latitude, marker.getPosition().longitude)));
            }
        }
    }

    /**
     * Internal class to react if the user clicks on markers
     */
    private class MarkerListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowCloseListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

        @Override
        public void onInfoWindowClose(com.google.android.gms.maps.model.Marker marker) {
            Place found = findStopAt(marker);

            // Only stop markers produce an event; closing a circle marker's window reports
            // nothing.
            if (eventListener != null && found != null) {
                eventListener.onRouteDeselected(new StationPoint(found));
            }
        }

        @Override
        public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
            // When the marker's info window is shown, the tap is consumed without any events being sent.
            if (marker.isInfoWindowShown()) {
                // Returning true consumes the tap, so the map does not run its default marker
                // handling either.
                return true;
            }

            Place found = findStopAt(marker);

            if (eventListener != null && found != null) {
                // Returning false for a covered stop lets the map run its default marker handling
                // instead of sending this event.
                if (isCoveredByFlyout(found)) {
                    return false;
                }
                eventListener.onRouteSelected(new StationPoint(found));
            }

            // Circle markers are looked up after stops, and the click is consumed by returning
            // true even when neither lookup found anything.
            MatchedJourney area = findAreaAt(marker);

            if (eventListener != null && area != null) {
                eventListener.onMarkerSelected(new TripPoint(area));
            }

            return true;
        }
    }

    /**
     * Listener watching over the camera while it changes.
     */
    private class CameraChangeListener implements com.google.android.gms.maps.GoogleMap.OnCameraMoveListener {

        @Override
        public void onCameraMove() {
            // Reads the field directly rather than through the synchronized getMap.
            if (googleMap == null) return;
            CameraPosition camera = googleMap.getCameraPosition();

            // ignore positions close to 0,0
            if (Math.abs(camera.target.latitude) < 5 &&
                    Math.abs(camera.target.longitude) < 5) {
                return;
            }

            if (eventListener != null) {
                // Built only when a listener is set; it carries bearing and tilt in the min and
                // max zoom slots, the same layout restoreCameraState uses.
                CameraMapElement loader = new CameraMapElement(
                        new GeoPoint(camera.target.latitude, camera.target.longitude),
                        new MapOptions().setZoom(camera.zoom).setMinZoom(camera.bearing).setMaxZoom(camera.tilt).setPolygons(getVisibleBounds())
                );
                eventListener.onMapMoved(loader);
            }
        }
    }

    /**
     * Registry of tile overlay actions that run once the map callback has
     * fired, or immediately afterwards
     */
    private static class CleanupRegistry implements com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {

        /**
         * Overlays added before the callback fired.
         */
        private List<WeakReference<TileOverlay>> pendingCleanup = new LinkedList<WeakReference<TileOverlay>>();
        /**
         * Whether the callback has fired already.
         */
        private boolean destroyed;

        @Override
        public synchronized void onMapLoaded() {
            // Once set, the flag is never reset, so every later request runs immediately.
            destroyed = true;

            // Overlays collected in the meantime have their tile caches cleared; entries whose
            // reference has been cleared are skipped.
            for (WeakReference<TileOverlay> ref : pendingCleanup) {
                TileOverlay overlay = ref.get();
                if (overlay != null) {
                    overlay.clearTileCache();
                }
            }

            pendingCleanup.clear();
        }

        /**
         * Runs the action on the overlay now if the callback has fired,
         * otherwise keeps the overlay until it does.
         */
        public synchronized void addOrRunCleanup(TileOverlay callable) {
            // Both methods synchronize on the registry, so an overlay cannot be queued after the
            // callback's loop has already emptied the list.
            if (destroyed) {
                callable.clearTileCache();
            } else {
                pendingCleanup.add(new WeakReference<TileOverlay>(callable));
            }
        }
    }

    /**
     * Internal class to handle when the map was laid out, so we know when it's
     * safe to load pending updates
     */
    private class LayoutChangeListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onViewAttachedToWindow(View v) {
            // we are only listening for global layout changes, no need to
            // execute anything here.
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Removes both registrations made by attachLayoutListener once the view leaves the
            // window.
            v.removeOnAttachStateChangeListener(this);
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            View view = getView();
            if (view == null) {
                return;
            }

            // remove the global layout listener so we are only ever notified
            // once.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // load pending request if we have one and if the view is now visible
            // and of valid size.
            if (!hasLaidOutSize() || view.getVisibility() != View.VISIBLE) {
                // The layout listener is already removed at this point, so if the view was not yet
                // sized or visible, the pending request waits for another trigger such as
                // configureMap.
                return;
            }

            if (pendingRequest != null) {
                // startLoader posts the request when the map exists, or keeps it pending when it
                // does not.
                startLoader(pendingRequest);
            }
        }
    }

    /**
     * Internal class to get notified when the map has loaded.
     */
    private class MapReadyListener implements com.google.android.gms.maps.OnMapReadyCallback {

        @Override
        public void onMapReady(com.google.android.gms.maps.GoogleMap map) {
            // The map is stored before configureMap runs, because configureMap and the loaders it
            // starts read it through getMap.
            setMap(map);
            configureMap();
        }
    }
}
