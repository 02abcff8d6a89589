package de.talnolor.maps.manager;

import android.content.Context;

import de.talnolor.data.DataView;
import de.talnolor.maps.overlay4.StaticTileLayer;
import de.talnolor.maps.screen.BasicMapScreen;

class LevelOverlayUpdater implements Runnable {
    final IndoorMapLevelManager manager;
    final DataView level;

    LevelOverlayUpdater(IndoorMapLevelManager manager, DataView level) {
        this.manager = manager;
        this.level = level;
    }

    @Override
    public void run() {
        // The old tile layer is always removed first, so a null level just clears the overlay.
        if (manager.levelOverlay != null) {
            manager.screen.hideRoute(manager.levelOverlay);
            manager.levelOverlay = null;
        }
        if (level != null) {
            BasicMapScreen basicMapScreen = manager.screen;
            Context context = basicMapScreen.getContext();
            // Without a context no new layer is added and the overlay remains null.
            if (context != null) {
                manager.levelOverlay = new StaticTileLayer(level, context);
                basicMapScreen.addMapTarget(manager.levelOverlay);
            }
        }
    }
}
