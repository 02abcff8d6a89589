/*
 * Turns a clear request into an EventListenerList callback: when the list fires it for a
 * registered listener, it casts that listener to MapEventListener and calls its clear method.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapEventListener;
import de.talnolor.utils.EventListenerList;

class CloseEventListener implements EventListenerList.Callback {

	final MapEventListener screen;

	CloseEventListener(MapEventListener screen) {
		this.screen = screen;
	}
	
	@Override
	public void fireEvent(Object listener) {
		handleEvent((MapEventListener) listener);
	}
	
	public void handleEvent(MapEventListener listener) {
		listener.clear();
	}
	
}
