/*
 * Handles a click on the close button in the reachability legend. It removes the layer and legend,
 * records a tracking event, and then opens the map flyout again.
 */
package de.talnolor.maps.overlay4;

import android.view.View;

import de.talnolor.maps.manager.FlyoutController;
import de.talnolor.tracking.Tracking;

class FlyoutCloseListener implements View.OnClickListener {
    final ReachabilityOverlay owner;

    FlyoutCloseListener(ReachabilityOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.removeLayer();
        Tracking.trackEvent("mapflyout-reachability-disabled");
        owner.mapScreen.setFlyoutState(FlyoutController.FlyoutState.OPENED);
    }
}
