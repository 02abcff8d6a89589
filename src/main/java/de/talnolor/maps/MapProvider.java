/*
 * Lazily created single instance that fixes the map engine from app configuration once and builds
 * the matching map control. The engine is read in the private constructor, so later changes to the
 * option do not affect the existing instance; createView uses either that engine or one passed in.
 */
package de.talnolor.maps;

import android.content.Context;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.component.MapControl;
import de.talnolor.maps.component.google.GoogleMapFragment;
import de.talnolor.maps.component.map.MapLayer;
import de.talnolor.maps.overlay2.MapConfig;

import java.util.Locale;

public class MapProvider {

    private static MapProvider instance;

    public static MapProvider getInstance() {
        if (instance == null) {
            instance = new MapProvider();
        }
        return instance;
    }

    private MapEngine style;

    private MapProvider() {
        try {
            // Upper-casing with Locale.ROOT lets a configured "osm" resolve to OSM regardless of
            // device language.
            String mapStyle = AppConfig.getInstance().getStringOption("MAP_STYLE", MapEngine.GOOGLE.toString()).toUpperCase(Locale.ROOT);
            style = MapEngine.fromLabel(mapStyle);
        } catch(Exception ex) {
            // On an unknown style, fall back to the Google engine, the same as the option default.
            Log.w("MAPS", "Error in MapStyle: " + ex.getMessage());
            style = MapEngine.GOOGLE;
        }
    }

    public MapControl createView(Context context, MapConfig config) {
        return createView(context, config, style);
    }

    public MapControl createView(Context context, MapConfig config, MapEngine style) {
        // Each engine maps to its own MapControl implementation, both built from the same context
        // and MapConfig.
        switch(style) {
            case GOOGLE:
                return new GoogleMapFragment(context, config);
            case OSM:
                return new MapLayer(context, config);
            default:
                return new GoogleMapFragment(context, config);
        }
    }

}
