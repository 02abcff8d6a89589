/*
 * Runnable from LiveMapManager.LiveDataFetcher that refreshes an existing overlay's selection
 * state and, when given, its image, but only while the live map should show.
 */
package de.talnolor.maps.manager;

import android.graphics.Bitmap;

import de.talnolor.maps.overlay5.MapOverlay;

class ApplyMarkerBitmapTask implements Runnable {
    
    final LiveMapManager.LiveDataFetcher owner;
    final MapOverlay marker;
    final boolean highlighted;
    final Bitmap bitmap;
    
    ApplyMarkerBitmapTask(LiveMapManager.LiveDataFetcher liveDataFetcher, MapOverlay mapOverlay, boolean highlighted, Bitmap bitmap) {
        owner = liveDataFetcher;
        marker = mapOverlay;
        this.highlighted = highlighted;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        if (owner.manager.shouldShowLiveMap()) {
            marker.setSelected(highlighted, owner.manager.activity.getContext());
            // A null bitmap keeps the current image, so only the selection state changes.
            if (bitmap != null) {
                marker.setBitmap(bitmap);
            }
        }
    }
}
