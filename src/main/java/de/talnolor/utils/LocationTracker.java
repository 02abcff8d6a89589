package de.talnolor.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture detector that also reports the end of a gesture: lifting the finger (onUp) or a
 * cancelled touch (onGestureEnd).
 */
public class LocationTracker extends GestureDetector {
    private final GestureListener listener;

    public LocationTracker(Context context, GestureListener listener) {
        super(context, listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // The detector sees ACTION_UP first, so onUp comes after onSingleTapUp or onFling for the
        // same event.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            handled |= listener.onUp(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A cancelled touch gives no onUp, and its callback does not add to the handled
            // result.
            listener.onGestureEnd();
        }
        return handled;
    }

    /**
     * Gesture listener with callbacks for the end of a gesture.
     */
    public abstract static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Reports not handled unless overridden.
         */
        public boolean onUp(MotionEvent e) {
            return false;
        }

        public void onGestureEnd() {
        }
    }
}
