/*
 * Adds to the map overlay contract the backing Google marker and its removal.
 */
package de.talnolor.maps.overlay.google;

import com.google.android.gms.maps.model.Marker;

import de.talnolor.maps.overlay5.MapOverlay;

public interface OverlayItem extends MapOverlay {
	
	void release();
	
	Marker getMarker();

}
