/*
 * Starts a long-press timer when a finger touches the map and cancels it when the press ends or
 * turns into a pan. On each touch down, a LongPressTask is scheduled on a Timer after the system
 * long-press timeout. A move event cancels the timer only if the map center differs from the
 * center recorded at the previous event, so a finger that stays still still fires the task. Up,
 * cancel, and other actions carrying more than one pointer also cancel it. handleTouch always
 * returns false, so it never consumes the event.
 */
package de.talnolor.maps.tiles;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;

import java.util.Timer;

public class LongPressDetector {

	MapView mapView;
	private Timer timer = new Timer();
	private GeoPoint lastLocation;
	
	public LongPressDetector(MapView mapView) {
		this.mapView = mapView;
	}
	
	public boolean handleTouch(MotionEvent event, LocationLongPressListener locationLongPressListener) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A fresh Timer is needed per press because a cancelled java.util.Timer rejects any
			// further schedule call.
			timer = new Timer();
			// The event is copied with obtain because the framework recycles the original after
			// dispatch, while the task reads its coordinates later on the timer thread.
			timer.schedule(new LongPressTask(this, MotionEvent.obtain(event), locationLongPressListener), ViewConfiguration.getLongPressTimeout());
			lastLocation = mapView.getMapCenter();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (!mapView.getMapCenter().equals(lastLocation)) {
				timer.cancel();
			}
			lastLocation = mapView.getMapCenter();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			timer.cancel();
		} else if (event.getPointerCount() > 1) {
			timer.cancel();
		}
		return false;
	}
}
