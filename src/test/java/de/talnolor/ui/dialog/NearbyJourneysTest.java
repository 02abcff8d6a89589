package de.talnolor.ui.dialog;

import android.view.ViewGroup;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.common.R;

/**
 * The "journeys" stack lists the journeys that run near the device position, from the timetable
 * stand-in; the one picked opens the search for the stop to get off at.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyJourneysTest {

    @After
    public void tearDown() {
        // Put back to null so that later tests in the run do not see the fixed 08:00 clock.
        StandInTimetable.stubs().timetable().setClock(null);
    }

    @Test
    public void journeysNearThePositionAreListed() throws Exception {
        // Must come before start, so the app finds the permission and a last known fix when it
        // starts.
        Screens.devicePosition(48.1402, 11.5583);
        RunningApp running = RunningApp.start();
        // the request asks for "now", and the stand-in's vehicles run from 05:00: its clock says 08:00
        StandInTimetable.stubs().timetable().setClock(LocalDate.now().atTime(8, 0));
        NearbyJourneysScreen journeys = Screens.open(running, "journeys");
        ViewGroup list = journeys.getView().findViewById(R.id.result_list);
        Screens.await(() -> Screens.row(list, "Central Station") != null);
        Screens.row(list, "Central Station").performClick();

        // a journey picked asks for the stop to get off at
        Screens.shown(running, LocationSearchFragment.class);
    }
}
