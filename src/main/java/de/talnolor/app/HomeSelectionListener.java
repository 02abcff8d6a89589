/*
 * Receives the place picked in the home search. It sets the place as the planner's target and
 * saves it as home. It then reruns startHomeConnection, which now finds a stored home and plans
 * the trip.
 */
package de.talnolor.app;

import de.talnolor.connection.callback.RequestCallback;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;

class HomeSelectionListener implements RequestCallback {
    final HomeConnectionStarter owner;

    HomeSelectionListener(HomeConnectionStarter starter) {
        this.owner = starter;
    }

    @Override
    public void handleResult(Place location, int type) {
        final ConnectionRequest request = owner.plannerView.copyRequest();
        request.setTarget(location);

        owner.plannerView.setParams(request);
        AppPreferences.getInstance().setHomeLocation(location);

        owner.startHomeConnection();
    }
}
