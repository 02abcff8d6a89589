/*
 * Carries one StationPoint to listeners fired through an EventListenerList: fireEvent casts each
 * listener to MapEventListener and reports the stored point through onRouteDeselected.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay3.StationPoint;
import de.talnolor.utils.EventListenerList;

class ItemClearListener implements EventListenerList.Callback {

	final MapEventListener screen;
	final StationPoint item;

	ItemClearListener(MapEventListener screen, StationPoint item) {
		this.screen = screen;
		this.item = item;
	}

	@Override
	public void fireEvent(Object listener) {
		// A listener of any other type throws ClassCastException here.
		handleEvent((MapEventListener) listener);
	}

	public void handleEvent(MapEventListener listener) {
		listener.onRouteDeselected(this.item);
	}
	
}
