/*
 * Forwards screen lifecycle events to its LiveMapManager: resume and pause set its resumed flag
 * and start or stop the live updates, and a start shows the live map hint dialog when the live map
 * should show.
 */
package de.talnolor.maps.manager;

import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.maps.screen.LiveMapHintDialog;

class MapLifecycleListener implements MapDataListener {
    final LiveMapManager owner;

    MapLifecycleListener(LiveMapManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMapDataChanged(MapLifecycle data) {
        if (data.getEvent() == MapLifecycle.Event.RESUME) {
            owner.resumed = true;
            owner.resume();
        } else if (data.getEvent() == MapLifecycle.Event.PAUSE) {
            owner.resumed = false;
            owner.pause();
        } else if (data.getEvent() == MapLifecycle.Event.START && owner.shouldShowLiveMap()) {
            new LiveMapHintDialog(owner.activity, owner.mapScreen.getMapConfig().getLiveMap()).showHintIfNeeded();
        }
    }
}
