/*
 * Runnable from LiveMapManager.LiveDataFetcher that takes one journey's marker off the map and out
 * of liveMarkers.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.MatchedJourney;

class RemoveStopMarkerTask implements Runnable {
    
    final LiveMapManager.LiveDataFetcher owner;
    final MatchedJourney stop;
    final String key;
    
    RemoveStopMarkerTask(LiveMapManager.LiveDataFetcher liveDataFetcher, MatchedJourney stop, String key) {
        owner = liveDataFetcher;
        this.stop = stop;
        this.key = key;
    }
    
    @Override
    public void run() {
        // The selected journey's marker is kept, and nothing is removed once the host activity is
        // no longer added.
        if ((owner.manager.selectedKey == null || !owner.manager.selectedKey.equals(owner.manager.buildKey(stop)))
                && owner.manager.mapComponent.getHostActivity().isAdded()) {
            owner.manager.mapComponent.removeAreaMarker(stop);
            owner.manager.liveMarkers.remove(key);
        }
    }
}
