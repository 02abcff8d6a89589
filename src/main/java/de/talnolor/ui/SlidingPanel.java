/*
 * Moves a panel over a map screen between expanded and collapsed states, driven by touches and by
 * explicit calls. Touches reach onTouch, which collapses the panel, clears the map's selection and
 * flyout, plays touch-down animations and reports drag deltas to listeners. The caller later calls
 * runPendingCollapse to play the touch-up animations. Each change builds one AnimatorSet from the
 * registered AnimatorProvider sets and ends any running one first, so at most one main and one
 * touch animation run at a time. setMapScreen must be called before expand or a handled
 * touch-down, since both use the map screen.
 */
package de.talnolor.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.ui.animation.AnimatorProvider;

import java.util.HashSet;
import java.util.Set;

public class SlidingPanel implements View.OnTouchListener {

    public interface StateListener {
        void onStateChanged(int state);
    }

    public interface DragListener {
        void onDrag(int state, float x, float y);
    }

    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 2;

    public static final int TOUCH_STATE_DOWN = 1;
    public static final int TOUCH_STATE_UP = 2;

    private int state = STATE_EXPANDED;
    private int touchState = TOUCH_STATE_UP;

    /**
     * Width in pixels of the left strip where a touch-down is ignored, read from a dimension
     * resource in the constructor.
     */
    private int edgeMarginLeft;
    /**
     * Set on the first touch-down of a press; runPendingCollapse consumes it, so the touch-up
     * animation plays at most once per press.
     */
    private boolean hasPendingCollapse = false;

    private BasicMapScreen mapScreen;
    private AnimatorSet mainAnimator;
    private AnimatorSet touchAnimator;

    /**
     * Copy of the last handled ACTION_DOWN, used to measure the drag delta on release; null while
     * no press is active.
     */
    private MotionEvent lastDownEvent;

    /**
     * Hash sets: adding the same listener twice keeps one entry, and the notification order is
     * unspecified.
     */
    private Set<StateListener> stateListeners = new HashSet<>();
    private Set<DragListener> dragListeners = new HashSet<>();

    /**
     * Filled in pairs by addAnimatedViews and addTouchAnimatedViews; each animation run asks every
     * provider in one set for a fresh Animator.
     */
    private Set<AnimatorProvider> collapseViews = new HashSet<>();
    private Set<AnimatorProvider> expandViews = new HashSet<>();
    private Set<AnimatorProvider> touchDownViews = new HashSet<>();
    private Set<AnimatorProvider> touchUpViews = new HashSet<>();

    public SlidingPanel(Context context) {
        edgeMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.haf_request_map_maximize_margin_left);
    }

    public void setMapScreen(BasicMapScreen mapScreen) {
        this.mapScreen = mapScreen;
    }

    public void addAnimatedViews(AnimatorProvider collapseProvider, AnimatorProvider expandProvider) {
        collapseViews.add(collapseProvider);
        expandViews.add(expandProvider);
    }

    public void addTouchAnimatedViews(AnimatorProvider touchDownProvider, AnimatorProvider touchUpProvider) {
        touchDownViews.add(touchDownProvider);
        touchUpViews.add(touchUpProvider);
    }

    public void clearAnimatedViews() {
        collapseViews.clear();
        expandViews.clear();
        touchDownViews.clear();
        touchUpViews.clear();
    }

    public void expand() {
        // Acts only on a real change. Listeners are notified and the selected place and flyout are
        // cleared before the expand animation starts.
        if (state != STATE_EXPANDED) {
            setState(STATE_EXPANDED);
            mapScreen.setSelectedLocation((Place) null);
            mapScreen.setFlyoutState(FlyoutController.FlyoutState.CLOSED);
            animateExpand(true);
        }
    }

    private void animateExpand(boolean animated) {
        cancelMainAnimator();

        mainAnimator = new AnimatorSet();
        Set<Animator> expandAnimators = new HashSet<>(expandViews.size());
        for (AnimatorProvider expandProvider : expandViews) {
            Animator animator = expandProvider.createAnimator();
            expandAnimators.add(animator);
        }
        mainAnimator.playTogether(expandAnimators);
        mainAnimator.setInterpolator(createInterpolator(true));
        // A 1 ms duration is passed to every child animator, so the panel reaches the expanded
        // layout almost at once while running the same animators.
        if (!animated) {
            mainAnimator.setDuration(1);
        }
        mainAnimator.start();
    }

    /**
     * end() jumps a running set to its final values, so the next set starts from a settled layout
     * instead of a half-finished one.
     */
    private void cancelMainAnimator() {
        if (mainAnimator != null) {
            mainAnimator.end();
        }
    }

    /**
     * Expanding and touch-up use FastOutSlowIn; collapsing and touch-down use FastOutLinearIn.
     */
    private TimeInterpolator createInterpolator(boolean expand) {
        if (expand) {
            return new FastOutSlowInInterpolator();
        }
        return new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    }

    public void collapse() {
        if (state != STATE_COLLAPSED) {
            setState(STATE_COLLAPSED);
            animateCollapse(true);
        }
    }

    private void animateCollapse(boolean animated) {
        cancelMainAnimator();

        mainAnimator = new AnimatorSet();
        Set<Animator> collapseAnimators = new HashSet<>(collapseViews.size());
        for (AnimatorProvider collapseProvider : collapseViews) {
            Animator collapseAnimator = collapseProvider.createAnimator();
            collapseAnimators.add(collapseAnimator);
        }
        mainAnimator.playTogether(collapseAnimators);
        mainAnimator.setInterpolator(createInterpolator(false));
        if (!animated) {
            mainAnimator.setDuration(1);
        }
        mainAnimator.start();
    }

    /**
     * Replays the animation for the current state without changing the state or notifying
     * listeners; pass false to make it near instant.
     */
    public void animateToState(boolean animated) {
        if (state == STATE_COLLAPSED) {
            animateCollapse(animated);
        } else if (state == STATE_EXPANDED) {
            animateExpand(animated);
        }
    }

    public int getState() {
        return state;
    }

    public int getTouchState() {
        return touchState;
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        dragListeners.remove(listener);
    }

    /**
     * Listeners receive the new value synchronously, before any animation for it starts.
     */
    private void setState(int newState) {
        state = newState;
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Returns true only for handled down, up and cancel events; other actions return false. Every
     * handled down collapses an expanded panel and clears the map selection. The touch-down
     * animation and drag notice fire only when coming from the up state, so a second down without
     * an up does not restart them.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (isInLeftEdge(motionEvent)) {
            return false;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (state == STATE_EXPANDED) {
                    collapse();
                }
                mapScreen.setFlyoutState(FlyoutController.FlyoutState.CLOSED);
                mapScreen.setSelectedLocation((Place) null);
                if (touchState != TOUCH_STATE_DOWN) {
                    hasPendingCollapse = true;
                    startTouchDownAnimation();
                    for (DragListener listener : dragListeners) {
                        listener.onDrag(TOUCH_STATE_DOWN, 0, 0);
                    }
                }
                // obtain copies the event, because the framework may reuse the passed MotionEvent
                // object after this call returns.
                lastDownEvent = MotionEvent.obtain(motionEvent);
                touchState = TOUCH_STATE_DOWN;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchState != TOUCH_STATE_UP) {
                    // The delta is release position minus press position. For example, a press at
                    // (100, 200) and a release at (130, 180) give (30, -20); without a stored
                    // press it is (0, 0).
                    float deltaX = (lastDownEvent != null) ? motionEvent.getX() - lastDownEvent.getX() : 0;
                    float deltaY = (lastDownEvent != null) ? motionEvent.getY() - lastDownEvent.getY() : 0;
                    for (DragListener listener : dragListeners) {
                        listener.onDrag(TOUCH_STATE_UP, deltaX, deltaY);
                    }
                }
                lastDownEvent = null;
                touchState = TOUCH_STATE_UP;
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Only presses that start left of edgeMarginLeft are excluded; later events at that position
     * are not filtered here.
     */
    private boolean isInLeftEdge(MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_DOWN && motionEvent.getX() < edgeMarginLeft;
    }

    private void startTouchDownAnimation() {
        cancelTouchAnimator();

        touchAnimator = new AnimatorSet();
        Set<Animator> touchDownAnimators = new HashSet<>(touchDownViews.size());
        for (AnimatorProvider touchDownProvider : touchDownViews) {
            Animator touchDownAnimator = touchDownProvider.createAnimator();
            touchDownAnimators.add(touchDownAnimator);
        }
        touchAnimator.playTogether(touchDownAnimators);
        touchAnimator.setInterpolator(createInterpolator(false));
        touchAnimator.start();
    }

    /**
     * Called from outside after a press. It plays the touch-up animation once and clears the flag,
     * so further calls do nothing until the next first touch-down.
     */
    public void runPendingCollapse() {
        if (hasPendingCollapse) {
            hasPendingCollapse = false;
            startTouchUpAnimation();
        }
    }

    private void startTouchUpAnimation() {
        cancelTouchAnimator();

        touchAnimator = new AnimatorSet();
        Set<Animator> touchUpAnimators = new HashSet<>(touchUpViews.size());
        for (AnimatorProvider touchUpProvider : touchUpViews) {
            Animator touchUpAnimator = touchUpProvider.createAnimator();
            touchUpAnimators.add(touchUpAnimator);
        }
        touchAnimator.playTogether(touchUpAnimators);
        touchAnimator.setInterpolator(createInterpolator(true));
        touchAnimator.start();
    }

    private void cancelTouchAnimator() {
        if (touchAnimator != null) {
            touchAnimator.end();
        }
    }
}
