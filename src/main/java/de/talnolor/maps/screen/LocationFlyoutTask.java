/*
 * Runnable that shows a marker for a given place on the map screen and, only if showFlyout is set,
 * opens a location flyout for it.
 */
package de.talnolor.maps.screen;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.maps.flyout.LocationFlyout;

class LocationFlyoutTask implements Runnable {
	
	final BasicMapScreen screen;
	final Place location;
	final boolean showFlyout;
	
	LocationFlyoutTask(BasicMapScreen screen, Place location, boolean showFlyout) {
		this.screen = screen;
		this.location = location;
		this.showFlyout = showFlyout;
	}
	
	@Override
	public void run() {
		/* Show location flyout */
		screen.selectionManager.showMarker(this.location);
		// Passing null clears the footwalk marker after the place marker has been set.
		screen.selectionManager.showFootwalkMarker((GeoPoint) null);
		if (this.showFlyout) {
			screen.setFlyout(new LocationFlyout(screen.talnolorContext, location, screen));
		}
	}
	
}
