/*
 * Applies the current traffic level on the main thread. Level -1 hides the traffic overlay; any
 * other level adds it as a map target and then shows it.
 */
package de.talnolor.maps.overlay4;

class TrafficRefreshTask implements Runnable {
    final TrafficOverlay.TrafficListener listener;

    TrafficRefreshTask(TrafficOverlay.TrafficListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.overlay.layerManager.getTrafficLevel() == -1) {
            listener.overlay.mapScreen.hideRoute(listener.overlay);
        } else {
            listener.overlay.mapScreen.addMapTarget(listener.overlay);
            listener.overlay.mapScreen.showRoute(listener.overlay);
        }
    }
}
