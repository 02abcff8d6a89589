/*
 * Receives the start place chosen in the search screen opened by PermissionAwareLocationHandler.
 * When a place comes back, it starts a connection from that place to the stored target through the
 * enclosing TakeMeThereListener.
 */
package de.talnolor.ui.history.actions;

import de.talnolor.base.BaseFragment;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;

class LocationResultCallback implements RequestCallback {
    final TakeMeThereListener.PermissionAwareLocationHandler parent;
    final BaseFragment screen;
    final Place location;

    LocationResultCallback(TakeMeThereListener.PermissionAwareLocationHandler outer, BaseFragment screen, Place location) {
        this.parent = outer;
        this.screen = screen;
        this.location = location;
    }

    @Override
    public void handleResult(Place result, int options) {
        parent.outer.app.getNavigator().indexOfScreen(this.screen, this.screen, null, 9);
        // A null result starts no request.
        if (result != null) {
            parent.outer.startRequest(result, location);
        }
    }
}
