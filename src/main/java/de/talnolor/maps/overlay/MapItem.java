package de.talnolor.maps.overlay;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.talnolor.maps.view.MapView;

public abstract class MapItem {

    /**
     * Hidden items are skipped when drawing and in single-tap dispatch. The other event hooks are
     * still called.
     */
    private boolean visible = true;

    /**
     * The list sorts ascending by z-index and draws in that order, so by default new items draw on
     * top. Equal values keep insertion order, because the sort is stable.
     */
    private int zIndex = Integer.MAX_VALUE;

    /**
     * The list this item was added to, so remove can take it out again.
     */
    private OverlayList owner;

    /**
     * Changes the zIndex of the overlay so that you can change the order in which overlays are drawn
     * on top of each other
     * @param zIndex
     */
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return this.zIndex;
    }

    /**
     * Sets the overlay to be visible for the user.
     * This Method does not attach the Overlay it only will be shown if it is attached by addOverlay.
     * @param visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * If visible returns true
     * @return
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Implement this.
     * Draws this layer on the map map.
     * @param canvas The canvas on which to draw
     */
    protected abstract void draw(Canvas canvas, MapView mapView, boolean shadow);

    public void onAttach(MapView v) {}

    public void onDetach(MapView v) {}

    /**
     * Returning true stops the list from offering the event to further items. The defaults never
     * consume.
     */
    public boolean onTouch(MotionEvent e, MapView v) { return false; }

    public boolean onDown(MotionEvent e, MapView v) { return false; }

    /**
     * Unlike the other hooks, a true result does not stop dispatch. Every visible item is asked,
     * and the highest z-index wins.
     */
    public boolean onSingleTap(MotionEvent e, MapView v) { return false; }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, MapView v) { return false; }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY, MapView v) { return false; }

    public boolean onDoubleTap(MotionEvent e, MapView v) { return false; }

    public boolean onLongPress(MotionEvent e, MapView v) { return false; }

    /**
     * @return true if the event was consumed by the overlay and no further handling by subsequent
     * overlays should occur
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, MapView v) { return false; }

    public boolean onKeyUp(int keyCode, KeyEvent event, MapView v) { return false; }

    /**
     * Inform the object that it can now clean up any resources it holds.
     *
     * A sign that you should use this is if your overlay is adding Listener implementations to
     * other objects you don't know anything about.
     *
     */
    public void release() {}

    void setOwner(OverlayList owner) {
        this.owner = owner;
    }

    /**
     * Takes this item out of the overlay list it was added to; it is no longer drawn or offered
     * events.
     */
    public void remove() {
        if (owner != null) {
            owner.remove(this);
        }
        owner = null;
    }

    // Overlays can implement this method to react to being selected or deselected
    public void setSelected(boolean selected) {}

}
