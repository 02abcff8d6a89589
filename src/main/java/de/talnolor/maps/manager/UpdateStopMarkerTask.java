/*
 * Runnable from LiveMapManager.MarkerUpdater that moves an existing marker to a new point. It
 * refreshes rotation, selection, visibility and style against the current selectedKey and
 * forceLive.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.MatchedJourney;
import de.talnolor.maps.overlay5.MapOverlay;

class UpdateStopMarkerTask implements Runnable {
    
    final LiveMapManager.MarkerUpdater owner;
    final MapOverlay marker;
    final GeoPoint section;
    final int index;
    final MatchedJourney stop;
    
    UpdateStopMarkerTask(LiveMapManager.MarkerUpdater markerUpdater, MapOverlay mapOverlay, GeoPoint geoPoint, int index, MatchedJourney stop) {
        owner = markerUpdater;
        marker = mapOverlay;
        section = geoPoint;
        this.index = index;
        this.stop = stop;
    }
    
    @Override
    public void run() {
        marker.setPosition(section);
        // Rotation comes from the given index, not from the journey status used when the marker
        // was added.
        marker.setRotation(owner.manager.indexToDegrees(index));
        String key = owner.manager.buildKey(stop);
        boolean hl = owner.manager.selectedKey != null && owner.manager.selectedKey.equals(key);
        marker.setSelected(hl, owner.manager.activity.getContext());
        marker.setVisible(!owner.manager.forceLive || (owner.manager.selectedKey != null && owner.manager.selectedKey.equals(key)));
        owner.manager.applyMarkerStyle(marker);
        // Only for the selected journey: the painter receives the overlay stored under
        // selectedKey, which equals this journey's key here.
        if (hl) {
            owner.manager.liveMapPainter.onSelectionChanged(owner.manager.liveMarkers.get(owner.manager.selectedKey));
        }
    }
}
