/*
 * Feeds the Google map's my-location layer from the app's own location provider and orientation
 * sensor. It does this so the marker can point along the device heading. The helper is attached
 * once, then follows the lifecycle: a pause removes the custom location source, and a resume sets
 * it again. RotationListener is the LocationSource. It keeps the last location and the latest
 * heading, and sends the map a copy of the location on every change of either. If the orientation
 * tracker cannot start, the helper disables itself for good.
 */
package de.talnolor.maps.component.google;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;

import de.talnolor.app.AppConfig;
import de.talnolor.location.request.FilterChain;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.location3.OrientationSensor;
import de.talnolor.location3.OrientationTracker;

import java.util.concurrent.TimeUnit;

/**
 * Rotates the my-location icon on a Google map by the device orientation, as long as
 * the location itself has no bearing.
 */
public class GoogleMapMyLocationMarkerRotationHelper implements LifecycleObserver {

    /**
     * One second, passed as the int limit of the FilterChain that wraps the location updates.
     */
    private static final long FILTER_LIMIT = TimeUnit.SECONDS.toMillis(1);
    /**
     * One second, passed to the OrientationTracker as its minimum interval between orientation
     * updates.
     */
    private static final long MIN_INTERVAL = TimeUnit.SECONDS.toMillis(1);

    private GoogleMap map;
    /**
     * Set only by disable and never cleared, so after a failed tracker start, later resumes no
     * longer set the custom source.
     */
    private volatile boolean stopped;
    private RotationListener listener;

    /**
     * Attach ourself to the map and register with the lifecycle, if the custom rotation is enabled.
     */
    public void attach(final Context context, final GoogleMap map, final LifecycleOwner lifecycleOwner) {
        // The map is kept even when attach returns early below, so stop can still clear the map's
        // location source.
        this.map = map;

        // Without the my-location layer there is no marker to rotate, so no listener is created
        // and no lifecycle observer is registered.
        if (!map.isMyLocationEnabled()) {
            return;
        }

        // The option defaults to true, so the rotation is on unless the configuration turns it
        // off.
        if (!AppConfig.getInstance().getBooleanOption("MAP_MYLOCATION_CUSTOM_ROTATION", true)) {
            return;
        }

        this.listener = new RotationListener(context);

        lifecycleOwner.getLifecycle().addObserver(this);
        start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stop() {
        if (map != null) {
            // Passing null hands the my-location layer back to the map's default location source.
            map.setLocationSource((LocationSource) null);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void start() {
        // Needs a listener created by attach and the helper not disabled.
        if (listener != null && map != null && !stopped) {
            map.setLocationSource(listener);
        }
    }

    /**
     * Marks the helper as stopped first, so no later start can set the source again, then removes
     * the current source.
     */
    private void disable() {
        stopped = true;
        stop();
    }

    /**
     * Acts as the map's LocationSource while also listening to the location service and to the
     * orientation sensor. It merges the latest location and heading into what the map receives.
     */
    private class RotationListener implements LocationSource, LocationServiceListener, OrientationSensor.OrientationListener {

        private final Context context;
        /**
         * Latest heading from the orientation sensor, used as the bearing for locations that carry
         * none.
         */
        private float heading;
        /**
         * Last location received; null until the first update, which keeps pushLocation silent
         * before then.
         */
        private Location lastLocation;
        private FilterChain filterChain;
        private LocationService locationService;
        private LocationSource.OnLocationChangedListener locationListener;
        private OrientationTracker orientationTracker;

        public RotationListener(final Context context) {
            // Holds the application context, not the one passed in.
            this.context = context.getApplicationContext();
        }

        @Override
        public void onLocationChanged(final LocationInfo locationInfo) {
            // Updates without a location are dropped, so the last known location stays in use.
            if (locationInfo == null || locationInfo.getLocation() == null) {
                return;
            }

            this.lastLocation = locationInfo.getLocation();
            pushLocation();
        }

        @Override
        public void onError(final LocationServiceListener.LocationError error) {
        }

        @Override
        public void onDisconnect() {
        }

        @Override
        public void activate(final LocationSource.OnLocationChangedListener locListener) {
            // register for location updates and start tracking the orientation
            this.locationListener = locListener;
            locationService = LocationProviders.getProvider(this.context);
            filterChain = new FilterChain(this).setLimit((int) FILTER_LIMIT);
            locationService.addProvider(filterChain);
            orientationTracker = new OrientationTracker(this.context, this, MIN_INTERVAL);
            // If the sensor cannot be tracked, the whole helper is disabled and the map goes back
            // to its default source.
            if (!orientationTracker.start()) {
                disable();
            }
        }

        @Override
        public void deactivate() {
            // Null checks cover a deactivate without a preceding activate.
            if (orientationTracker != null) {
                orientationTracker.stop();
            }
            if (locationService != null) {
                // This passes filterChain to removeProvider to detach it before its
                // reference is cleared.
                locationService.removeProvider(filterChain);
            }
            locationService = null;
            filterChain = null;
            // With the listener cleared, pushLocation stops forwarding even if a late location or
            // orientation update still arrives.
            locationListener = null;
        }

        @Override
        public void onOrientationChanged(final float heading, final float roll) {
            this.heading = heading;
            pushLocation();
        }

        private void pushLocation() {
            if (lastLocation == null) {
                return;
            }

            // A copy keeps lastLocation's own bearing unchanged. If the stored location were
            // changed, its bearing would become non-zero and later heading changes would no longer
            // be applied.
            final Location mapLocation = new Location(lastLocation);
            // A bearing of 0 counts as no bearing. For example, a location with bearing 0 and a
            // heading of 87.5 is pushed with bearing 87.5, while a location with bearing 45 keeps
            // 45.
            if (lastLocation.getBearing() == 0) {
                mapLocation.setBearing(heading);
            }

            if (locationListener != null) {
                locationListener.onLocationChanged(mapLocation);
            }
        }

    }
}
