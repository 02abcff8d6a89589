/*
 * Makes a resolved request the planner's connection, and passes true through unchanged to
 * setConnection.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;

/**
 * Opens the overview for the resolved request and starts its search.
 */
class ConnectionAddRunnable implements Runnable {
    final ConnectionRequestScreen.RequestCallback holder;
    final RequestParams connection;

    ConnectionAddRunnable(ConnectionRequestScreen.RequestCallback holder, RequestParams connection) {
        this.holder = holder;
        this.connection = connection;
    }

    @Override
    public void run() {
        // The cast assumes the params are a ConnectionRequest, and any other RequestParams subtype
        // throws ClassCastException here.
        holder.planner.setConnection((ConnectionRequest) connection, true);
    }
}
