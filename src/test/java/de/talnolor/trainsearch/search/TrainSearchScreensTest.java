/*
 * Robolectric tests of the "trainsearch" stack, driven from its request screen. The first test
 * types a train name, calls search(true) and waits for the overview screen, then reads its visible
 * texts through the shown() helper. The second builds an overview screen by hand and runs
 * executeSearch on a worker thread while the test holds the screen's monitor. It then checks that
 * the empty-list view ends with its loading indicator gone and its message visible.
 */
package de.talnolor.trainsearch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "trainsearch" stack: a train searched by its name (the search button's call) is listed on the overview screen. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchScreensTest {

    @Test
    public void trainByNameListed() throws Exception {
        RunningApp running = RunningApp.start();
        // The cast holds only while the stack opens on a TrainSearchRequestScreen; any other first
        // screen fails here with a ClassCastException.
        TrainSearchRequestScreen screen = (TrainSearchRequestScreen) running.open("trainsearch");
        // The fragment's view exists only once the fragment is created, so the field lookup below
        // waits for it.
        StandInTimetable.await(() -> screen.getView() != null);
        ((EditText) screen.getView().findViewById(R.id.trainsearch_input_start)).setText("Tram 1");
        screen.search(true);
        // Both conditions are needed: the overview can already be current while its view is still
        // null.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof TrainSearchOverviewScreen
                && running.app.getCurrentScreen(true).getView() != null);
        View overview = running.app.getCurrentScreen(true).getView();
        // Tram 1's journeys of the stand-in run between Central Station and East Park
        StandInTimetable.await(() -> shown(overview).contains("Tram 1|"));
        // The whole dump is the failure message, so a failing run prints every visible text.
        assertTrue(shown(overview), shown(overview).contains("Central Station → East Park"));
    }

    @Test
    public void searchFinishedEarlyEndsLoading() throws Exception {
        RunningApp running = RunningApp.start();
        TrainSearchRequestScreen screen = (TrainSearchRequestScreen) running.open("trainsearch");
        StandInTimetable.await(() -> screen.getView() != null);
        ((EditText) screen.getView().findViewById(R.id.trainsearch_input_start)).setText("Tram 99");
        TrainSearchOverviewScreen overview = new TrainSearchOverviewScreen(running.app, screen);
        // Row 0 of the adapter, built with no parent, is the empty-list view holding both the
        // message and its loading indicator.
        View empty = overview.resultAdapter.getView(0, null, null);
        TextView message = empty.findViewById(R.id.list_empty);
        // started off the UI thread as the resolver starts it; the screen's lock holds back its
        // loading switch while the search may already answer (no train: an error, then done)
        Thread search = new Thread(() -> overview.executeSearch(screen.getRequest(), true));
        synchronized (overview) {
            search.start();
            long end = System.currentTimeMillis() + 3000;
            // The 3-second limit lets this wait end even if the search cannot answer while the
            // monitor is held.
            StandInTimetable.await(() -> !"Hallo".contentEquals(message.getText()) || System.currentTimeMillis() > end);
        }
        // join makes sure the worker has returned before the final checks.
        search.join();
        // Needed again because the first wait may have ended by its time limit alone.
        StandInTimetable.await(() -> !"Hallo".contentEquals(message.getText()));
        // Runs the UI work queued on the main looper, so the visibilities read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, empty.findViewById(R.id.list_empty_loading).getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());
    }

    /**
     * Depth-first walk that appends each visible TextView's text and a '|'. Only TextViews are
     * checked for visibility, so children of a hidden group are still read; TextViews "Tram 1" and
     * "A → B" give "Tram 1|A → B|".
     */
    private static String shown(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
