/*
 * Edit model that mirrors the item on a map preview. Every change to the location, initials text,
 * photo or preset icon rebuilds a one-item overlay on the given map screen, and so does every
 * onShow. The map's click listener is cleared in the constructor.
 */
package de.talnolor.ui.takemethere.viewmodel;

import android.graphics.Bitmap;
import android.view.View;

import de.talnolor.data.Place;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;
import de.talnolor.utils.TakeMeThereIcons;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit TakeMeThereItem with Map preview
 */
public class MapTakeMeThereItemEditModel extends TakeMeThereItemEditModel {
    /**
     * May be null; every map operation is then skipped.
     */
    private final BasicMapScreen mapScreen;
    /**
     * The overlay currently shown for the item, or null before the first one is added. It is kept
     * so that it can be removed before its replacement is added.
     */
    private AbstractMapLoader mapOverlay;

    public MapTakeMeThereItemEditModel(TakeMeThereItem item, BasicMapScreen mapScreen, TakeMeThereIcons iconFactory) {
        super(item, iconFactory);
        this.mapScreen = mapScreen;
        if (mapScreen != null) {
            mapScreen.setClickListener((View.OnClickListener) null);
        }
        // Called in the constructor so that an item that already has a location appears on the map
        // at once.
        refreshMapOverlay();
    }

    private void refreshMapOverlay() {
        // avoid removing previous overlay if new one cannot be set
        if (mapScreen != null && item.getLocation() != null) {
            if (mapOverlay != null) {
                mapScreen.removeMapObject(mapOverlay);
            }

            // always add item instead of editing existing overlay
            List<TakeMeThereItem> items = new ArrayList<>();
            items.add(item);
            mapOverlay = (AbstractMapLoader) mapScreen.showTakeMeThere(items);

            mapScreen.showMapObject(mapOverlay);
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Showing the screen again rebuilds the overlay even when no setter has run.
        refreshMapOverlay();
    }

    @Override
    protected void setLocation(Place item) {
        // Each override runs the base update first, so the rebuilt overlay reflects the updated
        // item.
        super.setLocation(item);
        refreshMapOverlay();
    }

    @Override
    protected void setInitialsText(String text) {
        super.setInitialsText(text);
        refreshMapOverlay();
    }

    @Override
    protected void setPhoto(Bitmap bitmap) {
        super.setPhoto(bitmap);
        refreshMapOverlay();
    }

    @Override
    protected void setEmojiName(String name) {
        super.setEmojiName(name);
        refreshMapOverlay();
    }
}
