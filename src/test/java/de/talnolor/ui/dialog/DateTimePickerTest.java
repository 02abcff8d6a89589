/*
 * Drives the trip planner's date and time picker in the running app and checks what the request
 * screen holds after each choice. The picker is opened each time from the request screen's date
 * and time button. The second test goes through the connection options instead: a via stop is
 * picked in the location search and its stay is set in a duration picker. After going back, the
 * request's params carry both. Storage is reset before each test.
 */
package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.ui.planner.request.ConnectionOptionsFragment;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

/**
 * The trip planner's date and time picker hands the picked time back to the request screen: a
 * quarter hour from now, the picked time accepted as an arrival time, and "now".
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshStorage();
    }

    @Test
    public void pickedTimesGoBackToTheRequest() throws Exception {
        RunningApp running = RunningApp.start();
        ConnectionRequestScreen planner = Screens.open(running, "connection");

        long before = System.currentTimeMillis();
        picker(running, planner).findViewById(R.id.button_datetime_forward_2).performClick();
        running.idle();
        // Truncating division gives whole minutes, so 14 min 59 s counts as 14. The range accepts
        // the quarter hour landing on either side of a minute boundary.
        long minutes = (planner.getTime().getMillis() - before) / 60000;
        assertTrue(String.valueOf(minutes), minutes >= 14 && minutes <= 15);

        Dialog dialog = picker(running, planner);
        dialog.findViewById(R.id.radio_arrival).performClick();
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(planner.isActive());

        // The first forward button stands for "now": the request keeps no time, and the active
        // flag cleared by the arrival choice is set again.
        picker(running, planner).findViewById(R.id.button_datetime_forward_1).performClick();
        running.idle();
        assertNull(planner.getTime());
        assertTrue(planner.isActive());
    }

    @Test
    public void viaStayPickedInTheOptionsGoesBackToTheRequest() throws Exception {
        RunningApp running = RunningApp.start();
        ConnectionRequestScreen planner = Screens.open(running, "connection");
        ProfilesTest.openOptions(planner);
        // the input of the first via row (ViaListView numbers its rows from 65536) opens the location search
        Screens.shown(running, ConnectionOptionsFragment.class).getView().findViewById(65536).findViewById(R.id.input_via).performClick();
        LocationSearchFragment search = Screens.shown(running, LocationSearchFragment.class);
        search.inputField.setText("Market");
        RecyclerView list = search.getView().findViewById(R.id.list_location_results);
        Screens.await(() -> Screens.row(list, "Market Square") != null);
        Screens.row(list, "Market Square").performClick();

        // its stay button (numbered from 131072) opens the duration picker: 1 h 30 min accepted
        Dialog shown = ShadowDialog.getLatestDialog();
        Screens.shown(running, ConnectionOptionsFragment.class).getView().findViewById(131072).performClick();
        // The dialog shown before the click is remembered, so the old one is not taken for the new
        // duration picker.
        Screens.await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_hours)).setValue(1);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.number_minutes)).setValue(30);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        Screens.shown(running, ConnectionOptionsFragment.class);
        // Back from the options returns to the request screen; the wait below lets that switch
        // finish before the params are read.
        running.app.onBackPressed();

        Screens.await(() -> running.app.getCurrentScreen(true) == planner && planner.isVisible());
        assertEquals("Market Square", planner.getParams().getViaLocation(0).getLabel());
        // The stay is kept in minutes: 1 h 30 min gives 60 + 30 = 90.
        assertEquals(90, planner.getParams().getViaDuration(0));
    }

    /** Opens the picker from the request screen's date and time button. */
    private static Dialog picker(RunningApp running, ConnectionRequestScreen planner) throws Exception {
        Dialog shown = ShadowDialog.getLatestDialog();
        planner.getView().findViewById(R.id.button_datetime).performClick();
        // Waits until a dialog other than the one shown before the click is showing, then returns
        // it.
        Screens.await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
