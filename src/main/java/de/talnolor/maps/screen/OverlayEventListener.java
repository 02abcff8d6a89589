/*
 * Tells each listener fired through an EventListenerList that map data changed: fireEvent casts
 * the listener to MapDataListener and passes the stored MapLifecycle overlay to onMapDataChanged.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.utils.EventListenerList;

class OverlayEventListener implements EventListenerList.Callback {

	final BasicMapScreen screen;
	final MapLifecycle overlay;

	OverlayEventListener(BasicMapScreen screen, MapLifecycle overlay) {
		this.screen = screen;
		this.overlay = overlay;
	}

	@Override
	public void fireEvent(Object listener) {
		handleEvent((MapDataListener) listener);
	}

	public void handleEvent(MapDataListener listener) {
		listener.onMapDataChanged(overlay);
	}
	
}
