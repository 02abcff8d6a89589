/*
 * Deferred retry posted by MapScroller.scrollToWhenReady. It calls scrollToNow once and ignores
 * its false result, so no later attempt follows.
 */
package de.talnolor.maps.tiles;

import de.talnolor.data.GeoPoint;

class ScrollRunnable implements Runnable {
	final GeoPoint target;
	final MapScroller scroller;

	ScrollRunnable(MapScroller scroller, GeoPoint target) {
		this.scroller = scroller;
		this.target = target;
	}

	@Override
	public void run() {
		scroller.scrollToNow(target);
	}
}
