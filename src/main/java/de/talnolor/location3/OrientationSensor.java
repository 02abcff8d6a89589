package de.talnolor.location3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import de.talnolor.data.GeoPoint;
import de.talnolor.location.request.NullFilterChain;
import de.talnolor.utils.Clock;
import de.talnolor.utils.GeoUtils;

public class OrientationSensor implements SensorEventListener {
    /**
     * Static, so the 10 s provider throttle in pushUpdate is shared by all instances.
     */
    private static long lastSensorTime = 0L;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private float[] accelerometerValues;
    private float[] magneticValues;
    /**
     * Position, auf die die Rotation ausgerichtet werden soll.
     */
    private GeoPoint targetLocation;
    /**
     * Aktuelle Position, wird zwischengespeichert um Berechnung zu vereinfachen.
     */
    private GeoPoint currentLocation;
    private LocationService locationService;
    /**
     * Letzte Richtung, in die das Device schaut, nötig damit die Kompassnadel im Vergleich nur dann aktualisiert wird, wenn eine wesentliche Änderung erfolgt.
     */
    private float lastHeading;
    private long lastUpdateTime = 0L;
    /**
     * Winkel, um den das Device vom OrientationTarget entfernt ist.
     */
    private float bearing = Float.NaN;
    /**
     * Wird durch start gesetzt um zu verhindern, dass start mehrmals gestartet wird.
     */
    private boolean started = false;

    private OrientationListener listener;

    /**
     * Erzeugt einen neuen OrientationSensor. Aktualisiert sich selbst nicht.
     *
     * @param context
     * @param listener
     */
    public OrientationSensor(Context context, OrientationListener listener) {
        this.listener = listener;

        locationService = LocationProviders.getProvider(context);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the service or sensor is missing; start() then returns false.
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void updateBearing() {
        if (currentLocation != null && targetLocation != null) {
            // Only updated when both points are known; until then bearing stays NaN and delta is
            // NaN.
            bearing = (float) GeoUtils.bearingDegrees(currentLocation, targetLocation);
        }
    }

    public synchronized void setCurrentLocation(GeoPoint currentLocation) {
        this.currentLocation = currentLocation;
        updateBearing();
    }

    public void setTargetLocation(GeoPoint targetLocation) {
        this.targetLocation = targetLocation;
        updateBearing();
    }

    /**
     * Fordert eine LocationInfo an um ggf. die Richtung rekalibrieren zu können.
     */
    public void pushUpdate() {
        long currentTime = Clock.getInstance().currentMillis();
        // Adds the filter-free provider at most once every 10 s across all sensors.
        if (currentTime - OrientationSensor.lastSensorTime > 10000) {
            locationService.addProvider(NullFilterChain.getInstance());
            lastSensorTime = currentTime;
        }

        // Location request throttle per instance, also 10 s.
        if (currentTime - lastUpdateTime > 10000) {
            locationService.runRequest(new SensorLocationCallback(this));
            lastUpdateTime = currentTime;
        }
    }

    public boolean start() {
        if(!started) {
            // Short-circuit: a missing sensor skips registration; if the first register succeeds
            // but the second fails, the unregister below removes the first.
            started = accelerometer != null
                    && magnetometer != null
                    && sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
                    && sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);

            if(!started) {
                // there was an error, make sure there is no dangling listener
                sensorManager.unregisterListener(this);
            }
        }

        return started;
    }

    public void stop() {
        if(started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Keeps a copy of the event array; a non-null pair is required before any heading
            // is computed.
            accelerometerValues = event.values.clone();
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values.clone();
        }

        if (accelerometerValues != null && magneticValues != null) {
            float[] R = new float[9];
            float[] I = new float[9];
            // False during free fall or in strong magnetic fields; the event is then skipped.
            if (SensorManager.getRotationMatrix(R, I, accelerometerValues, magneticValues)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(R, orientation);
                float heading = (float) Math.toDegrees(orientation[0]);
                // Maps azimuth from -180..180 into 0..360, for example -90 becomes 270; exactly 0
                // becomes 360.
                while (heading <= 0) {
                    heading += 360;
                }

                // Changes of 0.5 degrees or less are dropped to avoid jitter. 359.8 versus 0.3
                // differs by 359.5, so the wrap still notifies.
                if (Math.abs(lastHeading - heading) > 0.5) {
                    // delta is the angle the device must turn to face the target, for example
                    // bearing 90 and heading 30 gives 60.
                    listener.onOrientationChanged(heading, bearing - heading);
                    lastHeading = heading;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // tun wir nü.
    }

    public interface OrientationListener {
        void onOrientationChanged(float heading, float delta);
    }
}
