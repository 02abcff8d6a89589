/*
 * Reports a map tap with the stored MapPoint: the EventListenerList fires this callback for each
 * listener, which is cast to MapEventListener and given the point through onMapTapped.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.utils.EventListenerList;

class StateSetListener implements EventListenerList.Callback {
    final MapEventListener screen;
    final MapPoint state;

    StateSetListener(MapEventListener screen, MapPoint state) {
        this.screen = screen;
        this.state = state;
    }

    @Override
    public void fireEvent(Object listener) {
        handleEvent((MapEventListener) listener);
    }

    public void handleEvent(MapEventListener listener) {
        listener.onMapTapped(this.state);
    }
}
