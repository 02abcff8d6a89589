/*
 * Forwards a place picked in location search to the planner's request manager, and wraps the call
 * in the pending flag.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.Place;
import de.talnolor.connection.callback.RequestCallback;

class ConnectionSelectListener implements RequestCallback {
    final ConnectionRequestScreen planner;

    ConnectionSelectListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void handleResult(Place location, int requestCode) {
        // Pending is true for the whole handleResult call and is cleared afterwards. If
        // handleResult throws, the flag stays true.
        planner.requestManager.setPending(true);
        planner.requestManager.handleResult(location, requestCode);
        planner.requestManager.setPending(false);
    }
}
