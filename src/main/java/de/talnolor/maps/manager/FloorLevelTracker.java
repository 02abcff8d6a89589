/*
 * Keeps a map layer built from the take-me-there store's items on the screen and rebuilds it when
 * needed. The feature must be enabled in the config. If it is, the constructor registers a
 * map-data listener that rebuilds the layer on every map data change, and observeLevels attaches a
 * LiveData observer that rebuilds it from each new item list. Both paths take the previous layer
 * off the screen before they store the new one in mapLevel.
 */
package de.talnolor.maps.manager;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.maps.label.MapDataListener;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay3.MapLifecycle;
import de.talnolor.maps.screen.BasicMapScreen;

import java.util.List;

/**
 * Shows a map layer built from the store's items and rebuilds it when they change.
 */
public class FloorLevelTracker {

    private final MapConfig settings;
    final BasicMapScreen screen;
    /**
     * Layer this tracker currently shows, null before the first rebuild; LevelChangeObserver also
     * reads and replaces it.
     */
    AbstractMapLoader mapLevel;

    public FloorLevelTracker(MapConfig settings, BasicMapScreen screen) {
        this.settings = settings;
        this.screen = screen;
        if (isFeatureEnabled()) {
            screen.addMapDataListener(new LevelUpdateListener());
        }
    }

    private boolean isFeatureEnabled() {
        return settings.isShowTakeMeThere();
    }

    /**
     * The observation is bound to the screen's view lifecycle owner, so LiveData delivers changes
     * only while that lifecycle is active and drops the observer when it ends.
     */
    public void observeLevels() {
        if (isFeatureEnabled()) {
            TakeMeThereStore.getInstance().getItemsLiveData().observe(screen.getViewLifecycleOwner(), new LevelChangeObserver(this));
        }
    }

    private AbstractMapLoader fetchLevel() {
        List<TakeMeThereItem> tickets = TakeMeThereStore.getInstance().getAllItems();
        // The cast lets the returned layer be handed back to removeMapObject on the next rebuild.
        return (AbstractMapLoader) screen.showTakeMeThere(tickets);
    }

    private void updateLevel() {
        // first hide the previous level if it is visible
        if (mapLevel != null) {
            screen.removeMapObject(mapLevel);
        }
        mapLevel = fetchLevel();
    }

    private class LevelUpdateListener implements MapDataListener {
        @Override
        public void onMapDataChanged(MapLifecycle lifecycle) {
            updateLevel();
        }
    }
}
