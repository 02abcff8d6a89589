/*
 * Runnable that moves the map camera to the given options, then passes the same options to the
 * list screen when one is attached, keeping both views in step.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.component.MapOptions;

class MapComponentRefresher implements Runnable {

	final BasicMapScreen screen;
	final MapOptions component;

	MapComponentRefresher(BasicMapScreen screen, MapOptions component) {
		this.screen = screen;
		this.component = component;
	}

	@Override
	public void run() {
		screen.mapView.moveCamera(component);
		
		if (this.screen.listScreen != null) {
			this.screen.listScreen.onSearchUpdate(this.component);
		}
	}
	
}
