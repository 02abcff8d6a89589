package de.talnolor.maps.overlay;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.talnolor.maps.view.MapView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of map overlays which are drawn together with a base layer. The base layer is *not*
 * included in the list and is handled separately.
 *
 */
public class OverlayList extends AbstractList {

    // Drawing modes
    private static final int BASELAYER_FIRST = 1;
    /**
     * FIRST draws tile overlays beneath the other overlays, while MIDDLE draws them on top.
     * setMode accepts only these two values.
     */
    private static final int BASELAYER_MIDDLE = 2;

    private MapItem focusedOverlay = null;
    /**
     * Held outside the list: not counted by size, never sorted, drawn before every overlay, and
     * attached or detached first.
     */
    public TileOverlay baseLayer;
    /**
     * Copy-on-write, so drawing and dispatch iterate a snapshot while overlays are added or
     * removed.
     */
    private final CopyOnWriteArrayList<MapItem> overlays;
    private int mode;
    private Comparator<MapItem> zOrder = new OverlayOrderComparator(this);

    @Override
    public void add(int index, Object object) {
        insertOverlay(index, (MapItem) object);
    }

    @Override
    public boolean add(Object object) {
        return addOverlay((MapItem) object);
    }

    @Override
    public Object get(int index) {
        return getOverlay(index);
    }

    @Override
    public Object remove(int index) {
        return removeOverlayAt(index);
    }

    @Override
    public Object set(int index, Object object) {
        return setOverlay(index, (MapItem) object);
    }

    /**
     * Basic constructor
     * @param baseLayer Layer object to use as a base layer
     * @param mode Drawing mode for Overlays
     */
    public OverlayList(TileOverlay baseLayer, int mode) {
        this.baseLayer = baseLayer;
        this.overlays = new CopyOnWriteArrayList<MapItem>();
        // The mode is not checked here. An unknown value draws like BASELAYER_FIRST.
        this.mode = mode;
    }

    /**
     * Constructor using BASELAYER_FIRST as drawing mode
     * @param baseLayer Layer object to use as a base layer
     */
    public OverlayList(TileOverlay baseLayer) {
        this(baseLayer, BASELAYER_FIRST);
    }

    /**
     * Changes the base layer to another object.
     *
     * @param baseLayer
     */
    public void setBaseLayer(TileOverlay baseLayer) {
        this.baseLayer = baseLayer;
    }

    /**
     * @return The current base layer
     */
    public TileOverlay getBaseLayer() {
        return this.baseLayer;
    }

    /**
     * Sets a new {@link #mode}
     * @param newMode a valid mode
     * @return true if valid mode was set
     */
    public boolean setMode(int newMode) {
        if (newMode == BASELAYER_FIRST || newMode == BASELAYER_MIDDLE) {
            mode = newMode;
            return true;
        }
        return false;
    }

    /**
     * Removes all baseLayers from the overlay stack
     */
    public void removeBaseLayers() {
        // Loops over a reversed copy, so removing entries inside the loop does not disturb the
        // iteration. The baseLayer field is left untouched.
        for (MapItem overlay : sortedOverlays()) {
            if (overlay instanceof TileOverlay) {
                overlays.remove(overlay);
                overlay.release();
            }
        }
    }

    @Override
    public void clear() {
        // Neither releases the removed overlays nor touches the base layer.
        overlays.clear();
    }

    /**
     * Adds an overlay to the top of the stack
     * @param o
     * @return true if overlay was added sucessfully
     */
    public boolean addOverlay(MapItem o) {
        // Adding any tile overlay resets the mode to BASELAYER_FIRST, overriding an earlier switch
        // to MIDDLE. insertOverlay and setOverlay do not do this.
        if (o instanceof TileOverlay) {
            setMode(BASELAYER_FIRST);
        }
        o.setOwner(this);
        return overlays.add(o);
    }

    /**
     * @return the overlay on the given position of the stack
     */
    public MapItem getOverlay(int pos) {
        return overlays.get(pos);
    }

    /**
     * @return Number of Overlays in the list (excluding base layer)
     */
    public int size() {
        return overlays.size();
    }

    /**
     * Inserts an overlay at a certain position in the stack
     * @param pos
     * @param layer
     */
    public void insertOverlay(int pos, MapItem layer) {
        // An index outside 0..size throws IndexOutOfBoundsException.
        overlays.add(pos, layer);
        layer.setOwner(this);
    }

    /**
     * Removes the overlay at the given position of the stack
     * @param pos
     * @return the removed overlay
     */
    public MapItem removeOverlayAt(int pos) {
        return overlays.remove(pos);
    }

    /**
     * @param object
     * @return true if the layer was removed
     */
    public boolean remove(Object object) {
        return overlays.remove(object);
    }

    /**
     * Sets/replaces the overlay at the given position in the stack.
     * @return The former overlay which was replaced
     */
    public MapItem setOverlay(int pos, MapItem layer) {
        layer.setOwner(this);
        return overlays.set(pos, layer);
    }

    /**
     * @return a new list of the Overlays in reverse order (last added first)
     */
    private Iterable<MapItem> sortedOverlays() {
        // Reverse insertion order, not z-order. The last added overlay receives events first.
        ArrayList<MapItem> list = new ArrayList<>(overlays);
        Collections.reverse(list);
        return list;
    }

    /**
     * Draws the overlay onto the canvas.
     *
     * @param canvas The canvas on which to draw the layers
     */
    public void draw(Canvas canvas, MapView mapView) {
        switch (mode) {
            case BASELAYER_FIRST:
                drawBaseLayerFirst(canvas, mapView);
                break;
            case BASELAYER_MIDDLE:
                drawBaseLayerMiddle(canvas, mapView);
                break;
            default:
                drawBaseLayerFirst(canvas, mapView);
        }
    }

    /**
     * Draws the map as follows.
     * The base layer and the tile overlays are drawn first, relative to the view's center,
     * followed by the map decoration.
     * All other overlays are drawn in "original" space in front of them.
     *
     * @param canvas The canvas on which to draw the layers
     */
    private void drawBaseLayerFirst(Canvas canvas, MapView mapView) {
        int stackCount = canvas.save();
        // Translate to the center of the view
        canvas.translate(mapView.getWidth() / 2, mapView.getHeight() / 2);
        if (baseLayer != null && baseLayer.isVisible())
            baseLayer.draw(canvas, mapView, false);

        // Sorts a copy. The stable sort keeps insertion order among equal z-indices.
        List<MapItem> overlaysCopy = new ArrayList<MapItem>(overlays);
        Collections.sort(overlaysCopy, zOrder);
        // First draw all tile overlays
        for (MapItem layer : overlaysCopy) {
            if (layer.isVisible() && layer instanceof TileOverlay) {
                layer.draw(canvas, mapView, false);
            }
        }
        // Draw map decoration which is drawn behind the remaining overlays
        mapView.getMapState().draw(canvas);

        // Now we can move the canvas back to "original" state and redraw overlays on-top.
        canvas.translate(- mapView.getWidth() / 2, - mapView.getHeight() / 2);

        // Now let's move the canvas according to the current map scroll offset and finally save
        // the inverted transformation matrix
        canvas.translate(mapView.getScrollX(), mapView.getScrollY());
        // Must come after the scroll translation and before the remaining overlays draw. The map
        // state keeps the inverse of exactly this transform. MIDDLE mode neither updates it nor
        // draws the decoration.
        canvas.getMatrix().invert(mapView.getMapState().getInverseMatrix());

        // Now draw all overlays except the tile overlays
        for (MapItem layer : overlaysCopy) {
            if (layer.isVisible() && !(layer instanceof TileOverlay))
                layer.draw(canvas, mapView, false);
        }

        // Undoes every translation made since the save, so nothing leaks to later drawing on the
        // canvas.
        canvas.restoreToCount(stackCount);
    }

    /**
     * Draws the map as follows.
     * The base layer is drawn first, relative to the view's center.
     * All other overlays except the tile overlays are drawn in "original" space, the tile overlays
     * are drawn on top of them relative to the view's center.
     *
     * @param canvas The canvas on which to draw the layers
     */
    private void drawBaseLayerMiddle(Canvas canvas, MapView mapView) {
        int stackCount = canvas.save();
        // Translate to the center of the view
        canvas.translate(mapView.getWidth() / 2, mapView.getHeight() / 2);

        // First draw the base layer
        if (baseLayer != null && baseLayer.isVisible())
            baseLayer.draw(canvas, mapView, false);

        // Now we can move the canvas back to "original" state and redraw overlays.
        // getScrollX/Y() are used for all subsequent overlays that are not drawn in-front of the
        // base layer
        canvas.translate(- mapView.getWidth() / 2, - mapView.getHeight() / 2);
        List<MapItem> overlaysCopy = new ArrayList<MapItem>(overlays);
        Collections.sort(overlaysCopy, zOrder);
        // Non-tile overlays draw at the scroll offset alone. The tile overlays below draw at
        // scroll plus half the view size.
        canvas.translate(mapView.getScrollX(), mapView.getScrollY());

        // First draw the overlays that are not tile overlays
        for (MapItem layer : overlaysCopy) {
            if (layer.isVisible() && !(layer instanceof TileOverlay))
                layer.draw(canvas, mapView, false);
        }

        // .. and "move back" by half the view size after moving the canvas according to the
        // current scroll offset, then draw the remaining Overlays on-top.
        canvas.translate(mapView.getWidth() / 2, mapView.getHeight() / 2);
        // Tile overlays draw last here, on top of every other overlay.
        for (MapItem layer : overlaysCopy) {
            if (layer.isVisible() && layer instanceof TileOverlay)
                layer.draw(canvas, mapView, false);
        }

        canvas.restoreToCount(stackCount);
    }

    /**
     * Adds all overlays in the list to the passed Map view
     *
     * @param mapView The map view to attach
     */
    public void attach(MapView mapView) {
        // The base layer is attached first, then the overlays in reverse insertion order.
        if (baseLayer != null) {
            baseLayer.onAttach(mapView);
        }
        for (MapItem overlay : sortedOverlays()) {
            overlay.onAttach(mapView);
        }
    }

    /**
     * Removes all overlays in the list to the passed Map view
     *
     * @param mapView The map view to detach
     */
    public void detach(MapView mapView) {
        if (baseLayer != null) {
            baseLayer.onDetach(mapView);
        }
        for (MapItem overlay : sortedOverlays()) {
            overlay.onDetach(mapView);
            // Detaching also stops location and heading updates. Attaching does not re-enable
            // them.
            if (overlay instanceof LocationOverlay) {
                LocationOverlay locationOverlay = (LocationOverlay) overlay;
                locationOverlay.disable();
            }
        }
    }

    /**
     * Dispatches keyEvents to the overlays
     *
     * @param keyCode
     * @param event   The key event to pass (down)
     * @param mapView The map view the key event was trigged on
     * @return true if the key event was consumed
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event, MapView mapView) {
        // The first overlay that consumes the key, in last-added-first order, ends dispatch.
        // Visibility is not checked; the other dispatch methods follow the same rule.
        for (MapItem layer : sortedOverlays()) {
            if (layer.onKeyDown(keyCode, event, mapView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches keyEvents to the overlays
     *
     * @param keyCode
     * @param event   The key event to pass (up)
     * @param mapView The map view the key event was triggered on
     * @return true if the key event was consumed
     */
    public boolean dispatchKeyUp(int keyCode, KeyEvent event, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
            if (layer.onKeyUp(keyCode, event, mapView)) {
                return true;
            }
        }
        return false;
    }

    public void refreshAsync(MapView mapView, MapItem item) {
        // Runs the refresh on a new thread. refresh only uses postInvalidate on the view, which
        // may be called off the UI thread.
        new Thread(new RedrawTask(this, mapView, item)).start();
    }

    /**
     * Deselects all overlays and requests a redraw of the map view.
     */
    public void refresh(MapView mapView) {
        for (MapItem overlay : sortedOverlays()) {
            overlay.setSelected(false);
        }
        // With a null view this only deselects.
        if (mapView != null)
            mapView.postInvalidate();
    }

    /**
     * Dispatches long press events to the overlays
     *
     * @param e       The triggered MotionEvent
     * @param mapView The map view the event occurred on
     * @return Returns true if some layer stoped further handling of the event
     */
    public boolean dispatchLongPress(MotionEvent e, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
            if (layer.onLongPress(e, mapView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches double tap events to the overlays
     *
     * @param e       The triggered MotionEvent
     * @param mapView The map view the event occured on
     * @return Returns true if some layer stoped further handling of the event
     */
    public boolean dispatchDoubleTap(MotionEvent e, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
            if (layer.onDoubleTap(e, mapView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches down events to the overlays
     *
     * @param e       The triggered MotionEvent
     * @param mapView The map view the event occurred on
     * @return Returns true if some layer stoped further handling of the event
     */
    public boolean dispatchDown(MotionEvent e, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
            if (layer.onDown(e, mapView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches single tap events to the overlays
     *
     * @param e       The triggered MotionEvent
     * @param mapView The map view the event occurred on
     * @return true if middleware stopped further handling of the event
     */
    public boolean dispatchSingleTap(MotionEvent e, MapView mapView) {
        MapItem senderLayer = null;
        int maxZIndex = Integer.MIN_VALUE;
        // Keeps asking after an overlay accepts, so every visible overlay gets onSingleTap. The
        // strict > gives ties to the earlier one in this reversed order, i.e. the one added later.
        for (MapItem layer : sortedOverlays()) {
            if (layer.isVisible()) {
                // Of all visible overlays accepting the tap, the one with the highest z-index wins
                if (layer.onSingleTap(e, mapView) && layer.getZIndex() > maxZIndex) {
                    maxZIndex = layer.getZIndex();
                    senderLayer = layer;
                }
            }
        }
        if (senderLayer != null) {
            // The view is notified only about the single winning overlay.
            mapView.onOverlayTapped(senderLayer);
            return true;
        }
        return false;
    }

    /**
     * Dispatches scroll events to the overlays
     *
     * @param motionEvent1 The triggered MotionEvent
     * @param motionEvent2 The event *after* the first event
     * @param distanceX The X distance scrolled since the last call
     * @param distanceY The Y distance scrolled since the last call
     * @param mapView The current map view
     * @return true if middleware stopped further handling of the event
     */
    public boolean dispatchScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
            if (layer.onScroll(motionEvent1, motionEvent2, distanceX, distanceY, mapView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches touch events to the overlays
     *
     * @param e       The triggered MotionEvent
     * @param mapView The map view the event occurred on
     * @return true if the event was consumed
     */
    public boolean dispatchTouch(MotionEvent e, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
            if (layer.onTouch(e, mapView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches fling events to the overlays
     *
     * @param motionEvent1
     * @param motionEvent2
     * @param velocityX
     * @param velocityY
     * @param mapView The map view the event occurred on
     * @return true if the event was consumed
     */
    public boolean dispatchFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
            if (layer.onFling(motionEvent1, motionEvent2, velocityX, velocityY, mapView)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param e
     * @param mapView The map view the event occurred on
     */
    public void iterateTouch(MotionEvent e, MapView mapView) {
        for (MapItem layer : sortedOverlays()) {
        }
    }

}
