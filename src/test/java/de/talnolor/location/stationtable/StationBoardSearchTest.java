package de.talnolor.location.stationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import de.talnolor.StandInTimetable;
import de.talnolor.data.Location2;
import de.talnolor.data.Result;
import de.talnolor.data.ResultStatus;
import de.talnolor.data.Route;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.location.StationTableViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The station board: the board's view model searches departures, then arrivals, of a stop at a
 * time through the app's paging request (RequestFactory), answered by the timetable stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StationBoardSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInTimetable.use(app);
    }

    private static Route search(StationTableViewModel board, boolean departures) throws Exception {
        board.getTable(departures).getSearchController().search(TalnolorDataTypes.SearchMode.ONLINE_ONLY, false);
        LiveData<Result<Route>> results = departures ? board.getMainResults() : board.getExtraResults();
        StandInTimetable.await(() -> results.getValue() != null && results.getValue().status != ResultStatus.LOADING);
        assertEquals(ResultStatus.SUCCESS, results.getValue().status);
        return results.getValue().data;
    }

    /** The journeys' directions, read as the board's entries read them (DisplayFormatter). */
    private static List<String> directions(Route board, boolean departures) {
        List<String> directions = new ArrayList<>();
        for (int i = 0; i < board.getCount(); i++) {
            directions.add(departures ? board.getLeg(i).getSummary() : board.getLeg(i).getHeadline());
        }
        return directions;
    }

    @Test
    public void departuresThenArrivalsOfAStop() throws Exception {
        StationBoardRequest request = new StationBoardRequest(new Location2("Central Station"), StandInTimetable.morning(), true);
        StationTableViewModel board = new StationTableViewModel(app, null, request, null);

        List<String> departures = directions(search(board, true), true);
        List<String> arrivals = directions(search(board, false), false);

        // Tram 1 leaves Central Station for East Park; its return journeys come from East Park and
        // end at Central Station, so they arrive there and never depart; the arrival board names
        // where a journey comes from, and none of them comes from Central Station
        assertTrue(departures.contains("East Park"));
        assertFalse(departures.contains("Central Station"));
        assertTrue(arrivals.contains("East Park"));
        assertFalse(arrivals.contains("Central Station"));
    }

    @Test
    public void departuresFilteredByDirection() throws Exception {
        StationBoardRequest request = new StationBoardRequest(new Location2("Central Station"), StandInTimetable.morning(), true);
        request.setDirectionFilters(new Location2[]{new Location2("Riverside")});
        StationTableViewModel board = new StationTableViewModel(app, null, request, null);

        List<String> departures = directions(search(board, true), true);

        // only Tram 1 runs from Central Station by Riverside
        assertFalse(departures.isEmpty());
        for (String direction : departures) {
            assertEquals("East Park", direction);
        }
    }
}
