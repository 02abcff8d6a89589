/*
 * Location service backed by the Play services fused client, kept as a lazily created singleton.
 * GmsOneShot serves single fixes from the last known location. GmsUpdates serves continuous
 * updates: start reads the last location, GmsStartListener decides whether to subscribe, and fixes
 * then flow through WeakGmsCallback into GmsUpdateCallback. The active flag, also used as a lock,
 * ties start, that listener and stop together.
 */
package de.talnolor.location.gms;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import de.talnolor.location.request.FilterChain;
import de.talnolor.location3.LocationService;
import de.talnolor.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class GmsLocationService extends LocationService {
    private static GmsLocationService instance;

    private GmsLocationService(Context context) {
        super(context);
        fusedClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Null without a context or when Play services are not installed on the device, so that
     * LocationProviders falls back to the platform service.
     */
    public static GmsLocationService getInstance(Context context) {
        if (context == null || !AppUtils.isPackageInstalled(context, "com.google.android.gms")) {
            return null;
        }

        context = context.getApplicationContext();
        synchronized (GmsLocationService.class) {
            // Created once under the class lock; later calls return that instance even when given
            // another context.
            if (instance == null) {
                instance = new GmsLocationService(context);
            }
        }

        return instance;
    }

    @Override
    protected CallbackRequest createRequest(LocationCallback callback) {
        return new GmsOneShot(this, callback);
    }

    @Override
    protected ProviderHolder createProvider(FilterChain chain) {
        return new GmsUpdates(chain);
    }

    @Override
    public boolean isAvailable() {
        // getInstance only builds an instance when Play services are installed.
        return true;
    }


    /**
     * Registered with the fused client in place of the real callback. The client keeps this
     * wrapper strongly but the real callback only weakly, so a lingering registration cannot keep
     * the updates holder alive. Events stop once that holder is collected.
     */
    private static class WeakGmsCallback extends com.google.android.gms.location.LocationCallback {
        private final WeakReference<com.google.android.gms.location.LocationCallback> callbackRef;

        public WeakGmsCallback(com.google.android.gms.location.LocationCallback callback) {
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            com.google.android.gms.location.LocationCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onLocationResult(locationResult);
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            com.google.android.gms.location.LocationCallback callback = callbackRef.get();
            if (callback != null) {
                callback.onLocationAvailability(locationAvailability);
            }
        }
    }


    class GmsUpdates extends ProviderHolder {
        /**
         * start sets it false and stop sets it true. GmsStartListener subscribes only while it is
         * false, so a stop that arrives before the last-location task completes prevents a later
         * subscription. Its monitor keeps that check-and-subscribe and stop's removal from
         * interleaving.
         */
        final AtomicBoolean active = new AtomicBoolean(false);
        // enclosing service, used by the listeners of this request
        final GmsLocationService outer = GmsLocationService.this;
        /**
         * Strong reference that keeps GmsUpdateCallback reachable for as long as this holder is;
         * without it the weak wrapper could lose the callback right away.
         */
        private com.google.android.gms.location.LocationCallback callback;
        com.google.android.gms.location.LocationCallback forwarder;

        LocationRequest request;

        GmsUpdates(FilterChain chain) {
            super(chain);
            callback = new GmsUpdateCallback(this);
            forwarder = new WeakGmsCallback(callback);

            request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Example: a limit of 5000 gives both interval and fastest interval 5000 ms. No limit
            // asks for 3000 ms while accepting updates as often as every 1000 ms.
            if (chain.getLimit() > 0) {
                request.setInterval((long) chain.getLimit());
                request.setFastestInterval((long) chain.getLimit());
            } else {
                request.setInterval(3000L);
                request.setFastestInterval(1000L);
            }
        }

        @Override
        public void start() {
            synchronized (active) {
                active.set(false);
                com.google.android.gms.tasks.Task<Location> lcl = fusedClient.getLastLocation();
                lcl.addOnCompleteListener(new GmsStartListener(this));
                lcl.addOnFailureListener(new GmsFailureListener(this));
            }
        }

        @Override
        public void stop() {
            synchronized (active) {
                active.set(true);
                fusedClient.removeLocationUpdates(forwarder);
            }
        }
    }

    com.google.android.gms.location.FusedLocationProviderClient fusedClient;

}
