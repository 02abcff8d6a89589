/*
 * Wraps an OrientationSensor and forwards its heading changes to a weakly held listener, at most
 * once per minInterval milliseconds; once that listener has been collected, the next sensor
 * callback stops the sensor.
 */
package de.talnolor.location3;

import android.content.Context;

import java.lang.ref.WeakReference;

public class OrientationTracker {
    private final WeakReference<OrientationSensor.OrientationListener> listener;
    private final long minInterval;
    private volatile float lastHeading;
    private long lastUpdateTime;
    private OrientationSensor orientationSensor;

    public OrientationTracker(Context context, OrientationSensor.OrientationListener listener, long minInterval) {
        // The sensor gets the application context, so it does not keep an activity alive.
        orientationSensor = new OrientationSensor(context.getApplicationContext(), new OrientationCallback());
        // A null listener leaves this field null, so nothing is forwarded and this class never
        // stops the sensor itself.
        this.listener = listener == null ? null : new WeakReference<>(listener);
        this.minInterval = minInterval;
    }

    public boolean start() {
        return orientationSensor.start();
    }

    public void stop() {
        orientationSensor.stop();
    }

    private class OrientationCallback implements OrientationSensor.OrientationListener {
        @Override
        public void onOrientationChanged(float heading, float delta) {
            lastHeading = heading;
            final long now = System.currentTimeMillis();
            if (listener != null) {
                OrientationSensor.OrientationListener listener = OrientationTracker.this.listener.get();
                // Strictly greater: with minInterval 500 and a last update at 1000, an event at
                // 1500 is dropped and one at 1501 is forwarded.
                if (listener != null && now > lastUpdateTime + minInterval) {
                    lastUpdateTime = now;
                    listener.onOrientationChanged(heading, delta);
                } else if (listener == null) {
                    stop();
                }
            }
        }
    }
}
