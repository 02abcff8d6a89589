/*
 * Map element for the MapView-based map that reads zoom, bearing and points from MapOptions around
 * a fixed location. onAttach is an empty hook; subclasses use it to rewrite the shared options
 * once a view exists. Because the getters read the options on every call, values written there
 * show up in them. Tilt is always 0 here.
 */
package de.talnolor.maps.overlay.mapview;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay3.MapElement;
import de.talnolor.maps.view.MapView;

public class ConfiguredMapElement extends MapElement {
    /**
     * Protected so FittedMapElement can write the zoom and polygons back into the same options the
     * getters read.
     */
    protected MapOptions config;
    private GeoPoint location;
    
    public ConfiguredMapElement(GeoPoint location, MapOptions config) {
        super(config.isTrafficEnabled());
        this.location = location;
        this.config = config;
    }

    public void onAttach(MapView mapView) {}

    @Override
    public GeoPoint getLocation() {
        return location;
    }

    @Override
    public float getZoom() {
        return config.getZoom() != null ? config.getZoom() : 0;
    }

    @Override
    public float getBearing() {
        return config.getMinZoom() != null ? config.getMinZoom() : 0;
    }

    @Override
    public float getTilt() {
        return 0;
    }

    @Override
    public GeoPoint[] getPoints() {
        return config.getPolygons();
    }

    public MapUpdateListener getUpdateListener() {
        return config.getUpdateListener();
    }
}
