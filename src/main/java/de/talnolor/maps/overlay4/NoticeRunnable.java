/*
 * Posted by HostTileLayer.showNotice; adds that layer to its factory's screen through addMapTarget
 * on the main thread.
 */
package de.talnolor.maps.overlay4;

class NoticeRunnable implements Runnable {
    final TileLayerFactory.HostTileLayer layer;

    NoticeRunnable(TileLayerFactory.HostTileLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.getFactory().screen.addMapTarget(layer);
    }
}
