/*
 * Deferred action that hands the stored view to the listener's onConnectionAction. The view must
 * be a ConnectionView, or the cast throws ClassCastException when the runnable runs.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.ui.view.ConnectionView;

class ConnectionViewRunnable implements Runnable {
    final ConnectionOverviewPage.ConnectionActionsListener listener;
    final View view;

    ConnectionViewRunnable(ConnectionOverviewPage.ConnectionActionsListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        listener.onConnectionAction((ConnectionView) view);
    }
}
