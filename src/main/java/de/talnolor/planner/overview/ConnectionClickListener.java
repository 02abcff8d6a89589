/*
 * Opens the details of a picked connection through the fragment's PlannerController, reaching the
 * fragment via the ConnectionsObserver that created this listener.
 */
package de.talnolor.planner.overview;

import de.talnolor.data.FullConnection;
import de.talnolor.ui.listener.ConnectionActionListener;

class ConnectionClickListener implements ConnectionActionListener {

    final ConnectionsObserver observer;

    ConnectionClickListener(final ConnectionsObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onConnectionSelected(final FullConnection connection) {
        observer.overview.planner.showDetails(observer.overview, connection);
    }
}
