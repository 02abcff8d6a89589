/*
 * Shows a tile map whose position is the view's own scroll offset: scrollX and scrollY are world
 * pixels at zoomLevel measured from the world's center, and onDraw moves that point to the middle
 * of the view. The constructor wires the viewport, projection, scroller, gesture detectors and
 * overlay list, and installs a tile layer as the base overlay. Position changes go through
 * scrollTo or setZoomLevel, which mark the viewport dirty, notify the camera listener and request
 * a redraw. Touches go to the long-press detector, then to the overlays, then to the map gestures,
 * and taps and marker events are handed to the listeners set here.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.overlay.MapItem;
import de.talnolor.maps.overlay.NativeMarker;
import de.talnolor.maps.overlay.OverlayList;
import de.talnolor.maps.overlay.TileOverlay;
import de.talnolor.maps.tilecache.TileLayer;
import de.talnolor.maps.tilecache.TileProvider;
import de.talnolor.maps.tiles.source.TileSource;
import de.talnolor.maps.support.TileCoord;
import de.talnolor.maps.tiles.ItemSelectionListener;
import de.talnolor.maps.tiles.ItemTapListener;
import de.talnolor.maps.tiles.LocationLongPressListener;
import de.talnolor.maps.tiles.LocationSelectionListener;
import de.talnolor.maps.tiles.LongPressDetector;
import de.talnolor.maps.tiles.MapGestureListener;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.tiles.MapScroller;
import de.talnolor.maps.tiles.MapViewport;
import de.talnolor.maps.tiles.MercatorProjection;
import de.talnolor.maps.tiles.ViewChangeListener;

/**
 * The tile map view: scroll offsets are world pixels at the current zoom level, with the world's
 * center at 0/0; overlays (tiles first) are drawn by the overlay manager.
 */
public class MapView extends FrameLayout {

    private final MapViewport viewport;
    private final MapProjection projection;
    private final MapScroller mapScroller;
    private final OverlayList overlayManager;
    private final GestureDetector gestureDetector;
    private final LongPressDetector longPressDetector;
    private final MapState mapState;

    private TileProvider tileProvider;
    /**
     * Starts at 2; setZoomLevel keeps it between minZoomLevel and maxZoomLevel.
     */
    private int zoomLevel = 2;
    private int minZoomLevel = 0;
    private int maxZoomLevel = 19;

    private MapUpdateListener mapAnimationCallback;
    private ViewChangeListener viewChangeListener;
    private LocationSelectionListener mapClickListener;
    private LocationLongPressListener mapLongClickListener;
    private ItemTapListener markerClickListener;
    private ItemSelectionListener infoWindowClickListener;
    private boolean pannable = true;
    private boolean zoomable = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the map would never be drawn.
        setWillNotDraw(false);
        viewport = new MapViewport(this, new Scroller(context));
        mapState = new MapState();
        projection = new MercatorProjection(this);
        mapScroller = new MapScroller(this, viewport);
        // Created before setTileProvider below, which puts the base layer into it and needs the
        // viewport as well.
        overlayManager = new OverlayList(null);
        gestureDetector = new GestureDetector(context, new MapGestureListener(this, viewport));
        longPressDetector = new LongPressDetector(this);
        // The base layer: OSM tiles (MAP_SERVER_OSM) from the file cache, else downloaded
        TileProvider osm = new TileLayer(context, this);
        osm.enableSource(TileProvider.TileSource.FILESYSTEM);
        osm.enableSource(TileProvider.TileSource.DOWNLOAD);
        setTileProvider(osm);
    }

    public MapProjection getProjection() {
        return projection;
    }

    public OverlayList getOverlayManager() {
        return overlayManager;
    }

    public MapScroller getMapScroller() {
        return mapScroller;
    }

    public MapViewport getViewport() {
        return viewport;
    }

    public MapState getMapState() {
        return mapState;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * @param pending unused: a zoom change takes effect at once
     */
    public int getCurrentZoomLevel(boolean pending) {
        return zoomLevel;
    }

    public int getMinZoomLevel() {
        return minZoomLevel;
    }

    public int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    /**
     * Sets the zoom level, clamped to the allowed range, keeping the map center.
     */
    public void setZoomLevel(int zoom) {
        // E.g. with the range 0 to 19 a request for 25 becomes 19; a request equal to the current
        // level returns without notifying anyone.
        zoom = Math.max(minZoomLevel, Math.min(maxZoomLevel, zoom));
        if (zoom == zoomLevel) {
            return;
        }
        // Read before zoomLevel changes, since getMapCenter converts the scroll offset at the
        // current level; read afterwards, it would place the map elsewhere.
        GeoPoint center = getMapCenter();
        zoomLevel = zoom;
        Point p = projection.toScreenPointAtZoom(center, null, zoomLevel);
        // The base scrollTo is called directly, so the override's clamp is skipped and the
        // notification and redraw happen once, below.
        super.scrollTo(p.x, p.y);
        viewport.markDirty();
        notifyViewChanged();
        postInvalidate();
    }

    /**
     * Changes the zoom level (see MapScroller.toPixels) and answers the level now in effect.
     */
    public int toPixels(int zoom) {
        setZoomLevel(zoom);
        // Returns the clamped level, e.g. 0 for a request of -3 with minZoomLevel 0.
        return zoomLevel;
    }

    public Point toPixels(GeoPoint geoPoint, Point reuse) {
        return projection.toScreenPoint(geoPoint, reuse);
    }

    public GeoPoint fromPixels(float x, float y) {
        return projection.fromScreenPoint(x, y);
    }

    /**
     * The geo point at the view's center.
     */
    public GeoPoint getMapCenter() {
        // This value serves as the world's width and height in pixels at this zoom.
        int tile = projection.getTileSizeAtZoom(zoomLevel);
        // Adding half the size turns the center-based scroll offset into a world pixel counted
        // from the top left.
        double x = getScrollX() + tile / 2.0;
        double y = getScrollY() + tile / 2.0;
        double longitude = (x / tile - 0.5) * 360;
        // Inverse Web Mercator: y at half the size gives exp(0) = 1 and atan(1) * 360 / π = 90, so
        // latitude 0; y at the full size gives about -85.05 and y at 0 about 85.05. Likewise x at
        // half the size gives longitude 0.
        double latitude = 90 - Math.atan(Math.exp(-(0.5 - (y / tile)) * (2 * Math.PI))) * 360 / Math.PI;
        return new GeoPoint(latitude, longitude);
    }

    /**
     * The shown area in scroll coordinates.
     */
    public Rect getScreenRect(Rect reuse) {
        Rect rect = reuse != null ? reuse : new Rect();
        // The scroll point is the view's center, so the rect spans half the view on each side:
        // 800×600 at scroll 100/50 gives -300, -250, 500, 350.
        int left = getScrollX() - getWidth() / 2;
        int top = getScrollY() - getHeight() / 2;
        rect.set(left, top, left + getWidth(), top + getHeight());
        return rect;
    }

    public Rect getViewportRect(Rect reuse) {
        return getScreenRect(reuse);
    }

    public GeoPoint getCenter() {
        return getMapCenter();
    }

    /**
     * Shows the provider's tiles as the base layer.
     */
    public void setTileProvider(TileProvider provider) {
        tileProvider = provider;
        // A new provider replaces the whole base overlay, bound to the same viewport.
        overlayManager.setBaseLayer(new TileOverlay(provider, viewport));
        postInvalidate();
    }

    public void setTileSource(TileSource source) {
        tileProvider.setTileSource(source);
        postInvalidate();
    }

    public TileSource getTileSource() {
        return tileProvider != null ? tileProvider.getTileSource() : null;
    }

    /**
     * Without rotation the map is shown north up; no gesture of this view rotates it.
     */
    public void setRotationEnabled(boolean enabled) {
        if (!enabled) {
            viewport.resetRotation();
            postInvalidate();
        }
    }

    public void setPannable(boolean pannable) {
        this.pannable = pannable;
    }

    public boolean isPannable() {
        return pannable;
    }

    /**
     * Read by the pinch-zoom gesture handler (PinchZoomListener).
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public boolean isMapReady() {
        // Before the first layout the size is 0 and no point can be placed yet.
        return getWidth() > 0 && getHeight() > 0;
    }

    @Override
    public void scrollTo(int x, int y) {
        int half = projection.getTileSizeAtZoom(zoomLevel) / 2;
        // Keeps the scroll offset, and so the view's center, within half the world size on each
        // axis: with a size of 1024 a request for x 700 becomes 512.
        super.scrollTo(Math.max(-half, Math.min(half, x)), Math.max(-half, Math.min(half, y)));
        viewport.markDirty();
        notifyViewChanged();
        postInvalidate();
    }

    public void notifyViewChanged() {
        if (viewChangeListener != null) {
            viewChangeListener.onViewChanged(getScrollX(), getScrollY(), zoomLevel, viewport.getRotation());
        }
    }

    public void setMapAnimationCallback(MapUpdateListener callback) {
        this.mapAnimationCallback = callback;
    }

    public void setOnCameraChangeListener(ViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public void setOnMapClickListener(LocationSelectionListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(LocationLongPressListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(ItemTapListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(ItemSelectionListener listener) {
        this.infoWindowClickListener = listener;
    }

    /**
     * A tap on the map that no overlay took.
     */
    public boolean handleTap(GeoPoint geoPoint) {
        if (mapClickListener == null || geoPoint == null) {
            return false;
        }
        // The tapped point becomes a Place with an empty name; the constructor is given longitude
        // before latitude, both in E6 units.
        mapClickListener.onLocationSelected(new Place("", geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6()));
        return true;
    }

    public void onOverlayTapped(MapItem item) {
        if (markerClickListener != null) {
            markerClickListener.onItemTapped(item);
        }
    }

    public void onMarkerBubbleTapped(NativeMarker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onItemSelected(marker);
        }
    }

    @Override
    public void computeScroll() {
        Scroller scroller = viewport.getScroller();
        // True while the viewport's scroller still animates; each frame moves the map through the
        // clamping scrollTo.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished() && mapAnimationCallback != null) {
                // Cleared before it runs, so the callback fires once per animation and one set
                // from inside onUpdate is kept.
                MapUpdateListener callback = mapAnimationCallback;
                mapAnimationCallback = null;
                callback.onUpdate();
            }
        }
    }

    /**
     * True when the tile is among the tiles in view at the current zoom level.
     */
    public boolean isTileVisible(int x, int y, int zoom) {
        // Tiles of another zoom level never count as visible; below, only x and y are compared.
        if (zoom != zoomLevel) {
            return false;
        }
        for (TileCoord tile : viewport.getTilesInView("")) {
            if (tile.getX() == x && tile.getY() == y) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        overlayManager.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Overlays are detached while the view is still attached, the reverse of the order in
        // onAttachedToWindow.
        overlayManager.detach(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The long-press detector sees every event, even one an overlay takes next, but only while
        // a long-click listener is set.
        if (mapLongClickListener != null) {
            longPressDetector.handleTouch(event, mapLongClickListener);
        }
        // Overlays get the event before the map gestures; one that takes it keeps that event from
        // panning or zooming the map.
        if (overlayManager.dispatchTouch(event, this)) {
            return true;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tiles in view depend on the view's size, so the viewport must work them out again.
        viewport.markDirty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved so the centering and the viewport transform don't reach later drawing; restored
        // after the overlays.
        canvas.save();
        // Tiles are drawn around the view's center, rotated and scaled by the viewport.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        viewport.applyTransform(canvas);
        overlayManager.draw(canvas, this);
        canvas.restore();
    }

    /**
     * The drawing state the overlay manager reads: rotation and the inverse of the overlay
     * transform.
     */
    public class MapState {
        private final Matrix inverseMatrix = new Matrix();

        public float getRotation() {
            return viewport.getRotation();
        }

        public Matrix getInverseMatrix() {
            return inverseMatrix;
        }

        /**
         * Draws the map decoration behind the overlays: nothing beyond the tiles here.
         */
        public void draw(Canvas canvas) {
        }
    }
}
