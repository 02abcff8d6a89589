/*
 * Drives the trip planner end to end in a RunningApp under Robolectric. search() fills a
 * ConnectionRequest and clicks search, and overview() waits until a ConnectionOverviewPage with a
 * non-empty list is current, so most tests are built from those two helpers. Every wait goes
 * through StandInTimetable.await or Screens.await, which retry a condition. later() moves the main
 * looper's clock inside such a condition so delayed posts can fire. The tests cover the picked
 * request, refusing incomplete input, detaching a replaced result page, earlier/later paging, and
 * the detail screen with its favourite and reload.
 */
package de.talnolor.ui.planner.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;


import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.json.JsonConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.ui.adapter.IVNavigationViewProvider;
import de.talnolor.ui.dialog.Screens;
import de.talnolor.ui.view.LoadingLineView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.DateTimeUtils;
import de.talnolor.utils.PerlProgressController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Trip planner jobs through the running app's "connection" stack, answered by the /hci stand-in:
 * the request screen searches, the overview lists and scrolls the connections.
 */
@RunWith(RobolectricTestRunner.class)
public class TripPlannerJobTest {

    /** Opens the request screen, fills start, destination and 08:00, and presses search. */
    public static ConnectionRequestScreen search(RunningApp running, String from, String to) throws Exception {
        ConnectionRequestScreen screen = (ConnectionRequestScreen) running.open("connection");
        // A null name gives a null Place rather than an empty one, so the refusal test can leave
        // start or destination unset; setParams replaces whatever the screen held.
        screen.setParams(new ConnectionRequest(from == null ? null : new Place(from), to == null ? null : new Place(to),
                StandInTimetable.morning()));
        // The click only starts the search and this returns at once, so callers wait afterwards,
        // either through overview() or on a toast.
        screen.searchButton.findViewById(de.talnolor.common.R.id.button_search_default).performClick();
        return screen;
    }

    /** Taps the field, types into its location search and picks the listed row that shows the name. */
    static void pick(RunningApp running, View field, String typed, String name) throws Exception {
        field.performClick();
        // The field's click opens the location search, and Screens.pick types there and selects
        // the row; Screens.shown then checks that control came back to the request screen before
        // the next field is used.
        Screens.pick(running, typed, name);
        Screens.shown(running, ConnectionRequestScreen.class);
    }

    /** The overview the search opens, once it lists connections. */
    public static ConnectionOverviewPage overview(RunningApp running) throws Exception {
        // The screen switch and the arrival of connections are awaited separately, because the
        // overview can be current while its list is still empty.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionOverviewPage);
        ConnectionOverviewPage overview = (ConnectionOverviewPage) running.app.getCurrentScreen(true);
        StandInTimetable.await(() -> overview.connections != null && overview.listAdapter.getCount() > 0);
        return overview;
    }

    /** Moves the main looper's clock on by the given milliseconds, running what falls due. */
    private static boolean later(long millis) {
        // Returning true lets this be chained with && at the front of an await condition, so each
        // retry moves the clock on again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    private static long departure(FullConnection connection) {
        // Epoch milliseconds of the first part's departure, used only to order connections before
        // and after paging.
        return DateTimeUtils.createDateTime(connection, connection.getPartAt(0), true).getMillis();
    }

    @Test
    public void searchOnTheRequestScreenListsTheConnections() throws Exception {
        RunningApp running = RunningApp.start();
        ConnectionRequestScreen screen = Screens.open(running, "connection");
        pick(running, screen.startInput, "West", "West End");
        pick(running, screen.targetInput, "East", "East Park");
        // 08:00 tomorrow in the date and time picker: the stand-in's lines run then, whatever the hour
        Dialog shown = ShadowDialog.getLatestDialog();
        screen.getView().findViewById(R.id.button_datetime).performClick();
        // The wait compares against the dialog captured before the click, so an older dialog still
        // reported as the latest does not satisfy it.
        Screens.await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_later).performClick();
        // Idling lets the picker finish updating before keys are sent to its focused field.
        running.idle();
        // typed into the picker's hour field, which has the focus, then its minute field
        for (int key : new int[] {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0}) {
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // The positive button applies the typed time to the request screen.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("West End", String.valueOf(screen.startInput.getText()));
        assertEquals("East Park", String.valueOf(screen.targetInput.getText()));
        screen.searchButton.findViewById(R.id.button_search_default).performClick();
        ConnectionOverviewPage overview = overview(running);

        int count = overview.listAdapter.getCount();
        assertTrue(count > 1);
        // Adapter rows and loaded connections must match one to one, so no row is hidden or
        // doubled.
        assertEquals(count, overview.connections.getCount());
        FullConnection first = overview.connections.getConnectionAt(0);
        assertEquals("West End", first.getFirstPart().getOrigin().getLabel());
        assertEquals("East Park", first.getLastPart().getOrigin().getLabel());
        // the first row shows the departure of the stand-in's first tram after 08:00 (T2 at 08:02)
        StopTimeView departure = overview.connectionListView.getChildAt(0).findViewById(de.talnolor.common.R.id.stoptime_departure);
        // The shown text is passed as the failure message, so a mismatch reports what the row
        // actually displays.
        assertTrue(String.valueOf(departure.getText()), departure.getText().toString().contains("08:02"));
        // the row is laid out on the screen, not squeezed to nothing by the views around the list
        running.idle();
        assertTrue(overview.connectionListView.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    public void searchWithoutStartOrDestinationIsRefused() throws Exception {
        RunningApp running = RunningApp.start();
        ConnectionRequestScreen screen = search(running, "West End", null);
        // Waiting for any toast is enough here, because it is the first one this app has shown.
        StandInTimetable.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter a destination.", ShadowToast.getTextOfLatestToast());
        // The screen stays current, so a refused search does not navigate.
        assertEquals(screen, running.app.getCurrentScreen(true));

        search(running, null, "East Park");
        // The earlier toast is still the latest, so the wait compares the text instead of waiting
        // for a non-null value.
        StandInTimetable.await(() -> "Please enter a start.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen, running.app.getCurrentScreen(true));
    }

    @Test
    public void replacedResultPageNoLongerDrivesThePushIntervalButton() throws Exception {
        RunningApp running = RunningApp.start();
        BaseFragment screen = running.open("connection");
        // The combined fragment gets one planner page and a separate page, first, then becomes the
        // parent; replacing it with a third page must remove every observer the fragment put on
        // first's push-interval button values.
        CombinedResultFragment combined = new CombinedResultFragment(running.app, screen, PlannerFactory.createPlanner(running.app, screen, null, false));
        ConnectionOverviewPage first = PlannerFactory.createPlanner(running.app, screen, null, false);
        combined.setParentPage(first);
        combined.setParentPage(PlannerFactory.createPlanner(running.app, screen, null, false));
        assertFalse(first.getPushIntervalButtonEnabled().hasObservers() || first.getPushIntervalButtonVisible().hasObservers());
    }

    @Test
    public void earlierAndLaterLoadMoreConnectionsIntoTheOverview() throws Exception {
        RunningApp running = RunningApp.start();
        search(running, "West End", "East Park");
        ConnectionOverviewPage overview = overview(running);
        int first = overview.connections.getCount();
        long firstDeparture = departure(overview.connections.getConnectionAt(0));
        // Both ends of the first result are recorded, so paging can be checked by whether
        // departures grow at the end or shrink at the front.
        long lastDeparture = departure(overview.connections.getConnectionAt(first - 1));

        // the overview shows its paging buttons 50 ms after a search ends (LoadingStateRunnable):
        // the main looper's clock is moved on while waiting, as it moves on on a device
        StandInTimetable.await(() -> later(50) && overview.laterButton.getVisibility() == View.VISIBLE);
        overview.laterButton.performClick();
        // The wait is on the adapter, because the check that follows compares the connections'
        // count with it.
        StandInTimetable.await(() -> overview.listAdapter.getCount() > first);
        int afterLater = overview.connections.getCount();
        assertEquals(afterLater, overview.listAdapter.getCount());
        // Later results are appended, so the new last connection departs after the old last one.
        assertTrue(departure(overview.connections.getConnectionAt(afterLater - 1)) > lastDeparture);

        // The earlier button must also be enabled, not only visible, before the click counts.
        StandInTimetable.await(() -> later(50) && overview.earlierButton.getVisibility() == View.VISIBLE && overview.earlierButton.isEnabled());
        overview.earlierButton.performClick();
        StandInTimetable.await(() -> overview.listAdapter.getCount() > afterLater);
        // Earlier results are put in front, so the first connection now departs before the old
        // first one.
        assertTrue(departure(overview.connections.getConnectionAt(0)) < firstDeparture);
    }

    @Test
    public void detailsShowTheSectionsAndTheTripIsSavedAndReloaded() throws Exception {
        RunningApp running = RunningApp.start();
        search(running, "West End", "East Park");
        ConnectionOverviewPage overview = overview(running);
        FullConnection chosen = overview.connections.getConnectionAt(0);

        overview.connectionListView.getChildAt(0).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionDetailFragment);
        ConnectionDetailFragment details = (ConnectionDetailFragment) running.app.getCurrentScreen(true);
        running.idle();
        // The detail screen holds the same connection object that the overview row showed.
        assertEquals(chosen, details.getData());
        // The adapter may add rows beyond the sections, so only a lower bound on its count is
        // checked.
        assertTrue(details.connectionAdapter.getCount() >= chosen.getPartCount());
        assertTrue(details.connectionList.getChildCount() > 0);

        details.quickActions.findViewById(de.talnolor.common.R.id.button_action_favorite).performClick();
        // The favourite action records the connection in the history.
        assertTrue(HistoryManager.hasRecent(chosen));

        details.reloadConnection();
        // reloadConnection replaces the data asynchronously, so the wait is on a different object
        // rather than on changed content.
        StandInTimetable.await(() -> details.getData() != chosen);
        FullConnection reloaded = details.getData();
        assertEquals(chosen.getPartCount(), reloaded.getPartCount());
        // The reloaded trip keeps the section count and first departure, and the history still
        // recognises it afterwards.
        assertEquals(departure(chosen), departure(reloaded));
        assertTrue(HistoryManager.hasRecent(reloaded));

        // A walk whose route is still loading keeps its loading line when it is built again.
        JsonObject json = JsonParser.parseString(new JsonConnection(chosen).toString()).getAsJsonObject();
        json.getAsJsonArray("cs").get(0).getAsJsonObject().addProperty("class", "IVCS");
        json.getAsJsonArray("cs").get(0).getAsJsonObject().addProperty("gisType", "WALK");
        IVNavigationViewProvider walk = new IVNavigationViewProvider(details.talnolorContext, new JsonConnection(json), 0, new PerlProgressController());
        // The first call builds the views and the second builds them again; the second call is the
        // one whose first view must still be the loading line.
        walk.createExpandedViews(null);
        assertTrue(walk.createExpandedViews(null).get(0) instanceof LoadingLineView);
    }
}
