package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.ui.listener.ConnectionActionListener;

/**
 * Simple click listener which forwards every click as a connection action to another listener,
 * passing the connection of the connectionView as parameter
 */
class ConnectionActionClickListener implements View.OnClickListener {

    final ConnectionView connectionView;
    final ConnectionActionListener actionListener;

    ConnectionActionClickListener(ConnectionView view, ConnectionActionListener actionListener) {
        this.connectionView = view;
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View v) {
        // Reads the connection at click time, not at construction, so a view rebound to another
        // connection forwards the current one.
        actionListener.onConnectionSelected(connectionView.connection);
    }
}
