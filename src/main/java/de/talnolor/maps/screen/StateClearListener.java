/*
 * Delivers one MapPoint as a marker deselection: when an EventListenerList fires this callback, it
 * casts the listener to MapEventListener and calls onMarkerDeselected with the stored point.
 */
package de.talnolor.maps.screen;

import de.talnolor.maps.label.MapEventListener;
import de.talnolor.maps.overlay3.MapPoint;
import de.talnolor.utils.EventListenerList;

class StateClearListener implements EventListenerList.Callback {
    final MapEventListener screen;
    final MapPoint state;

    StateClearListener(MapEventListener screen, MapPoint state) {
        this.screen = screen;
        this.state = state;
    }

    @Override
    public void fireEvent(Object listener) {
        // A listener that does not implement MapEventListener throws ClassCastException here.
        handleEvent((MapEventListener) listener);
    }

    public void handleEvent(MapEventListener listener) {
        listener.onMarkerDeselected(this.state);
    }
}
