package de.talnolor.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.trainsearch.search.TrainSearchOverviewScreen;

/**
 * The "my_train" stack: a train found by its name opens in the journey details, which list its
 * stops, and is taken as my train.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTrainTest {

    @Test
    public void foundTrainIsShownWithItsStopsAndFollowedAsMyTrain() throws Exception {
        RunningApp running = RunningApp.start();
        JourneyDetailsScreen details = trainFound(running, "RE 5");
        RecyclerView stops = details.getView().findViewById(de.talnolor.android.R.id.rv_journey_details);
        Screens.await(() -> Screens.row(stops, "Central Station") != null && Screens.row(stops, "Old Mill") != null);
        View takeAsMyTrain = details.getView().findViewById(R.id.button_journey_details_take_as_my_train);
        Screens.await(() -> takeAsMyTrain.getVisibility() == View.VISIBLE);
        takeAsMyTrain.performClick();

        MyTrainFragment mine = Screens.shown(running, MyTrainFragment.class);
        assertEquals("my_train", running.app.getPreviousTag());
        assertSame(details.journey, mine.journey);
        Screens.await(() -> mine.getView() != null && Screens.shows(mine.getView(), "RE 5"));

        // details opened before their journey is known show no take-as-my-train button
        running.app.replaceAt(new JourneyDetailsScreen(running.app, mine, null, null), mine, 7);
        JourneyDetailsScreen empty = Screens.shown(running, JourneyDetailsScreen.class);
        Screens.await(() -> empty.isResumed());
        assertEquals(View.GONE, empty.getView().findViewById(R.id.button_journey_details_take_as_my_train).getVisibility());
    }

    /** Searches the train by name on the "my_train" stack and opens the first match in the journey details. */
    static JourneyDetailsScreen trainFound(RunningApp running, String name) throws Exception {
        MyTrainEmptyFragment empty = Screens.open(running, "my_train");
        ((EditText) empty.getView().findViewById(R.id.trainsearch_input_start)).setText(name);
        empty.search(true);

        TrainSearchOverviewScreen results = Screens.shown(running, TrainSearchOverviewScreen.class);
        ListView list = results.getView().findViewById(R.id.list_train_search_result);
        Screens.await(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        return Screens.shown(running, JourneyDetailsScreen.class);
    }
}
