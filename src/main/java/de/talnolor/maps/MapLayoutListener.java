/*
 * Only vertical changes of the owner's container matter here; a new container height either shifts
 * the container up by that height or becomes the map's top padding.
 */
package de.talnolor.maps;

import android.view.View;

import de.talnolor.maps.screen.ExpandableMapScreen;

/**
 * A layout listener that forwards height changes of the builder's container
 * to the map screen.
 */
class MapLayoutListener implements View.OnLayoutChangeListener {

    final MapScreenBuilder owner;
    final ExpandableMapScreen screen;

    MapLayoutListener(MapScreenBuilder owner, ExpandableMapScreen screen) {
        this.owner = owner;
        this.screen = screen;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        if (v == owner.container) {
            if (top != oldTop || bottom != oldBottom) {
                // For a container laid out from top 0 to bottom 120, the true branch sets
                // translationY to -120 and the false branch passes 120 as padding.
                if (screen.updateContentLayout()) {
                    owner.container.setTranslationY(-(bottom - top));
                }
                else {
                    screen.updateMapPaddingTop(bottom - top);
                }
            }
        }
    }
}
