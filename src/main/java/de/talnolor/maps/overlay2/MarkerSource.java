/*
 * Contract for sources that report whether they hold map settings pages and return them.
 */
package de.talnolor.maps.overlay2;

import de.talnolor.maps.screen.MapSettingsPage;

import java.util.List;

public interface MarkerSource {
    boolean hasItems();

    List<MapSettingsPage> getItems();
}
