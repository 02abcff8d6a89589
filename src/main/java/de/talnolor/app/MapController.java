package de.talnolor.app;

import de.talnolor.base.BaseFragment;
import de.talnolor.data.GeoPoint;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay2.AbstractMapLoader;
import de.talnolor.maps.screen.BasicMapScreen;

/**
 * Controls the shared map: position, overlays, route, screen and selection.
 */
public interface MapController {

    void setPosition(GeoPoint position);

    void addOverlay(MapOptions overlay);

    void setRoute(AbstractMapLoader loader, boolean autoAdd);

    void setMapScreen(BasicMapScreen screen);

    void setSelection(BaseFragment screen);

    /**
     * Returns a boolean result of the lock change.
     */
    boolean setLocked(boolean locked);

    void clear();

    BasicMapScreen getMapScreen();

    boolean isMapVisible();

    /**
     * True while a page is shown over the map.
     */
    boolean isPageShown();

    // The names below are the ones some screens use for the methods above.

    default void refresh() {
        clear();
    }

    default void setMapOptions(MapOptions options) {
        addOverlay(options);
    }

    default void setSelectedPoint(GeoPoint point) {
        setPosition(point);
    }

    default void showPage(BaseFragment page) {
        setSelection(page);
    }

    /**
     * Hiding the page puts the map back in its place.
     */
    default void setPageShown(boolean shown) {
        if (!shown) {
            setLocked(true);
        }
    }
}
