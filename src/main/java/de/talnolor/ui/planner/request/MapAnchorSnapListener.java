/*
 * Handles the sheet snapping to an anchor. It records the translation on the planner and saves the
 * anchor index for the next layout pass. It also resets the stuck map buttons and calls onSlide.
 * When triggers are on, it switches the search trigger mode to that anchor's entry.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.storage.KeyValueStore;
import de.talnolor.ui.view.DragableLinearLayout;

class MapAnchorSnapListener implements DragableLinearLayout.SnapListener {
    final MapAnchorLayoutListener parent;
    final KeyValueStore preferences;
    final View anchorView;
    final boolean triggerSearch;
    final String[] searchTriggers;

    MapAnchorSnapListener(MapAnchorLayoutListener parent, KeyValueStore preferences, View anchorView, boolean triggerSearch, String[] searchTriggers) {
        this.parent = parent;
        this.preferences = preferences;
        this.anchorView = anchorView;
        this.triggerSearch = triggerSearch;
        this.searchTriggers = searchTriggers;
    }

    @Override
    public void onSnap(final DragableLinearLayout view, final int index, final float translation) {
        parent.planner.mapTranslation = translation;
        // Saved as a string, and MapAnchorLayoutListener parses it back with Integer.parseInt.
        preferences.putString("last_anchor", String.valueOf(index));
        if (anchorView != null) {
            anchorView.setTranslationY(0);
        }
        parent.planner.onSlide(translation, parent.container);
        // triggerSearch is true only when searchTriggers has as many entries as the anchor
        // resource list.
        if (triggerSearch) {
            parent.planner.requestTrigger.updateMode(searchTriggers[index]);
        }
    }
}
