/*
 * Carries one changed feature key from MapSettings to a FeatureChangeListener; MapSettings builds
 * one per change and passes it to its listener list's fireAll.
 */
package de.talnolor.maps.overlay2;

import de.talnolor.utils.EventListenerList;

class FeatureChangeEvent implements EventListenerList.Callback {
    final MapSettings settings;
    final String featureKey;

    FeatureChangeEvent(MapSettings settings, String key)
    {
        this.settings = settings;
        this.featureKey = key;
    }

    @Override
    public void fireEvent(Object listener)
    {
        // Listeners arrive as Object, so they are cast to the typed callback.
        dispatchTo((MapSettings.FeatureChangeListener)listener);
    }

    public void dispatchTo(MapSettings.FeatureChangeListener listener)
    {
        listener.onFeatureChanged(featureKey);
    }
}
