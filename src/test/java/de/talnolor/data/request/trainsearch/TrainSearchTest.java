package de.talnolor.data.request.trainsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.talnolor.StandInTimetable;
import de.talnolor.app.NetworkException;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.request.RequestError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Train search: the search the train search screen makes (SearchFactory) finds trains by their
 * name at the timetable stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInTimetable.use(app);
    }

    private static final class Answer implements TrainResultListener {
        List<MatchedJourney> trips;
        RequestError error;
        boolean finished;

        @Override
        public void onResults(List<MatchedJourney> results) {
            trips = results;
        }

        @Override
        public void onError(RequestError error) {
            this.error = error;
        }

        @Override
        public void onNetworkError(NetworkException update) {
            // Network failures become an UNKNOWN error carrying the exception's message, so the
            // tests check a single error field whatever went wrong.
            error = new RequestError(RequestError.ErrorCode.UNKNOWN, update.getMessage());
        }

        @Override
        public void onData(byte[] data) {
        }

        @Override
        public void onRequestFinished() {
            finished = true;
        }

        @Override
        public void onRequestCancelled() {
            // Cancellation also counts as finished, so a cancelled search ends the wait instead of
            // leaving it to time out.
            finished = true;
        }
    }

    private Answer search(String train) throws Exception {
        TrainSearchRequest request = new TrainSearchRequest();
        request.setTime(StandInTimetable.morning());
        request.setTrainNumber(train);
        SearchBase search = SearchFactory.create(app, request);
        Answer answer = new Answer();
        search.addListener(answer);
        search.startSearch();
        StandInTimetable.await(() -> answer.finished);
        return answer;
    }

    @Test
    public void trainIsFoundByItsName() throws Exception {
        Answer answer = search("Bus 10");

        assertNull(answer.error);
        assertFalse(answer.trips.isEmpty());
        // Bus 10 runs between Zoo and Old Mill
        for (MatchedJourney trip : answer.trips) {
            assertTrue(Arrays.asList("Zoo", "Old Mill").contains(trip.getHeadline()));
            assertTrue(Arrays.asList("Zoo", "Old Mill").contains(trip.getSummary()));
        }
    }

    @Test
    public void unknownTrainIsAnEmptyResult() throws Exception {
        Answer answer = search("Ferry 99");

        // An unknown name gives no results callback at all, only an error with the empty-result
        // code.
        assertNull(answer.trips);
        assertEquals(RequestError.ErrorCode.TRAINSEARCH_EMPTY_RESULT, answer.error.getErrorCode());
    }
}
