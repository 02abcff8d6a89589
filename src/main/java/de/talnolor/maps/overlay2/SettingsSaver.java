/*
 * Persists the feature list on every change MapSettings reports; MapSettings registers one of
 * these in its constructor.
 */
package de.talnolor.maps.overlay2;

class SettingsSaver implements MapSettings.FeatureChangeListener {
    final MapSettings mapSettings;

    SettingsSaver(MapSettings mapSettings) {
        this.mapSettings = mapSettings;
    }

    @Override
    public void onFeatureChanged(String id) {
        // Nothing is saved unless the config asks for persistent settings.
        if (mapSettings.config.isSaveSettingsPersistent()) {
            mapSettings.saveFeatureList();
        }
    }
}
