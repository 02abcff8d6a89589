package de.talnolor.location.stationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import de.talnolor.MapConfigSource;
import de.talnolor.StandInTimetable;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.data.Place;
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

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        StationBoardRequest request = new StationBoardRequest(new Place("Central Station"), StandInTimetable.morning(), true);
        StationTableViewModel board = new StationTableViewModel(app, null, request, null);

        List<String> departures = directions(search(board, true), true);
        List<String> arrivals = directions(search(board, false), false);

        // from 08:00 Tram 1 leaves first, for East Park; Tram 2 from North Gate arrives first (08:05),
        // an arrival naming where it comes from; neither names the board's own stop
        assertEquals("East Park", departures.get(0));
        assertEquals("North Gate", arrivals.get(0));
        assertFalse(departures.contains("Central Station"));
        assertFalse(arrivals.contains("Central Station"));
    }

    @Test
    public void scannedQrCodeGetsTheBoardOfTheStopItNames() throws Exception {
        // as TalnolorBaseApp.showQrCodeResult asks for the board of a scanned code
        Place scanned = new Place("QR-Code");
        scanned.setType(99);
        StationBoardRequest request = new StationBoardRequest(scanned, StandInTimetable.morning(), true);
        request.setStationBoardUrl("https://127.0.0.1/board?stop=1001");
        StationTableViewModel board = new StationTableViewModel(app, null, request, null);

        // Central Station's board: from 08:00 Tram 1 leaves first, for East Park
        assertEquals("East Park", directions(search(board, true), true).get(0));
    }

    @Test
    public void departuresFilteredByDirection() throws Exception {
        StationBoardRequest request = new StationBoardRequest(new Place("Central Station"), StandInTimetable.morning(), true);
        request.setDirectionFilters(new Place[]{new Place("Riverside")});
        StationTableViewModel board = new StationTableViewModel(app, null, request, null);

        List<String> departures = directions(search(board, true), true);

        // only Tram 1 runs from Central Station by Riverside
        assertFalse(departures.isEmpty());
        for (String direction : departures) {
            assertEquals("East Park", direction);
        }
    }

    @Test
    public void hybridBoardWithoutHciSearchesTheStoredBoard() throws Exception {
        Map<String, String> options = new HashMap<>();
        options.put("SEARCH_METHOD", "HYBRID");
        options.put("HCI_ENABLED", "0");
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        constructor.newInstance(app, new MapConfigSource(new HashtableConfig(app), options));
        StationBoardRequest request = new StationBoardRequest(new Place("Central Station"), StandInTimetable.morning(), true);
        StationTableViewModel board = new StationTableViewModel(app, null, request, null);

        board.getTable(true).getSearchController().search(TalnolorDataTypes.SearchMode.OFFLINE_ONLY, false);

        // no board is stored for this stop: the search answers with an error
        LiveData<Result<Route>> results = board.getMainResults();
        StandInTimetable.await(() -> results.getValue() != null && results.getValue().status != ResultStatus.LOADING);
        assertEquals(ResultStatus.ERROR, results.getValue().status);
    }
}
