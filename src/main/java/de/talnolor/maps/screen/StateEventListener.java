/*
 * Reports a map move with the stored MapElement: each listener fired through the EventListenerList
 * is cast to MapEventListener and handed the element through onMapMoved.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.utils.EventListenerList;

class StateEventListener implements EventListenerList.Callback {

	final MapEventListener screen;
	final MapElement state;

	StateEventListener(MapEventListener screen, MapElement state) {
		this.screen = screen;
		this.state = state;
	}

	@Override
	public void fireEvent(Object listener) {
		handleEvent((MapEventListener) listener);
	}

	public void handleEvent(MapEventListener listener) {
		listener.onMapMoved(this.state);
	}
	
}
