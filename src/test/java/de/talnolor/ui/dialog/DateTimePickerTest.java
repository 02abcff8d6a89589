package de.talnolor.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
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
        long minutes = (planner.getTime().getMillis() - before) / 60000;
        assertTrue(String.valueOf(minutes), minutes >= 14 && minutes <= 15);

        Dialog dialog = picker(running, planner);
        dialog.findViewById(R.id.radio_arrival).performClick();
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(planner.isActive());

        picker(running, planner).findViewById(R.id.button_datetime_forward_1).performClick();
        running.idle();
        assertNull(planner.getTime());
        assertTrue(planner.isActive());
    }

    /** Opens the picker from the request screen's date and time button. */
    private static Dialog picker(RunningApp running, ConnectionRequestScreen planner) throws Exception {
        Dialog shown = ShadowDialog.getLatestDialog();
        planner.getView().findViewById(R.id.button_datetime).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
