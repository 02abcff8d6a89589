/*
 * Shows the given connection on the map screen as a route overlay, replacing the overlay from the
 * earlier run.
 */
package de.talnolor.ui.planner.request;

import de.talnolor.data.FullConnection;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;

class UpdateMapRunnable implements Runnable {
    final ConnectionDetailFragment fragment;
    final BasicMapScreen mapScreen;
    final FullConnection request;

    UpdateMapRunnable(ConnectionDetailFragment fragment, BasicMapScreen mapScreen, FullConnection request) {
        this.fragment = fragment;
        this.mapScreen = mapScreen;
        this.request = request;
    }

    @Override
    public void run() {
        // The old overlay is removed first, so the map keeps a single route for this fragment.
        if (fragment.routeOverlay != null) {
            mapScreen.removeMapObject(fragment.routeOverlay);
        }
        // The new overlay is kept in the fragment so the next run can remove it.
        fragment.routeOverlay = (AbstractMapLoader) mapScreen.showTrip(request);
        mapScreen.showMapObject(fragment.routeOverlay, true);
    }
}
