package de.talnolor.ui.dialog;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.location.StationTableFragment;
import de.talnolor.location.info.LineStatusLineView;
import de.talnolor.ui.view.ExpandView;

/**
 * Line info of a stop: a stop picked in a journey's details opens its station info, whose product
 * row expands to the status of each of its lines.
 */
@RunWith(RobolectricTestRunner.class)
public class LineInfoTest {

    @Test
    public void linesOfAStopShowTheirStatus() throws Exception {
        RunningApp running = RunningApp.start();
        // Reuses the "my_train" search, so this test depends on that flow still reaching the
        // journey details for "RE 5".
        JourneyDetailsScreen details = MyTrainTest.trainFound(running, "RE 5");
        RecyclerView stops = details.getView().findViewById(de.talnolor.android.R.id.rv_journey_details);
        Screens.await(() -> Screens.row(stops, "Old Mill") != null);
        Screens.row(stops, "Old Mill").performClick();

        StationTableFragment station = Screens.shown(running, StationTableFragment.class);
        ViewGroup products = station.getView().findViewById(R.id.list_location_products);
        // The row is cast to ExpandView below, so the wait is for that type and not just for any
        // row showing "RE 5".
        Screens.await(() -> Screens.row(products, "RE 5") instanceof ExpandView);
        ExpandView train = (ExpandView) Screens.row(products, "RE 5");
        // Child 0 is the row's header; clicking it expands the row.
        train.getChildAt(0).performClick();

        Screens.await(() -> statusShown(train, "RE 5"));
    }

    /** Whether the expanded row holds a line status view of the given line. */
    private static boolean statusShown(ExpandView row, String line) {
        // The loop starts at 1 to skip the header child, which shows the line name too and would
        // always match.
        for (int i = 1; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof LineStatusLineView && Screens.shows(row.getChildAt(i), line)) {
                return true;
            }
        }
        return false;
    }
}
