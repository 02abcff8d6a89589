/*
 * Asks the Java runtime to run a garbage collection each time this runnable is executed.
 */
package de.talnolor.maps.view;

class GarbageCollectRunnable implements Runnable {
    final MapView owner;

    GarbageCollectRunnable(MapView mapView) {
        super();
        this.owner = mapView;
    }

    @Override
    public void run() {
        System.gc();
    }
}
