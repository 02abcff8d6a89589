/*
 * Forwards each station chosen in the location search to the ConnectionRequestManager, passing the
 * station and result code unchanged.
 */
package de.talnolor.planner;

import de.talnolor.connection.callback.ConnectionRequestManager;
import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;

class StationPickerAdapter implements RequestCallback {
    final StationListRunnable parent;
    final ConnectionRequestManager callback;

    StationPickerAdapter(StationListRunnable parent, ConnectionRequestManager callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void handleResult(Place station, int id) {
        callback.handleResult(station, id);
    }
}
