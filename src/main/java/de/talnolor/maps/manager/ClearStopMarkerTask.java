/*
 * Runnable from LiveMapManager.MarkerUpdater that takes one journey's marker off the map and out
 * of liveMarkers.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.MatchedJourney;

class ClearStopMarkerTask implements Runnable {
    
    final LiveMapManager.MarkerUpdater owner;
    final MatchedJourney stop;
    final String key;
    
    ClearStopMarkerTask(LiveMapManager.MarkerUpdater markerUpdater, MatchedJourney stop, String key) {
        owner = markerUpdater;
        this.stop = stop;
        this.key = key;
    }
    
    @Override
    public void run() {
        // Removal is skipped when selectedKey matches the key rebuilt from stop, so the selected
        // marker stays.
        if (owner.manager.selectedKey == null || !owner.manager.selectedKey.equals(owner.manager.buildKey(stop))) {
            owner.manager.mapComponent.removeAreaMarker(stop);
            owner.manager.liveMarkers.remove(key);
        }
    }
}
