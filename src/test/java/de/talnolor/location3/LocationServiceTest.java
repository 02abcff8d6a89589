/*
 * Tests drive the platform location service against Robolectric's shadow LocationManager. setUp
 * switches location on and enables both the GPS and network providers. Each test then seeds a
 * last-known fix or simulates a new one, and grants or withholds fine-location permission. It
 * checks what a one-shot runRequest callback or a FilterChain's listener receives. Updates
 * delivered to chains only arrive once the main looper is idled, so tests idle it before
 * asserting. The service's register/unregister count decides when running chains are cut off.
 */
package de.talnolor.location3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import de.talnolor.location.platform.PlatformLocationService;
import de.talnolor.location.request.FilterChain;
import de.talnolor.location.request.MaxAgeFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The current-position job: the platform location service answers with the device's position,
 * which under Robolectric is the position set on the LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private Application app;
    /**
     * Shadow of the application's LocationManager: tests change provider state, last-known fixes
     * and simulated updates through it, and the service under test reads from the same manager.
     */
    private ShadowLocationManager device;

    /** Records what a filter chain's listener receives. */
    private static class Recorder implements LocationServiceListener {
        /**
         * Every position handed to the listener, in arrival order; tests check its size to see
         * whether a chain delivered, refused or stopped.
         */
        final List<LocationInfo> locations = new ArrayList<>();
        /**
         * Errors arrive here instead of being thrown, so a refusal such as PERMISSION_DENIED is
         * checked by count and first entry.
         */
        final List<LocationError> errors = new ArrayList<>();
        int disconnects;

        @Override
        public void onLocationChanged(LocationInfo location) {
            locations.add(location);
        }

        @Override
        public void onError(LocationError e) {
            errors.add(e);
        }

        @Override
        public void onDisconnect() {
            disconnects++;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // A fix is only looked up while location is on and a provider is enabled;
        // noEnabledProviderIsReported turns both providers off again after this.
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Accuracy is fixed at 12f, which currentPositionComesFromTheDevice expects back as 12. The
     * time lets a test make a fix fresh (now) or stale (now minus 60 000 ms).
     */
    private static Location fix(String provider, double lat, double lon, long time) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(12f);
        l.setTime(time);
        return l;
    }

    /**
     * Tests that skip this call run without ACCESS_FINE_LOCATION, which
     * withoutPermissionNoPositionAndChainsAreRefused relies on.
     */
    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void currentPositionComesFromTheDevice() {
        grant();
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 52.5, 13.375, System.currentTimeMillis()));

        LocationService service = PlatformLocationService.getInstance(app);
        final LocationInfo[] result = new LocationInfo[1];
        // result is read right after this call with no looper idle, so the callback is expected to
        // have run inside runRequest.
        service.runRequest(location -> result[0] = location);

        assertNotNull(result[0]);
        // Coordinates come back in millionths of a degree: 52.5 × 1 000 000 = 52500000 and 13.375
        // × 1 000 000 = 13375000. Both are exact binary fractions, so no rounding enters.
        assertEquals(52500000, result[0].getCoordinate().getLatitudeE6());
        assertEquals(13375000, result[0].getCoordinate().getLongitudeE6());
        assertEquals(12, result[0].getAccuracy());
    }

    @Test
    public void withoutPlayServicesTheAppAsksThePlatformService() {
        grant();
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 51.25, 6.75, System.currentTimeMillis()));

        LocationService service = LocationProviders.getProvider(app);
        final LocationInfo[] result = new LocationInfo[1];
        service.runRequest(location -> result[0] = location);

        // The test expects the provider chosen for this environment to be the platform service.
        assertTrue(service instanceof PlatformLocationService);
        assertNotNull(result[0]);
        assertEquals(51250000, result[0].getCoordinate().getLatitudeE6());
    }

    @Test
    public void networkFixIsTakenWhenGpsHasNone() {
        grant();
        // Only the network provider holds a fix here, so the result must come from it: 48.125
        // gives 48125000.
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 48.125, 11.5625, System.currentTimeMillis()));

        final LocationInfo[] result = new LocationInfo[1];
        PlatformLocationService.getInstance(app).runRequest(location -> result[0] = location);

        assertNotNull(result[0]);
        assertEquals(48125000, result[0].getCoordinate().getLatitudeE6());
    }

    @Test
    public void withoutPermissionNoPositionAndChainsAreRefused() {
        // No grant() here: a fix exists but may not be read.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 52.5, 13.4, System.currentTimeMillis()));
        LocationService service = PlatformLocationService.getInstance(app);

        final boolean[] called = new boolean[1];
        final LocationInfo[] result = new LocationInfo[]{null};
        // Without permission the callback is still invoked, with null, rather than never being
        // called.
        service.runRequest(location -> {
            called[0] = true;
            result[0] = location;
        });
        assertTrue(called[0]);
        assertNull(result[0]);

        Recorder recorder = new Recorder();
        // The refusal reaches the listener during addProvider itself; no looper idle precedes the
        // assertion.
        service.addProvider(new FilterChain(recorder));
        assertEquals(1, recorder.errors.size());
        assertEquals(LocationServiceListener.LocationError.PERMISSION_DENIED, recorder.errors.get(0));
    }

    @Test
    public void staleCachedFixIsRefusedAndTheNextFreshOneDeliveredOnce() {
        grant();
        long now = System.currentTimeMillis();
        // This fix is 60 s old. The empty list after idling shows MaxAgeFilter.DEFAULT rejecting a
        // fix of that age.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 50.0, 8.0, now - 60_000));
        LocationService service = PlatformLocationService.getInstance(app);
        Recorder recorder = new Recorder();
        FilterChain chain = new FilterChain(recorder).addCondition(MaxAgeFilter.DEFAULT);

        service.addProvider(chain);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.locations.isEmpty());

        // A fix stamped now passes the age filter and is delivered once the looper runs: 50.125
        // gives 50125000.
        device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 50.125, 8.6875, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.locations.size());
        assertEquals(50125000, recorder.locations.get(0).getCoordinate().getLatitudeE6());

        // Without a limit the chain ends after its first accepted position.
        device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 50.2, 8.7, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.locations.size());
    }

    @Test
    public void noEnabledProviderIsReported() {
        grant();
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Recorder recorder = new Recorder();

        // With both providers disabled the chain gets ERR_NO_PROVIDER once, after the looper is
        // idled.
        PlatformLocationService.getInstance(app).addProvider(new FilterChain(recorder));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, recorder.errors.size());
        assertEquals(LocationServiceListener.LocationError.ERR_NO_PROVIDER, recorder.errors.get(0));
    }

    @Test
    public void droppingTheLastRegistrationDisconnectsRunningChains() {
        grant();
        LocationService service = PlatformLocationService.getInstance(app);
        // Two registrations are held, so dropping one must leave running chains alone.
        int first = service.register();
        int second = service.register();
        Recorder recorder = new Recorder();
        // setLimit(1000) keeps the chain open past its first position, so only the unregistering
        // can end it.
        service.addProvider(new FilterChain(recorder).setLimit(1000));
        shadowOf(Looper.getMainLooper()).idle();

        service.unregister(first);
        assertTrue(recorder.errors.isEmpty());

        // Dropping the last registration ends the chain through onError with SERVICE_DISCONNECTED;
        // the listener's onDisconnect is not what this checks.
        service.unregister(second);
        assertEquals(1, recorder.errors.size());
        assertEquals(LocationServiceListener.LocationError.SERVICE_DISCONNECTED, recorder.errors.get(0));

        // The chain is gone: a later position reaches nobody.
        device.simulateLocation(fix(LocationManager.GPS_PROVIDER, 51.0, 7.0, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recorder.locations.size() > 0);
    }
}
