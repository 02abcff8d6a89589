/*
 * Chooses the initial camera for a Google map from MapOptions. When the compass option is on or
 * exactly one polygon point is set, load asks the location provider for a position and
 * LoadCallback builds the camera once it arrives. Otherwise load answers at once with buildBounds.
 * buildBounds fits a box around two or more points, and LoadCallback falls back to it as well. The
 * request field holds the pending location request, so a new load cancels the earlier one.
 */
package de.talnolor.maps.overlay.googlemaps;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.request.CancellableTask;
import de.talnolor.location3.LocationProviders;
import de.talnolor.maps.MapUpdateListener;
import de.talnolor.maps.component.MapOptions;
import de.talnolor.maps.overlay2.MapConfig;

public class GoogleMapLoader implements MapLoader {
    /**
     * Package-private so LoadCallback can read the options when the location arrives.
     */
    MapOptions settings;
    private CancellableTask request;

    public GoogleMapLoader(MapOptions settings) {
        this.settings = settings;
    }

    @Override
    public void load(Context context, MapConfig map, int width, int height, MapReadyCallback callback) {
        if (settings.isCompassEnabled() || (settings.getPolygons() != null && settings.getPolygons().length == 1)) {
            // Only the newest request is kept; an earlier one still pending is cancelled before
            // the next is started.
            if (request != null) request.cancel();
            request = LocationProviders.getProvider(context).runRequest(new LoadCallback(this, map, callback, width, height));
        } else {
            // With a null or empty point array buildBounds returns null, so the callback then
            // receives null.
            callback.onReady(buildBounds(width, height));
        }
    }

    CameraUpdate buildBounds(int width, int height) {
        if (settings.getPolygons() != null && settings.getPolygons().length > 1) {
            // An explicit padding wins; otherwise the margin is a tenth of the smaller side, e.g.
            // 800 x 400 gives min(80, 40) = 40.
            int margin = settings.getPadding() != null ? settings.getPadding() : (int) Math.min(width * 0.1, height * 0.1);
            // left and right collect the smallest latitude and longitude and top and bottom the
            // largest, so min and max below are the southwest and northeast corners; points (50,
            // 8) and (52, 10) give min (50, 8) and max (52, 10).
            double left = Integer.MAX_VALUE;
            double right = Integer.MAX_VALUE;
            double top = Integer.MIN_VALUE;
            double bottom = Integer.MIN_VALUE;

            for (GeoPoint point : settings.getPolygons()) {
                if (point != null) {
                    left = Math.min(left, point.getLatitude());
                    right = Math.min(right, point.getLongitude());
                    top = Math.max(top, point.getLatitude());
                    bottom = Math.max(bottom, point.getLongitude());
                }
            }

            LatLng min = new LatLng(left, right);
            LatLng max = new LatLng(top, bottom);
            return CameraUpdateFactory.newLatLngBounds(new LatLngBounds(min, max), margin);
        }
        // Fewer than two points give no bounds update.
        return null;
    }

    @Override

    public boolean isVisible() {
        // Visibility follows the traffic option.
        return settings.isTrafficEnabled();
    }

    @Override
    public MapUpdateListener getUpdateListener() {
        return settings.getUpdateListener();
    }
}
