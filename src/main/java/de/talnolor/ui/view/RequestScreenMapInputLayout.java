/*
 * Wraps map content in a FrameLayout that, once expanding is enabled, feeds every touch it sees to
 * a SlidingPanel controller while the children still handle the touch, and paints a center marker
 * on top of the children. The view registers itself as the controller's state and drag listener,
 * so panel events set the dragging and hide flags that dispatchDraw reads to choose the normal or
 * the selected marker image. Most public methods only forward to the controller. The setters that
 * affect the marker call invalidate, so the next draw reflects the change.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import de.talnolor.android.R;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.SlidingPanel;
import de.talnolor.ui.animation.AnimatorProvider;

public class RequestScreenMapInputLayout extends FrameLayout implements SlidingPanel.StateListener, SlidingPanel.DragListener {

    /**
     * Set by onDrag when the touch state is 1 and cleared only by stopDragging; while it is true
     * the normal marker image is drawn.
     */
    private boolean dragging = false;

    /**
     * Cleared automatically when the panel reports touch state 1 or a drag with touch state 1
     * starts, so a hidden marker reappears on those events.
     */
    private boolean hideCenterMarker = false;

    /**
     * Changed only through setDisableCenterMarker; unlike hideCenterMarker, no panel event resets
     * it.
     */
    private boolean disableCenterMarker = false;

    private Drawable selectedMarker;

    private Drawable normalMarker;

    /**
     * Starts false in initView and gates both touch forwarding in onInterceptTouchEvent and marker
     * drawing in dispatchDraw.
     */
    private boolean expandingEnabled;

    /**
     * Pixel shifts added to both edges of the marker bounds, so the marker moves without changing
     * size.
     */
    private int markerOffsetHorizontal;
    private int markerOffsetVertical;
    
    private SlidingPanel controller;

    public RequestScreenMapInputLayout(Context context) {
        super(context);
        initView();
    }

    public RequestScreenMapInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RequestScreenMapInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RequestScreenMapInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Shared by all constructors. The controller is created once per view and both marker
     * drawables are loaded here, so dispatchDraw never resolves resources.
     */
    private void initView() {
        expandingEnabled = false;
        controller = new SlidingPanel(getContext());
        controller.addStateListener(this);
        controller.addDragListener(this);
        selectedMarker = ContextCompat.getDrawable(getContext(), R.drawable.haf_map_center_selector_selected);
        normalMarker = ContextCompat.getDrawable(getContext(), R.drawable.haf_map_center_selector_normal);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the marker above all child views.
        super.dispatchDraw(canvas);

        if (!expandingEnabled || this.hideCenterMarker || disableCenterMarker) {
            return;
        }

        Drawable markerImage;
        // Controller state 1 or an ongoing drag selects the normal image; every other state shows
        // the selected one.
        if (controller.getState() == 1 || this.dragging) {
            markerImage = normalMarker;
        } else {
            markerImage = selectedMarker;
        }

        // Centers the marker on the canvas and then adds the offsets: a 40 px wide marker on a
        // 1080 px canvas with a horizontal offset of 10 gets left 530 and right 570. An odd size
        // loses a pixel, since 41 / 2 is 20.
        int halfMarkerWidth = markerImage.getIntrinsicWidth() / 2;
        int halfMarkerHeight = markerImage.getIntrinsicHeight() / 2;
        int w = canvas.getWidth() / 2;
        int h = canvas.getHeight() / 2;

        markerImage.setBounds(
                w - halfMarkerWidth + markerOffsetHorizontal,
                h - halfMarkerHeight + markerOffsetVertical,
                w + halfMarkerWidth + markerOffsetHorizontal,
                h + halfMarkerHeight + markerOffsetVertical);

        markerImage.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (expandingEnabled) {
            // Pass the event to the panel controller without intercepting it, so the children still receive it
            controller.onTouch(this, ev);
            return false;
        }
        // With expanding disabled, the controller sees no touches and the default FrameLayout
        // interception applies.
        return super.onInterceptTouchEvent(ev);
    }

    public void setExpandingEnabled(boolean enabled) {
        // Redraws only on a real change, since this flag decides whether the marker is painted at
        // all.
        if (expandingEnabled != enabled) {
            this.expandingEnabled = enabled;
            invalidate();
        }
    }

    public void addAnimatedViews(AnimatorProvider animatedView1, AnimatorProvider animatedView2) {
        controller.addAnimatedViews(animatedView1, animatedView2);
    }

    public void addTouchAnimatedViews(AnimatorProvider animatedView1, AnimatorProvider animatedView2) {
        controller.addTouchAnimatedViews(animatedView1, animatedView2);
    }

    public void clearAnimatedViews() {
        controller.clearAnimatedViews();
    }

    public void setMapScreen(BasicMapScreen mapScreen) {
        controller.setMapScreen(mapScreen);
    }

    public void setMarkerOffsetHorizontal(int offset) {
        if(markerOffsetHorizontal == offset){
            return;
        }
        markerOffsetHorizontal = offset;
        invalidate();
    }

    public void setMarkerOffsetVertical(int offset) {
        if(markerOffsetVertical == offset){
            return;
        }
        markerOffsetVertical = offset;
        invalidate();
    }

    /**
     * Listeners added here receive the same state callbacks that this view handles in
     * onStateChanged.
     */
    public void addCenterListener(SlidingPanel.StateListener listener) {
        controller.addStateListener(listener);
    }

    public void removeCenterListener(SlidingPanel.StateListener listener) { controller.removeStateListener(listener); }

    public void addTouchListener(SlidingPanel.DragListener listener) {
        controller.addDragListener(listener);
    }

    public void removeTouchListener(SlidingPanel.DragListener listener) {
        controller.removeDragListener(listener);
    }

    public void pause() {
        controller.expand();
    }

    public void resume() {
        controller.collapse();
    }

    /**
     * Hands the flag straight to the controller's animateToState.
     */
    public void setTouchEnabled(boolean enabled) {
        controller.animateToState(enabled);
    }

    public int getState() {
        return controller.getState();
    }

    /**
     * Reports the controller's touch state, which isExpanded compares against 1, while getState
     * reports the controller state.
     */
    public int getTargetState() {
        return controller.getTouchState();
    }

    /**
     * Touch state 1 un-hides the marker, and every state change requests a redraw through
     * postInvalidate, which, unlike invalidate, may be called off the UI thread.
     */
    @Override
    public void onStateChanged(int touchState) {
        if (touchState == 1) {
            hideCenterMarker = false;
        }
        postInvalidate();
    }

    /**
     * Only drags reported with touch state 1 mark the view as dragging; other drags leave the
     * marker flags untouched.
     */
    @Override
    public void onDrag(int touchState, float offset, float lastDelta) {
        if (touchState == 1) {
            dragging = true;
            setHideCenterMarker(false);
            invalidate();
        }
    }

    /**
     * Lets the controller run its pending collapse before clearing the drag flag, then redraws so
     * the marker image is again chosen from the controller state alone.
     */
    public void stopDragging() {
        controller.runPendingCollapse();
        dragging = false;
        invalidate();
    }

    public boolean isExpanded() {
        return controller.getTouchState() == 1;
    }

    public void setHideCenterMarker(boolean hide) {
        hideCenterMarker = hide;
        invalidate();
    }

    public void setDisableCenterMarker(boolean disable){
        disableCenterMarker = disable;
        invalidate();
    }


}
