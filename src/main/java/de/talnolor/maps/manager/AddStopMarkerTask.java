/*
 * Runnable built by LiveMapManager.LiveDataFetcher that adds one journey's live marker to the map.
 * run() does nothing unless the live map should show and the host activity is added. It then
 * styles the new overlay, sets its rotation from the journey status and registers it in
 * liveMarkers under key.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.ProductMarker;
import de.talnolor.maps.overlay5.MapOverlay;

class AddStopMarkerTask implements Runnable {
    
    final LiveMapManager.LiveDataFetcher owner;
    final ProductMarker marker;
    final MatchedJourney stop;
    final boolean highlighted;
    final String key;
    
    AddStopMarkerTask(LiveMapManager.LiveDataFetcher liveDataFetcher, ProductMarker productMarker, MatchedJourney stop, boolean highlighted, String key) {
        owner = liveDataFetcher;
        marker = productMarker;
        this.stop = stop;
        this.highlighted = highlighted;
        this.key = key;
    }
    
    @Override
    public void run() {
        if (owner.manager.shouldShowLiveMap() && owner.manager.mapComponent.getHostActivity().isAdded()) {
            MapOverlay overlay = owner.manager.mapComponent.addPointMarker(marker);
            owner.manager.applyMarkerStyle(overlay);
            overlay.setRotation(owner.manager.indexToDegrees(stop.getStatus()));
            overlay.setSelected(highlighted, owner.manager.activity.getContext());
            // With forceLive set, only the marker whose key equals selectedKey is visible; without
            // it every added marker is visible.
            overlay.setVisible(!owner.manager.forceLive || (owner.manager.selectedKey != null && owner.manager.selectedKey.equals(key)));
            owner.manager.liveMarkers.put(key, overlay);
        }
    }
}
