/*
 * Receives item-list changes from the store's LiveData and replaces the tracker's layer. The old
 * layer is removed from the screen and the one built from the new items is stored in mapLevel. A
 * null list is ignored; an empty list still rebuilds.
 */
package de.talnolor.maps.manager;

import androidx.lifecycle.Observer;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.maps.overlay2.AbstractMapLoader;

import java.util.List;

class LevelChangeObserver implements Observer {

    final FloorLevelTracker owner;

    LevelChangeObserver(FloorLevelTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object t) {
        // The observer is raw, so values arrive as Object and are cast to a list unchecked.
        applyLevels((List) t);
    }

    public void applyLevels(List<TakeMeThereItem> items) {
        if (items != null) {
            // first hide the previous level if it is visible
            if (owner.mapLevel != null) {
                owner.screen.removeMapObject(owner.mapLevel);
            }
            owner.mapLevel = (AbstractMapLoader) owner.screen.showTakeMeThere(items);
        }
    }
}
