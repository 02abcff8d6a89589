/*
 * Runs AddressLookupTask on one position with Robolectric's Geocoder replaced by DeviceGeocoder,
 * and checks the Place handed to the task's callback. That Place is labelled by street, number and
 * town when the geocoder knows an address, and by its coordinates otherwise.
 */
package de.talnolor.location.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The current-position job names the position found: by the device's geocoder address, else by
 * its coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressLookupTaskTest.DeviceGeocoder.class)
public class AddressLookupTaskTest {

    /** The device's geocoder: knows one address, at 52.5 N 13.375 E. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so it outlives a single test; each test sets it before its lookup.
         */
        static List<Address> known = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Exact double comparison: the task must turn the GeoPoint's millionths, 52500000 and
            // 13375000, into exactly 52.5 and 13.375, or every lookup comes back empty.
            return latitude == 52.5 && longitude == 13.375 ? known : Collections.emptyList();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Place lookup(int mode) {
        final Place[] result = new Place[1];
        // The one-element array lets the lambda store its Place; result[0] is read right after
        // run, so the callback must have fired during run.
        new AddressLookupTask(location -> result[0] = location, new GeoPoint(52500000, 13375000), app, mode).run();
        return result[0];
    }

    @Test
    public void currentPositionIsNamedByStreetNumberAndTown() {
        Address address = new Address(Locale.UK);
        address.setThoroughfare("Market Street");
        address.setSubThoroughfare("12");
        address.setLocality("Springfield");
        DeviceGeocoder.known = Collections.singletonList(address);

        // With mode 98 the Place comes back highlighted; the mode-0 lookup below expects it not to
        // be.
        Place position = lookup(98);

        assertEquals("Market Street 12, Springfield", position.getLabel());
        assertEquals(2, position.getType());
        // X holds the longitude and Y the latitude, both in millionths of a degree.
        assertEquals(13375000, position.getCoordX());
        assertEquals(52500000, position.getCoordY());
        assertTrue(position.isHighlighted());
        assertTrue(position.isMapped());
    }

    @Test
    public void withoutAnAddressThePositionIsNamedByItsCoordinates() {
        DeviceGeocoder.known = Collections.emptyList();

        Place position = lookup(0);

        // The fallback label prints each coordinate with five decimals, latitude first.
        assertEquals("Position 52.50000, 13.37500", position.getLabel());
        assertEquals(2, position.getType());
        assertFalse(position.isHighlighted());
    }
}
