/*
 * Builds a Google Maps camera update centred on a fixed GeoPoint and exposes the same values
 * through the MapElement getters. load sets the location as camera target and takes each optional
 * value from MapOptions: getMinZoom becomes the bearing, getMaxZoom the tilt and getZoom the zoom.
 * It hands the result to the callback before returning. The getters read the same options and
 * return 0 for any that are null.
 */
package de.talnolor.maps.overlay.googlemaps;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay2.MapConfig;
import de.talnolor.maps.overlay3.MapElement;

public class CameraMapElement extends MapElement implements MapLoader {
    private GeoPoint location;
    private MapOptions config;

    public CameraMapElement(GeoPoint location, MapOptions config) {
        // Visibility is fixed here from isTrafficEnabled and is never changed afterwards.
        super(config.isTrafficEnabled());
        this.location = location;
        this.config = config;
    }

    @Override
    public void load(Context context, MapConfig map, int width, int height, MapReadyCallback callback) {
        CameraPosition.Builder position = CameraPosition.builder().target(new LatLng(location.getLatitude(), location.getLongitude()));
        if (config.getMinZoom() != null) position.bearing(config.getMinZoom());
        if (config.getMaxZoom() != null) position.tilt(config.getMaxZoom());
        // A negative zoom is skipped, so the builder keeps its default zoom, while getZoom below
        // still returns the negative value.
        if (config.getZoom() != null && config.getZoom() >= 0) position.zoom(config.getZoom());
        // The callback runs before load returns; context, map, width and height do not affect the
        // result.
        callback.onReady(CameraUpdateFactory.newCameraPosition(position.build()));
    }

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
        return config.getMaxZoom() != null ? config.getMaxZoom() : 0;
    }

    @Override
    public GeoPoint[] getPoints() {
        return config.getPolygons();
    }

    @Override
    public MapUpdateListener getUpdateListener() {
        return config.getUpdateListener();
    }
}
