/*
 * Opens the connection request screen for each connection request that the new-profile view model
 * emits, using the navigator and context of the profile screen.
 */
package de.talnolor.ui.dialog;

import androidx.lifecycle.Observer;

import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

class ConnectionObserver implements Observer {
    final NewProfileScreen screen;

    ConnectionObserver(NewProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged(Object request) {
        // The raw Observer delivers an Object, so the value is cast; anything other than a
        // ConnectionRequest throws ClassCastException.
        openConnection((ConnectionRequest)request);
    }
    public void openConnection(ConnectionRequest request) {
        ConnectionRequestScreen.open(screen.getViewNavigator(), screen.talnolorContext, request, true);
    }
}
