/*
 * Handles a row click in the train chooser dialog by selecting that row's train as a direct
 * single-train tap does. It clears the selected place, opens a JourneyFlyout, stores selectedKey
 * and wakes the update controller.
 */
package de.talnolor.maps.manager;

import android.content.DialogInterface;

import de.talnolor.data.Place;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.flyout.JourneyFlyout;

import java.util.List;

class TrainChooserClickListener implements DialogInterface.OnClickListener {
    
    final StopSelectionHandler parent;
    final List trains;
    
    TrainChooserClickListener(StopSelectionHandler stopSelectionHandler, List list) {
        parent = stopSelectionHandler;
        trains = list;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Indexes outside the list are ignored and change nothing.
        if (index < 0 || index >= trains.size()) {
            return;
        }
        ProductMarker marker = (ProductMarker) trains.get(index);
        parent.manager.mapScreen.setSelectedLocation((Place) null);
        parent.manager.mapScreen.setFlyout(new JourneyFlyout(parent.manager.activity, marker, parent.manager.mapScreen, parent.manager.markerStyler, parent.manager.liveMapPainter));
        parent.manager.selectedKey = parent.manager.buildKey(marker.getTrip());
        parent.manager.updateController.wake();
    }
}
