package de.talnolor.ui.planner.motion;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.maps.screen.ExpandableMapScreen;
import de.talnolor.utils.LocationTracker;

/**
 * Gesture listener for use with a request input field. This listener supports two main actions:<br>
 * <ul>
 *     <li>scrolling the input field up and down for the entry transition</li>
 *     <li>folding the input field up or down with a vertical fling</li>
 * </ul>
 */
public class SlideGestureListener extends LocationTracker.GestureListener {

    @NonNull
    private final ExpandableMapScreen mapScreen;
    @Nullable
    private final View view;

    /**
     * Sum of the scroll deltas since the last down event. A positive value means the finger moved
     * up.
     */
    private float totalScrollY;
    private boolean scrolling;
    private boolean flung;

    public SlideGestureListener(@Nullable View view, @NonNull ExpandableMapScreen mapScreen) {
        this.view = view;
        this.mapScreen = mapScreen;
    }

    /**
     * Resets the per-gesture state, so a fling or scroll from an earlier gesture cannot affect
     * this one.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        totalScrollY = 0;
        flung = false;
        scrolling = true;
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The translation is clamped to [-height, 0], so the panel can neither go below its
        // resting place nor past its own height. With a height of 200, a drag to -250 stops at
        // -200.
        if (view != null) {
            float translatedY = view.getTranslationY() - distanceY;
            if (translatedY > 0) {
                translatedY = 0;
            } else if (translatedY < -view.getHeight()) {
                translatedY = -view.getHeight();
            }
            view.setTranslationY(translatedY);
        }
        // This is accumulated even when the view is null, because the decision in onUp uses this
        // sum.
        totalScrollY += distanceY;
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        setExpanded(isVerticalFling(velocityX, velocityY));
        flung = true;
        return true;
    }

    /**
     * Only a fling that is mainly vertical and has a positive velocityY counts as expanding. Every
     * other fling collapses the panel.
     */
    private boolean isVerticalFling(float velocityX, float velocityY) {
        return velocityY > 0 && Math.abs(velocityY) >= Math.abs(velocityX);
    }

    @Override
    public boolean onUp(MotionEvent e) {
        scrolling = false;
        if (!flung) {
            setExpanded(-totalScrollY > (view != null ? view.getHeight() : 0) / 2);
        }
        return super.onUp(e);
    }

    @Override
    public void onGestureEnd() {
        if (scrolling) {
            setExpanded(true);
        }
    }

    /**
     * Set the expanded state of the controlled input field
     *
     * @param expanded if true, the input field will be expanded, if false, the map will be shown
     */
    public void setExpanded(boolean expanded) {
        // Expanding the input panel collapses the map. Collapsing the panel only re-enables map
        // input.
        if (expanded) {
            mapScreen.setExpanded(false);
        } else {
            mapScreen.setMapInputEnabled(true);
        }
        if (scrolling) {
            scrolling = false;
        }
    }
}
