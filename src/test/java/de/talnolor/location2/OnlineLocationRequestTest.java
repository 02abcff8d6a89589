/*
 * Robolectric tests of OnlineLocationRequest. Each test builds a fresh request on the application,
 * sets a query text and waits for the request's results or message to change before checking them.
 * The checks cover the first result's label and online flag, a repeated search after the query is
 * cleared, and the hint shown when nothing matches. setUp hands the application to
 * StandInTimetable.use before every test, so each request is built after that call.
 */
package de.talnolor.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.talnolor.StandInTimetable;
import de.talnolor.ui.viewmodel.GenericItemViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Location search: typing a name into the online suggestions of the location search screen lists
 * the matching stops of the timetable stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLocationRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInTimetable.use(app);
    }

    @Test
    public void typedNameListsMatchingStops() throws Exception {
        // The false flag and both nulls are the constructor's remaining arguments, passed the same
        // way in all three tests.
        OnlineLocationRequest suggestions = new OnlineLocationRequest(app, false, null, null);

        suggestions.setQuery("Market");
        // Results arrive asynchronously, so the test waits for a non-empty list before reading
        // element 0; reading at once could throw IndexOutOfBoundsException.
        StandInTimetable.await(() -> !suggestions.getResults().getValue().isEmpty());

        // The result list holds a wider item type, so the first entry is cast to LocationListItem
        // to reach its location and online flag; any other item type there fails with
        // ClassCastException.
        LocationListItem first = (LocationListItem) suggestions.getResults().getValue().get(0);
        assertEquals("Market Square", first.location.getLabel());
        assertTrue(first.isOnline);
        // no current location yet, so its row draws no direction
        assertTrue(new GenericItemViewModel(app, first.location).isDirectionHidden());
    }

    @Test
    public void nameTypedAgainAfterDeletingItListsTheStopsAgain() throws Exception {
        OnlineLocationRequest suggestions = new OnlineLocationRequest(app, false, null, null);

        suggestions.setQuery("Market");
        StandInTimetable.await(() -> !suggestions.getResults().getValue().isEmpty());
        // Clearing the query must empty the list, and waiting for that before retyping ensures the
        // later non-empty state comes from the second search and not the first one.
        suggestions.setQuery("");
        StandInTimetable.await(() -> suggestions.getResults().getValue().isEmpty());
        suggestions.setQuery("Market");
        StandInTimetable.await(() -> !suggestions.getResults().getValue().isEmpty());

        assertEquals("Market Square", ((LocationListItem) suggestions.getResults().getValue().get(0)).location.getLabel());
    }

    @Test
    public void noMatchGivesTheEmptyHint() throws Exception {
        OnlineLocationRequest suggestions = new OnlineLocationRequest(app, false, null, null);

        suggestions.setQuery("Nowhere at all");
        // With no match the results can stay empty from the start, so the wait is on the message
        // being set rather than on the list.
        StandInTimetable.await(() -> suggestions.getMessage().getValue() != null);

        assertTrue(suggestions.getResults().getValue().isEmpty());
        assertEquals(app.getString(de.talnolor.common.R.string.haf_locationadapter_empty), suggestions.getMessage().getValue());
    }
}
