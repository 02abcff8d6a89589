package de.talnolor.trainsearch.search;

import static org.junit.Assert.assertTrue;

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
        TrainSearchRequestScreen screen = (TrainSearchRequestScreen) running.open("trainsearch");
        StandInTimetable.await(() -> screen.getView() != null);
        ((EditText) screen.getView().findViewById(R.id.trainsearch_input_start)).setText("Tram 1");
        // Called directly, as the search button's handler does.
        screen.search(true);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof TrainSearchOverviewScreen
                && running.app.getCurrentScreen(true).getView() != null);
        View overview = running.app.getCurrentScreen(true).getView();
        // Tram 1's journeys of the stand-in run between Central Station and East Park
        StandInTimetable.await(() -> shown(overview).contains("Tram 1|"));
        assertTrue(shown(overview), shown(overview).contains("Central Station → East Park"));
    }

    private static String shown(View view) {
        StringBuilder b = new StringBuilder();
        // Only hidden TextViews are skipped. Children of a hidden group are still visited.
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
