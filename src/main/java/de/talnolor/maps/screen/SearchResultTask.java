/*
 * Runnable that shows the result of a location lookup on the map screen. It places a marker for
 * the fetched location and clears the selected coordinate. It then opens a flyout whose type
 * depends on whether the map view has a location flyout.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.flyout.LocationFlyout;
import de.talnolor.maps.flyout.MobilityMapLocationFlyout;
import de.talnolor.maps.flyout.MapFlyoutContent;
import de.talnolor.maps.overlay5.MapOverlay;

class SearchResultTask implements Runnable {

	final BasicMapScreen.LocationFetchThread state;

	SearchResultTask(BasicMapScreen.LocationFetchThread state) {
		this.state = state;
	}

	@Override
	public void run() {
		/* Show location flyout or clear selection if no result found */
		MapOverlay overlay = this.state.mapScreen.selectionManager.showMarker(this.state.location);
		this.state.mapScreen.setSelectedCoordinate((GeoPoint) null);
		// A null overlay from showMarker means no marker was placed, so the flyout is set to none.
		if (overlay != null) {
			if (this.state.mapScreen.mapView.hasLocationFlyout()) {
				// The mobility flyout receives the screen's selectedIndex, while the plain flyout
				// below receives legacyTarget instead.
				this.state.mapScreen.setFlyout(new MobilityMapLocationFlyout(this.state.mapScreen.talnolorContext, this.state.location, this.state.mapScreen, this.state.mapScreen.selectedIndex));
			} else {
				this.state.mapScreen.setFlyout(new LocationFlyout(this.state.mapScreen.talnolorContext, this.state.location, this.state.mapScreen, this.state.mapScreen.legacyTarget));
			}
		} else {
			this.state.mapScreen.setFlyout((MapFlyoutContent) null);
		}
	}
	
}
