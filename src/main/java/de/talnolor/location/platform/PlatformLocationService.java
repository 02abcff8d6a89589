/*
 * Location service built on the Android LocationManager, used when Play services are missing.
 * PlatformOneShot serves single fixes. PlatformUpdates serves continuous updates: it posts
 * PlatformStartTask to the main looper to deliver cached fixes and subscribe providers, receives
 * fixes through a weakly referencing listener, and unregisters in stop.
 */
package de.talnolor.location.platform;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import de.talnolor.location.request.FilterChain;
import de.talnolor.location3.AndroidLocationInfo;
import de.talnolor.location3.LocationServiceListener;
import de.talnolor.location3.LocationService;

import java.lang.ref.WeakReference;

public class PlatformLocationService extends LocationService {
    private static PlatformLocationService instance;

    private PlatformLocationService(Context context) {
        super(context);
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static PlatformLocationService getInstance(Context context) {
        if (context == null) {
            return null;
        }

        context = context.getApplicationContext();
        synchronized (PlatformLocationService.class) {
            // Unlike the fused service, the instance is rebuilt whenever the application context
            // differs from the one it was created with.
            if (instance == null || instance.context != context) {
                instance = new PlatformLocationService(context);
            }
        }

        return instance;
    }

    @Override
    public boolean isAvailable() {
        // getSystemService can return null; then one-shots finish with null and update holders
        // report PERMISSION_DENIED.
        return locationManager != null;
    }

    @Override
    protected CallbackRequest createRequest(LocationCallback callback) {
        return new PlatformOneShot(this, callback);
    }

    @Override
    protected LocationService.ProviderHolder createProvider(FilterChain chain) {
        return new PlatformUpdates(chain);
    }


    /**
     * LocationManager holds this wrapper strongly but the PlatformUpdates listener only weakly, so
     * the registration alone cannot keep the holder alive. Events are dropped once the holder is
     * collected.
     */
    private static class WeakLocationListener implements LocationListener {
        private final WeakReference<LocationListener> listenerRef;

        public WeakLocationListener(LocationListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onLocationChanged(Location location) {
            LocationListener listener = listenerRef.get();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LocationListener listener = listenerRef.get();
            if (listener != null) {
                listener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            LocationListener listener = listenerRef.get();
            if (listener != null) {
                listener.onProviderEnabled(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            LocationListener listener = listenerRef.get();
            if (listener != null) {
                listener.onProviderDisabled(provider);
            }
        }

    }


    class PlatformUpdates extends LocationService.ProviderHolder implements LocationListener {
        // enclosing service, used by the start task
        final PlatformLocationService outer = PlatformLocationService.this;
        /**
         * The object registered with and removed from LocationManager; it must stay the same
         * instance so that removeUpdates matches the registration.
         */
        LocationListener forwarder = new WeakLocationListener(this);
        /**
         * requestLocationUpdates without a looper argument needs a looper on the calling thread.
         * The start task therefore runs on the main looper, which also receives the listener
         * callbacks.
         */
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable startTask;

        PlatformUpdates(FilterChain chain) {
            super(chain);
        }

        @Override
        public void start() {
            if (isAvailable() && isPermissionGranted()) {
                startTask = new PlatformStartTask(this);
                mainHandler.post(startTask);
            } else {
                // Either a missing manager or a missing permission is reported as
                // PERMISSION_DENIED.
                onError(LocationServiceListener.LocationError.PERMISSION_DENIED);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            onLocation(new AndroidLocationInfo(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        /**
         * Disabling any single provider reports ERR_NO_SERVICE, even if another provider stays
         * enabled.
         */
        @Override
        public void onProviderDisabled(String provider) {
            onError(LocationServiceListener.LocationError.ERR_NO_SERVICE);
        }

        @Override
        public void stop() {
            // Removes a start task that has not run yet, so it cannot subscribe after stop.
            mainHandler.removeCallbacks(startTask);
            if (isPermissionGranted()) {
                locationManager.removeUpdates(forwarder);
            }
        }

    }

    LocationManager locationManager;

}
