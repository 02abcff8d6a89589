/*
 * Supplies the live map settings page to screens that gather pages from MarkerSource providers,
 * such as MapSettingsUntabbedScreen. getItems returns an empty list while the live map is
 * inactive. Otherwise it returns one new LiveMapSettingsScreen, provided the config enables the
 * settings screen or its button bar shortcut.
 */
package de.talnolor.maps.screen;

import java.util.LinkedList;
import java.util.List;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.maps.manager.LiveMapManager;
import de.talnolor.maps.overlay2.LiveMapSettings;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay2.MarkerSource;

public class LiveMapSettingsProvider implements MarkerSource {
    private final AppAccessor app;
    private final BaseFragment parentScreen;
    private final LiveMapSettings mapSettings;
    private final LiveMapManager mapManager;
    private final MapConfig liveMapData;

    public LiveMapSettingsProvider(AppAccessor app, BaseFragment parentScreen, LiveMapSettings mapSettings, LiveMapManager mapManager, MapConfig liveMapData) {
        this.app = app;
        this.parentScreen = parentScreen;
        this.mapSettings = mapSettings;
        this.mapManager = mapManager;
        this.liveMapData = liveMapData;
    }

    @Override
    public List<MapSettingsPage> getItems() {
        List<MapSettingsPage> result = new LinkedList<>();

        if (hasItems()) {
            if (liveMapData.isSettingsScreenEnabled() || liveMapData.isSettingsButtonBarShortcut()) {
                // A new page is built on every call, so each caller gets its own fragment
                // instance.
                result.add(new LiveMapSettingsScreen(parentScreen, liveMapData, mapSettings, app));
            }
        }

        return result;
    }

    @Override
    public boolean hasItems() {
        // Whether pages exist depends only on whether the live map is active.
        return mapManager.getLiveMapActive();
    }
}
