/*
 * Runs on the Timer's background thread once the long-press timeout passes. It projects the copied
 * touch position to a geographic point through the map's projection and hands it to the listener
 * as a Place with an empty name, longitude before latitude, in E6 form.
 */
package de.talnolor.maps.tiles;

import android.view.MotionEvent;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;

import java.util.TimerTask;

class LongPressTask extends TimerTask {
	final LongPressDetector detector;
	final MotionEvent event;
	final LocationLongPressListener listener;

	LongPressTask(LongPressDetector detector, MotionEvent event, LocationLongPressListener listener) {
		this.detector = detector;
		this.event = event;
		this.listener = listener;
	}

	@Override
	public void run() {
		GeoPoint geoPoint = detector.mapView.getProjection().fromScreenPoint(event.getX(), event.getY());

		if (listener != null) {
			listener.onLocationLongPressed(new Place("", geoPoint.getLongitudeE6(), geoPoint.getLatitudeE6()));
		}
	}
}
