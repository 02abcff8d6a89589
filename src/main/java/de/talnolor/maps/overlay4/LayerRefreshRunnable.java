/*
 * Runs on the main thread after HaitiTileLayer.setLayers changes layerId; it hides the layer from
 * its screen when the id is empty or null and shows it otherwise.
 */
package de.talnolor.maps.overlay4;

import android.text.TextUtils;

class LayerRefreshRunnable implements Runnable {
    final HaitiTileLayer owner;

    LayerRefreshRunnable(HaitiTileLayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(owner.layerId)) {
            owner.screen.hideRoute(owner);
        } else {
            owner.screen.showRoute(owner);
        }
    }
}
