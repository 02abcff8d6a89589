/*
 * Shows one place on the map as a single marker and draws no route lines. The marker icon depends
 * on the marker type.
 */
package de.talnolor.maps.overlay2;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.android.R;
import de.talnolor.data.Place;
import de.talnolor.maps.MapMarker;
import de.talnolor.maps.MapOverlayListener;
import de.talnolor.maps.MarkerType;
import de.talnolor.utils.DrawableUtils;
import de.talnolor.utils.LocationDrawableFactory;

import java.util.Vector;

/**
 * A map loader that displays single locations.
 *
 */
public class LocationOverlay extends AbstractMapLoader{
    private Place location;
    private MarkerType markerType;
    
	LocationOverlay(Context context, Place location, MarkerType markerType,
			MapOverlayListener listener) {
		super(context, listener);
		
		this.location = location;
		this.markerType = markerType;
	}

	@Override
	protected void loadItems() {
		// An empty item list means this loader draws no polylines.
		items =  new Vector<>();
		
		markers = new Vector<>();
		
		markers.add(new MapMarker(location, createMarkerIcon(), markerType));
	}
	
	/**
	 * START and DESTINATION use fixed drawables; any other type builds its bitmap from the place
	 * through LocationDrawableFactory. Each result is scaled to markerDiameter.
	 */
	private Bitmap createMarkerIcon(){
		switch (markerType) {
		case START:
			return DrawableUtils.loadScaledBitmap(context, R.drawable.haf_location_start, markerDiameter);
		case DESTINATION:
			return DrawableUtils.loadScaledBitmap(context, R.drawable.haf_location_target, markerDiameter);
		default:
			LocationDrawableFactory factory = new LocationDrawableFactory(context, location);
			return DrawableUtils.scaleBitmap(context, factory.getMapBitmap(14.5f), markerDiameter);
		}
    }

}
