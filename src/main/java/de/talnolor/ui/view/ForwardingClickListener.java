package de.talnolor.ui.view;

import android.view.View;

/**
 * Simple click listener which forwards every click to another listener. Furthermore sets the
 * connectionView as parameter
 */
class ForwardingClickListener implements View.OnClickListener {

    final ConnectionView view;
    final View.OnClickListener listener;

    ForwardingClickListener(ConnectionView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The clicked view v is dropped; the target always receives the ConnectionView instead, so
        // one listener can tell which connection was tapped.
        listener.onClick(view);
    }
}
