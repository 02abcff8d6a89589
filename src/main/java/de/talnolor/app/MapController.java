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
}
