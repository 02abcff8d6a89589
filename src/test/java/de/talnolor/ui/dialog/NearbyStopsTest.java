package de.talnolor.ui.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.location.StationTableFragment;
import de.talnolor.location.request2.StationTableRequestFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Current position: the departure stack's "nearby" tab takes the device's position from the
 * platform's LocationManager (Play services are not there) and lists the stops the timetable
 * stand-in finds around it, nearest first; a tapped stop opens its board.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyStopsTest {

    @Test
    public void stopsAroundTheDevicesPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location, the GPS provider and a last known fix are all set before start, so the first
        // request already gets a position.
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix());
        RunningApp running = RunningApp.start();
        StationTableRequestFragment screen = departureStackWithNearbyTab(running);
        RecyclerView stops = nearby(screen).getView().findViewById(R.id.result_list);
        Screens.await(() -> {
            // A RecyclerView only creates its row views in a layout pass, so each round measures
            // and lays it out at a 1080 x 1920 screen.
            stops.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            stops.layout(0, 0, 1080, 1920);
            // the device's receiver goes on reporting its position
            device.simulateLocation(fix());
            // Two rows are needed because both of the first two are checked below.
            return stops.getChildCount() > 1;
        });
        // within the stand-in's kilometre: Central Station (430 m), then Market Square (890 m)
        assertTrue(Screens.shows(stops.getChildAt(0), "Central Station") && Screens.shows(stops.getChildAt(1), "Market Square"));
        // on the screen, below the request form, the tab gives the list room
        View root = screen.getView();
        // The list was laid out alone above; only the whole screen's layout shows whether the tab
        // leaves the list any height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(stops.getHeight() > 0);

        // a tapped stop opens its board
        stops.getChildAt(0).performClick();
        // The board's head is filled later than the screen appears, so its text is awaited.
        StationTableFragment board = Screens.shown(running, StationTableFragment.class);
        Screens.await(() -> Screens.shows(board.getView().findViewById(R.id.root_location_head), "Central Station"));
    }

    @Test
    public void withoutLocationPermissionTheHintTakesTheListsPlace() throws Exception {
        // Robolectric starts each test with a new application, so no location permission is
        // granted here.
        StationTableRequestFragment screen = departureStackWithNearbyTab(RunningApp.start());
        View hint = nearby(screen).getView().findViewById(R.id.container_permission_message);
        View list = nearby(screen).getView().findViewById(R.id.swipe_refresh);
        Screens.await(() -> hint.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
    }

    /** The departure stack of the app started, its quick input's "nearby" tab (STATIONTABLE_HISTORY_TABS) shown. */
    private static StationTableRequestFragment departureStackWithNearbyTab(RunningApp running) throws Exception {
        StationTableRequestFragment screen = Screens.open(running, "departure");
        // The tab is a child fragment added after the stack opens; both it and its view must exist
        // before use.
        Screens.await(() -> nearby(screen) != null && nearby(screen).getView() != null);
        return screen;
    }

    /** The device's position now, between Central Station and Market Square. */
    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1395);
        fix.setLongitude(11.5640);
        fix.setAccuracy(10f);
        // Timestamped with the current time, so the fix is recent in each call.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static NearbyLocationsScreen nearby(StationTableRequestFragment screen) {
        // Returns null until the tab fragment is added; callers wait for a non-null result.
        for (Fragment tab : screen.getChildFragmentManager().getFragments()) {
            if (tab instanceof NearbyLocationsScreen) {
                return (NearbyLocationsScreen) tab;
            }
        }
        return null;
    }
}
