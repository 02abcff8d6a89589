/*
 * Runnable that refreshes a loader's items on the map, then notifies the forwarding listener's
 * delegate that the marker was added.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;

class PoiUpdateTask implements Runnable {

	final BasicMapScreen.ForwardingMapListener screen;
	final AbstractMapLoader item;
	
	PoiUpdateTask(BasicMapScreen.ForwardingMapListener screen, AbstractMapLoader item) {
		this.screen = screen;
		this.item = item;
	}

	@Override
	public void run() {
		/* Ensure that the screen is still displayed */
		if (this.screen.mapScreen.isAdded()) {
			// Only a loader already in the map view is touched: it is handed to deferRemoval and
			// then added again.
			if (this.screen.mapScreen.mapView.hasGroup(this.item)) {
				this.screen.mapScreen.mapView.deferRemoval(this.item);
				this.screen.mapScreen.mapView.addGeoItem(this.item);
			} 
		}
		
		// The delegate is read once into a local and is notified even when the screen is no longer
		// added.
		MapOverlayListener delegate = this.screen.delegate;
		if (delegate != null) {
			delegate.onMarkerAdded(this.item);
		}
	}
	
}
