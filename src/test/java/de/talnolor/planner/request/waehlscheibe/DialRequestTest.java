/*
 * Robolectric tests of DialRequestFragment opened on the kidsapp_connection stack. Each test adds
 * a TakeMeThereItem to the shared TakeMeThereStore; tap then opens the dial, waits until its
 * adapter holds items and clicks the circle child whose item bears the given name. One test
 * refuses the location permission and expects a toast with the dial still shown. The other grants
 * the permission, gives the LocationManager shadow a GPS fix and follows the search into the
 * overview list and a trip's details, checking row measuring on the way. tearDown restores
 * ShellApp and stops the server if a test started one.
 */
package de.talnolor.planner.request.waehlscheibe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.app.ShellApp;
import de.talnolor.data.Place;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereStore;
import de.talnolor.planner.details.JourneyDetailsFragment;
import de.talnolor.planner.overview.OverviewFragment;
import de.talnolor.ui.view.DialTakeMeThereItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import stubs.StubServer;

/**
 * The kids app's dial ("kidsapp_connection" stack): a tap on a place of the dial searches the way
 * there from the device's position, and the kids' overview lists what the /hci stand-in found.
 */
@RunWith(RobolectricTestRunner.class)
public class DialRequestTest {

    /**
     * Only the second test starts a server, so tearDown checks for null.
     */
    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        // ShellApp is restored after every test, including the one that configures it with a
        // server URL.
        ShellApp.restore();
        if (stubs != null) {
            stubs.stop();
        }
    }

    /** Opens the dial as the drawer does and taps the place of the given name. */
    private static DialRequestFragment tap(RunningApp running, String name) throws Exception {
        DialRequestFragment dial = (DialRequestFragment) running.open("kidsapp_connection");
        // The circle's children are read only after the view, the adapter and at least one item
        // exist.
        StandInTimetable.await(() -> dial.getView() != null && dial.adapter != null && dial.adapter.getCount() > 0);
        ViewGroup circle = dial.getView().findViewById(de.talnolor.common.R.id.kidsapp_selection_circle);
        View place = null;
        // The last matching child is kept; if none matches, place stays null and the click throws
        // NullPointerException.
        for (int i = 0; i < circle.getChildCount(); i++) {
            if (circle.getChildAt(i) instanceof DialTakeMeThereItemView
                    && name.equals(((DialTakeMeThereItemView) circle.getChildAt(i)).getItem().getName())) {
                place = circle.getChildAt(i);
            }
        }
        place.performClick();
        return dial;
    }

    @Test
    public void withoutThePositionTheDialSaysSoAndStays() throws Exception {
        RunningApp running = RunningApp.start();
        TakeMeThereStore.getInstance().addItem(new TakeMeThereItem("Zoo", null, new Place("Zoo"), 0));
        // The last permission request is noted before the tap, so the wait below can tell a new
        // request apart by reference.
        ShadowActivity.PermissionsRequest before = shadowOf(running.app).getLastRequestedPermission();
        DialRequestFragment dial = tap(running, "Zoo");

        // the position is asked for and the user refuses
        StandInTimetable.await(() -> shadowOf(running.app).getLastRequestedPermission() != before);
        // Refusing answers the pending request; the wait then needs any toast, and the assertion
        // needs its text to start with "Place not found".
        ShellApp.refusePermissions(running.app);
        StandInTimetable.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Place not found"));
        // The current screen must still be the same fragment instance.
        assertEquals(dial, running.app.getCurrentScreen(true));
    }

    @Test
    public void aPlaceOnTheDialIsSearchedFromTheCurrentPosition() throws Exception {
        // the dial searches for "now" (no time in the request): the stand-in's clock says 08:00
        stubs = StubServer.start(0);
        // The clock is set before the app starts and the HCI URL right after it, so the search
        // made by the tap goes to this server at 08:00.
        stubs.timetable().setClock(LocalDate.now().atTime(8, 0));
        RunningApp running = RunningApp.start();
        ShellApp.configure(Collections.singletonMap("URL_HCI_SERVER", stubs.url("/hci")));
        // the device stands at West End; the dial holds the way to East Park
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the tap, unlike the refusal test where it is requested
        // and refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fix stamped with the current time is set as the last known GPS location; its
        // coordinates reappear in the start field checked below.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1450);
        fix.setLongitude(11.5450);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TakeMeThereStore.getInstance().addItem(new TakeMeThereItem("Park", null, new Place("East Park"), 0));

        // The returned dial is not needed here; the test follows the screen that replaces it.
        tap(running, "Park");

        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof OverviewFragment
                && running.app.getCurrentScreen(true).getView() != null);
        RecyclerView list = running.app.getCurrentScreen(true).getView().findViewById(de.talnolor.common.R.id.list_connection);
        StandInTimetable.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TextView from = running.app.getCurrentScreen(true).getView().findViewById(de.talnolor.common.R.id.text_start);
        TextView to = running.app.getCurrentScreen(true).getView().findViewById(de.talnolor.common.R.id.text_target);
        assertEquals("East Park", String.valueOf(to.getText()));
        // The start field shows the coordinates with five decimals, so 48.1450 appears as
        // 48.14500.
        assertTrue(String.valueOf(from.getText()), String.valueOf(from.getText()).contains("48.14500, 11.54500"));
        StandInTimetable.await(() -> list.getChildCount() > 0);

        // a row's products measured to their content keep their padding around it
        View products = list.getChildAt(0).findViewById(de.talnolor.common.R.id.products);
        // An AT_MOST width of 10000 and an UNSPECIFIED height let the products view size to its
        // content.
        int wide = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        int free = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        products.measure(wide, free);
        int width = products.getMeasuredWidth();
        int height = products.getMeasuredHeight();
        // Padding of 8 left and right and 4 top and bottom must grow the measured size by exactly
        // 16 and 8: a content width w becomes w + 8 + 8.
        products.setPadding(8, 4, 8, 4);
        products.measure(wide, free);
        assertEquals(width + 16, products.getMeasuredWidth());
        assertEquals(height + 8, products.getMeasuredHeight());
        // Padding is reset so the row is left as it was for the tap below.
        products.setPadding(0, 0, 0, 0);
        // a row laid out before it is bound measures its products as empty
        View unbound = LayoutInflater.from(list.getContext()).inflate(de.talnolor.android.R.layout.haf_view_connection_simple, list, false);
        unbound.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), free);
        assertEquals(0, unbound.findViewById(de.talnolor.common.R.id.products).getMeasuredHeight());

        // a tapped trip opens its details, which list its stops
        list.getChildAt(0).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof JourneyDetailsFragment
                && running.app.getCurrentScreen(true).getView() != null);
        RecyclerView stops = running.app.getCurrentScreen(true).getView().findViewById(de.talnolor.common.R.id.list_connection);
        StandInTimetable.await(() -> stops.getAdapter() != null && stops.getAdapter().getItemCount() > 0);
        assertEquals("East Park", String.valueOf(((TextView) running.app.getCurrentScreen(true).getView()
                .findViewById(de.talnolor.common.R.id.text_target)).getText()));
    }
}
