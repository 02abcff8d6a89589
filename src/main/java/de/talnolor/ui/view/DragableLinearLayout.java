/*
 * A vertically draggable LinearLayout that moves through its own translationY when a gesture
 * starts on one of its move handles, clamped between the smallest and largest anchor point.
 * onInterceptTouchEvent and onTouchEvent both feed handleTouch: ACTION_DOWN records the start, and
 * a vertical move over 100 px begins the drag and takes the gesture from the children. ACTION_UP
 * or ACTION_CANCEL calls endDrag, which picks an anchor from position and fling velocity.
 * snapToAnchor then animates the layout, and any stickied view, to that anchor.
 * SnapAnimationListener waits for every animation to end before it updates the indicator and
 * notifies the SnapListener.
 */
package de.talnolor.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.tracking.Tracking;

import java.util.Collections;
import java.util.List;

public class DragableLinearLayout extends LinearLayout {

    /**
     * Screen areas where a gesture may start; while empty, no touch can start a drag.
     */
    private List<View> moveHandles = Collections.emptyList();
    private SnapListener snapListener;
    /**
     * Optional second view that follows the drag by the same vertical offset; null when none was
     * set.
     */
    private StickyHelper stickyHelper;

    /**
     * translationY values the layout snaps to; snapToAnchor, the tracking event and SnapListener
     * refer to them by index.
     */
    private List<Float> anchorPoints = Collections.emptyList();
    private ImageView expandIndicator;

    private boolean dragging;
    /**
     * Set on ACTION_DOWN for gestures to leave alone, and by endDrag, so later ACTION_MOVE events
     * do nothing until the next handle touch.
     */
    private boolean touchIgnored;
    private boolean dragEnabled = true;
    private VelocityTracker velocityTracker;
    /**
     * Reference point for drag offsets; reset when the drag threshold is crossed.
     */
    private float downRawY;
    private float startTranslationY;

    /**
     * Clamp bounds for the drag, kept in step with anchorPoints by setAnchorPoints.
     */
    private float minAnchor = Float.MIN_VALUE;
    private float maxAnchor = Float.MAX_VALUE;

    public DragableLinearLayout(Context context) {
        super(context);
    }

    public DragableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both snap animations share this duration and interpolator, so the layout and the stickied
     * view move in step.
     */
    private static ViewPropertyAnimator animateView(View view) {
        return view.animate().setDuration(300).setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
    }

    public void setStickiedView(View view) {
        this.stickyHelper = new StickyHelper(view);
    }

    public void setMoveHandles(List<View> moveHandles) {
        this.moveHandles = moveHandles;
    }

    /**
     * Finds min and max in one pass, e.g. [400, 0, 900] gives minAnchor 0 and maxAnchor 900; the
     * list is kept by reference, not copied.
     */
    public void setAnchorPoints(List<Float> anchorPoints) {
        this.anchorPoints = anchorPoints;
        if (!anchorPoints.isEmpty()) {
            minAnchor = maxAnchor = anchorPoints.get(0);
            for (Float anchorPoint : anchorPoints) {
                if (anchorPoint < minAnchor) {
                    minAnchor = anchorPoint;
                }
                if (anchorPoint > maxAnchor) {
                    maxAnchor = anchorPoint;
                }
            }
        } else {
            minAnchor = Float.MIN_VALUE;
            maxAnchor = Float.MAX_VALUE;
        }
    }

    /**
     * While disabled, touches on the move handles start no drag.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setOnSnapListener(SnapListener listener) {
        this.snapListener = listener;
    }

    /**
     * Sets the ImageView which indicates the state of the layout.
     */
    public void setExpandIndicator(ImageView expandIndicator) {
        this.expandIndicator = expandIndicator;
    }

    /**
     * Returning true keeps this layout receiving the rest of a gesture once events reach it here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return true;
    }

    /**
     * True only when a drag starts or continues, which takes the gesture away from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside every handle, or while dragging is disabled, marks the whole
                // gesture as ignored.
                touchIgnored = !dragEnabled || !isInMoveHandle(event);
                if (touchIgnored) {
                    return false;
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.clear();
                addVelocityMovement(event);
                downRawY = event.getRawY();
                startTranslationY = getTranslationY();
                if (stickyHelper != null) {
                    // Records the stickied view's translation so later moveToOffset calls move it
                    // relative to where it started.
                    stickyHelper.saveOffset();
                }
                // Returns false on down so the children still get the touch, for example a click
                // on a handle.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchIgnored) {
                    return false;
                }
                addVelocityMovement(event);

                if (dragging) {
                    float diff = event.getRawY() - downRawY;

                    // Example: start 300 and finger moved +700 gives 1000, which the clamp lowers
                    // to 900 with anchors [0, 900].
                    float translationY = startTranslationY + diff;
                    translationY = Math.min(translationY, maxAnchor);
                    translationY = Math.max(translationY, minAnchor);
                    setTranslationY(translationY);

                    if (stickyHelper != null) {
                        // Uses the clamped offset, not the raw finger distance, so the stickied
                        // view stops when the layout stops.
                        stickyHelper.moveToOffset(translationY - startTranslationY);
                    }
                    return true;
                } else {
                    // Until a drag starts, the finger must travel more than 100 raw pixels up or
                    // down.
                    float yMoveDistance = Math.abs(event.getRawY() - downRawY);
                    if (yMoveDistance > 100) {
                        // Resetting the reference here keeps the layout from jumping by the
                        // distance already travelled.
                        downRawY = event.getRawY();
                        startTranslationY = getTranslationY();
                        if (stickyHelper != null) {
                            stickyHelper.saveOffset();
                        }
                        dragging = true;
                        return true;
                    }
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                addVelocityMovement(event);

                endDrag(true);
                return false;
        }
        return false;
    }

    /**
     * With onTouch false the drag stops without snapping and the layout stays where it is.
     */
    public void endDrag(boolean onTouch) {
        if (dragging) {
            float vY = 0;
            if (velocityTracker != null) {
                // Units of 1000 give pixels per second, the scale of the fling threshold in
                // findNearestAnchor; negative means upward.
                velocityTracker.computeCurrentVelocity(1000);
                vY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
            }
            if (onTouch) {
                if (!anchorPoints.isEmpty()) {
                    int anchor = findNearestAnchor(getTranslationY(), vY);
                    snapToAnchor(anchor);
                    Tracking.trackEvent("tripplanner-mapbased-movehandle-changed", new Tracking.Param("level", String.valueOf(anchor)));
                } else {
                    // Without anchors the layout returns to its drag start and the stickied view
                    // to its saved offset.
                    setTranslationY(startTranslationY);
                    if (stickyHelper != null) {
                        stickyHelper.moveToOffset(0);
                    }
                }
            }
        }

        dragging = false;
        touchIgnored = true;
    }

    /**
     * The layout moves under the finger while dragging, so the tracker is fed screen coordinates;
     * the original location is restored for any later handling of the event.
     */
    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            return;
        }

        float eventX = event.getX();
        float eventY = event.getY();

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        event.setLocation(rawX, rawY);
        velocityTracker.addMovement(event);
        event.setLocation(eventX, eventY);
    }

    /**
     * Strict comparisons against each handle's on-screen rectangle: for a handle at y 500 with
     * height 80, rawY 540 is inside but 500 is not.
     */
    private boolean isInMoveHandle(MotionEvent ev) {
        int[] location = new int[2];
        for (View moveHandle : moveHandles) {
            moveHandle.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            if (x + moveHandle.getWidth() > ev.getRawX() && y + moveHandle.getHeight() > ev.getRawY() && x < ev.getRawX() && y < ev.getRawY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Snap to a certain anchor point.
     * <p>
     * The anchor points passed to the {@link #snapToAnchor(int)} method are represented by their index.
     * </p>
     *
     * @param anchorPoint The chosen anchor point.
     */
    public void snapToAnchor(int anchorPoint) {
        // An index outside the list makes List.get throw before any animation starts.
        final float translationY = anchorPoints.get(anchorPoint);

        // The listener counts the animations it waits for, so it fires once after both have ended.
        int animationCount = stickyHelper != null ? 2 : 1;
        SnapAnimationListener listener = new SnapAnimationListener(animationCount, anchorPoint, translationY);
        animateView(this).translationY(translationY).setListener(listener).start();
        if (stickyHelper != null) {
            // The stickied view moves by the distance between the target and the layout's current
            // translation; for a layout at 250 snapping to 0, that is -250 from the stickied
            // view's own translation.
            animateView(stickyHelper.view).translationY(stickyHelper.view.getTranslationY() + (translationY - getTranslationY())).setListener(listener).start();
        }
    }

    /**
     * Set correct icon on expandIndicator
     */
    public void updateExpandIndicator() {
        if (expandIndicator != null) {
            // Exact float comparisons: with anchors [0, 900], translation 0 shows the expand icon,
            // 900 the collapse icon, and anything between the move icon.
            expandIndicator.setImageResource(getTranslationY() == minAnchor ? R.drawable.haf_ic_map_expand
                    : getTranslationY() == maxAnchor ? R.drawable.haf_ic_map_collapse
                    : R.drawable.haf_ic_map_move);
        }
    }

    /**
     * Finds the nearest anchor point to translationY or with respect to the current motion speed.
     *
     * @param translationY used to find the nearest anchor point in any direction
     * @param vY           the current motion speed
     * @return the index of the anchor point to snap to
     */
    private int findNearestAnchor(float translationY, float vY) {
        int nearestIx = -1;

        float vAbs = Math.abs(vY);
        boolean dirUp = vY < 0;
        // A fling faster than 1000 px/s only accepts anchors in the fling direction, or the
        // current position. If none lie in that direction, the nearest anchor in any direction is
        // used.
        boolean quickMode = vAbs > 1000;

        for (int i = 0; i < this.anchorPoints.size(); i++) {
            float anchorPoint = this.anchorPoints.get(i);
            if (isAnchorCandidate(quickMode, dirUp, translationY, anchorPoint)) {
                if (isCloserAnchor(nearestIx, translationY, anchorPoint)) {
                    nearestIx = i;
                }
            }
        }
        if (nearestIx == -1 && quickMode) {
            // The retry with zero velocity accepts every anchor, so the nearest one in any
            // direction wins.
            return findNearestAnchor(translationY, 0);
        }
        return nearestIx;
    }

    private boolean isCloserAnchor(int nearestIx, float translationY, float anchorPoint) {
        // The strict comparison keeps the earlier index when two anchors are equally close.
        return nearestIx == -1 || Math.abs(anchorPoint - translationY) < Math.abs(this.anchorPoints.get(nearestIx) - translationY);
    }

    private boolean isAnchorCandidate(boolean quickMode, boolean dirUp, float translationY, float anchorPoint) {
        if (quickMode) {
            // Upward means a smaller translationY, so an upward fling accepts only anchors above
            // the current position.
            boolean sameDirection = (dirUp && (anchorPoint < translationY)) || (!dirUp && (anchorPoint > translationY));
            return sameDirection || translationY == anchorPoint;
        }
        return true;
    }

    /**
     * Pairs the stickied view with its translation saved at drag start; all moves are applied
     * relative to that offset.
     */
    private static class StickyHelper {
        public final View view;
        public float offset;

        public StickyHelper(View view) {
            this.view = view;
        }

        public void saveOffset() {
            offset = view.getTranslationY();
        }

        public void moveToOffset(float yTranslation) {
            view.setTranslationY(offset + yTranslation);
        }
    }

    public interface SnapListener {
        /**
         * Called once a snap animation set has finished, with the anchor index and its
         * translationY.
         */
        void onSnap(DragableLinearLayout view, int anchorPoint, float yTranslation);
    }

    private class SnapAnimationListener extends AnimatorListenerAdapter {
        private int pendingAnimations;
        private final int anchorIndex;
        private final float anchorValue;

        public SnapAnimationListener(int animationCount, int anchorIndex, float anchorValue) {
            this.pendingAnimations = animationCount;
            this.anchorIndex = anchorIndex;
            this.anchorValue = anchorValue;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // onAnimationEnd also runs after a cancel, so a cancelled snap still counts down and
            // reports.
            pendingAnimations--;
            if (pendingAnimations > 0) {
                return;
            }

            // The indicator reads the final translation, so it must be updated after the
            // animations end.
            updateExpandIndicator();
            if (snapListener != null) {
                snapListener.onSnap(DragableLinearLayout.this, anchorIndex, anchorValue);
            }
        }
    }
}
