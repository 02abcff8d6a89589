/*
 * Receives the position found by the location fetcher for the nearby-journeys screen, stores it on
 * the screen and starts the journey search.
 */
package de.talnolor.ui.dialog;

import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;

class NearbyJourneysLoadListener implements RequestCallback {
    final NearbyJourneysScreen screen;

    NearbyJourneysLoadListener(NearbyJourneysScreen screen) {
        this.screen = screen;
    }

    @Override
    public void handleResult(Place location, int requestTag) {
        // A null location is ignored and no search starts.
        if (location != null) {
            screen.location = location;
            screen.searchNearbyJourneys();
        }
    }
}
