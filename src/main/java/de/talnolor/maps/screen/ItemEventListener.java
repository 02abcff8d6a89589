/*
 * Delivers one TripPoint as a marker selection: when the EventListenerList fires this callback for
 * a listener, it casts it to MapEventListener and calls onMarkerSelected with the stored point.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay3.TripPoint;
import de.talnolor.utils.EventListenerList;

class ItemEventListener implements EventListenerList.Callback {

	final MapEventListener screen;
	final TripPoint item;
	
	ItemEventListener(MapEventListener screen, TripPoint item) {
		this.screen = screen;
		this.item = item;
	}
	
	@Override
	public void fireEvent(Object listener) {
		handleEvent((MapEventListener) listener);
	}
	
	public void handleEvent(MapEventListener listener) {
		listener.onMarkerSelected(this.item);
	}
	
}
