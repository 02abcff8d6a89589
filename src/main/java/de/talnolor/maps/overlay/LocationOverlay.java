/*
 * Shows the device's last known position on the map as a blue dot, with an accuracy ring and a
 * heading arrow when they apply. enable registers a filter chain with the location provider and
 * may start the orientation tracker. Both feed one inner listener, which stores the latest fix or
 * heading and invalidates the map view. disable unregisters both and drops the stored fix, so draw
 * paints nothing until tracking is on and a new fix has arrived.
 */
package de.talnolor.maps.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;

import de.talnolor.app.AppConfig;
import de.talnolor.data.GeoPoint;
import de.talnolor.location3.LocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationProviders;
import de.talnolor.location3.LocationService;
import de.talnolor.location3.OrientationSensor;
import de.talnolor.location3.OrientationTracker;
import de.talnolor.location.request.FilterChain;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.view.MapView;

public class LocationOverlay extends MapItem {

    private final LocationService locationProvider;
    private final FilterChain locationRequest;
    private OrientationTracker headingSensor;
    protected final MapView mapView;
    private boolean tracking;
    private Runnable pendingAction = null;
    private Location lastLocation = null;
    private float bearing;

    public LocationOverlay(Context context, MapView mapView) {
        if (mapView == null)
            throw new IllegalArgumentException("mapView can not be null");
        
        this.mapView = mapView;
        this.locationProvider = LocationProviders.getProvider(context);

        // One listener object receives both location fixes and orientation updates.
        SensorListener listener = new SensorListener();
        locationRequest = new FilterChain(listener).setLimit(1000);
        headingSensor = new OrientationTracker(context, listener, 50L);
        // Screen density scales every pixel size below: the dot, the ring threshold and the arrow.
        density = context.getResources().getDisplayMetrics().density;
    }

    public synchronized void disable() {
        locationProvider.removeProvider(locationRequest);
        headingSensor.stop();
        tracking = false;
        // Clearing the fix keeps a stale position from showing after tracking is enabled again.
        lastLocation = null;
    }

    @Override
    public synchronized void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || !isTracking() || lastLocation == null)
            return;

        drawLocation(canvas, mapView, lastLocation, getLastPosition());
    }

    private final Paint paint = new Paint();
    private final RectF arcBounds = new RectF();
    private final PointF arrowOffset = new PointF();
    private final float density;

    private void drawLocation(Canvas canvas, MapView mapView, Location location, GeoPoint position) {

        // The fix's own bearing wins when it is positive; a fix bearing of 0 falls back to the
        // sensor heading, e.g. fix 0 with sensor 90 gives 90.
        float bearing = (location.getBearing() > 0) ? location.getBearing() : this.bearing;
        double bearingRad = bearing * Math.PI / 180;

        MapProjection projection = mapView.getProjection();
        float accuracyRadius = projection.toMapScale(location.getAccuracy());
        Point posOnScreen = projection.toScreenPoint(position, null);

        paint.setAntiAlias(true);
        // Blue circle
        paint.setColor(0xFF0000FF);

        // Draw accuracy indicator if big enough
        if (accuracyRadius > 8 * density) {
            paint.setAlpha(50);
            canvas.drawCircle(posOnScreen.x, posOnScreen.y, accuracyRadius, paint);
            paint.setAlpha(128);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(posOnScreen.x, posOnScreen.y, accuracyRadius, paint);
            // The style is reset to FILL so the centre dot below is filled rather than outlined.
            paint.setStyle(Paint.Style.FILL);
        }

        // The alpha is reset because the accuracy branch lowered it.
        paint.setAlpha(255);
        canvas.drawCircle(posOnScreen.x, posOnScreen.y, 8 * density, paint);

        // Draw direction arrow if available
        if (bearing > 0) {
            float arrowRadius = 9 * density;
            arcBounds.left = posOnScreen.x - arrowRadius;
            arcBounds.top = posOnScreen.y - arrowRadius;
            arcBounds.right = posOnScreen.x + arrowRadius;
            arcBounds.bottom = posOnScreen.y + arrowRadius;

            Path arrow = new Path();
            // The tip starts 13 dp straight above the centre, since negative y is up on screen,
            // before it is rotated to the bearing.
            arrowOffset.x = 0; arrowOffset.y = -13 * density;
            computeArrowOffset(bearingRad);
            arrow.moveTo(posOnScreen.x + arrowOffset.x, posOnScreen.y + arrowOffset.y);
            // 45 degree arc centered at bearing + 270 degrees
            arrow.arcTo(arcBounds, bearing + 247.5f, 45, false);
            arrow.lineTo(posOnScreen.x + arrowOffset.x, posOnScreen.y + arrowOffset.y);
            canvas.drawPath(arrow, paint);
        }
    }

    /**
     * Rotates the point (0, y) clockwise by rotation, so the caller must set x to 0 first. For
     * example, y = -13 dp at π/2 gives x = 13 dp and y = 0.
     */
    private void computeArrowOffset(double rotation) {
        double newX = -arrowOffset.y * Math.sin(rotation);
        double newY =  arrowOffset.y * Math.cos(rotation);
        arrowOffset.x = (float) newX;
        arrowOffset.y = (float) newY;
    }

    public synchronized boolean enable() {
        tracking = true;
        locationProvider.addProvider(locationRequest);
        // Without the sensor the stored heading stays at its last value, 0 unless updated, so only
        // a fix bearing can show an arrow.
        if (AppConfig.getInstance().getBoolean("MAP_MYLOCATION_CUSTOM_ROTATION", true)) {
            headingSensor.start();
        }
        return true;
    }

    /**
     * Returns a new GeoPoint on each call, or null before the first fix and after disable.
     */
    public GeoPoint getLastPosition() {
        if (lastLocation == null)
            return null;
        return new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    public boolean isTracking() {
        return tracking;
    }

    private class SensorListener implements LocationServiceListener, OrientationSensor.OrientationListener {

        /**
         * Disconnects and errors are ignored, and the last fix stays drawn.
         */
        @Override
        public void onDisconnect() {
        }

        @Override
        public void onError(LocationServiceListener.LocationError errorId) {
        }

        @Override
        public void onLocationChanged(LocationInfo location) {
            lastLocation = location.getLocation();
            // The queued action runs once, on the next fix, and is then cleared.
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
            mapView.invalidate();

        }

        @Override
        public void onOrientationChanged(float bearing, float pitch) {
            // This heading is used whenever the fix carries no positive bearing.
            LocationOverlay.this.bearing = bearing;
            mapView.invalidate();
        }
    }
}
