/*
 * Forwards touches on the expandable map's minimize control to every gesture detector registered
 * on the screen, and reports the touch as consumed if any detector handled it.
 */
package de.talnolor.maps.screen;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

class GestureTouchListener implements View.OnTouchListener {

    final ExpandableMapScreen screen;

    GestureTouchListener(ExpandableMapScreen aScreen) {
        screen = aScreen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean detected = false;

        Iterator iterator = screen.gestureDetectors.iterator();

        // runs the touch through all the registered detectors
        while (iterator.hasNext()) {
            GestureDetector detector = (GestureDetector) iterator.next();
            // onTouchEvent is called before the flag is checked, so later detectors still see the
            // event after one has consumed it; an empty set returns false.
            if (detector.onTouchEvent(event) || detected) {
                detected = true;
            }
        }

        return detected;
    }
}
