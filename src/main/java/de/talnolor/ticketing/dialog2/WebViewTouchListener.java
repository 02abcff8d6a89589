package de.talnolor.ticketing.dialog2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the touched web view the focus, so that its form fields take input.
 */
class WebViewTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false lets the web view still receive the touch and handle it as usual.
        return false;
    }
}
