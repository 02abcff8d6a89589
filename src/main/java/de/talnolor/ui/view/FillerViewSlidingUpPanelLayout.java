/*
 * Only the first event of a gesture is inspected: declining ACTION_DOWN means this layout does not
 * receive the rest of that gesture, while every other sequence goes to the panel's normal dragging
 * code.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.talnolor.utils.ViewHelper;

/**
 * SlidingUpPanelLayout that does not handle touches starting on a ViewPagerSlidingPanelFillerView.
 */
public class FillerViewSlidingUpPanelLayout extends SlidingUpPanelLayout {

    public FillerViewSlidingUpPanelLayout(Context context) {
        super(context);
    }

    public FillerViewSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillerViewSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // leave touch events that start on the filler view unhandled
        if (event.getAction() == MotionEvent.ACTION_DOWN && ViewHelper.findChildAt(this,
                (int) event.getRawX(), (int) event.getRawY()) instanceof ViewPagerSlidingPanelFillerView) {
            return false;
        }
        return super.onTouchEvent(event);
    }

}
