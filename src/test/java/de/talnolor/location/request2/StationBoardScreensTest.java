package de.talnolor.location.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.location.StationTableFragment;
import de.talnolor.location.info.LocationInfoFragment;
import de.talnolor.ui.stationtable.input.StationTableSearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The station board on the "departure" stack: a stop picked through the location search, a time,
 * the search button; the board lists the stop's departures as the timetable stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StationBoardScreensTest {

    /**
     * A fixed 1080x1920 layout pass. Without it the RecyclerView attaches no rows, row() finds
     * nothing, and getBottom and getHeight stay 0.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Searches only the rows attached as children, so only rows laid out on screen are found; null
     * when none matches.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            collect(list.getChildAt(i), b);
            if (b.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of a list's entries, bound as the list binds them. */
    private static List<String> entries(RecyclerView list) {
        // Raw adapter type, so createViewHolder and bindViewHolder take any holder. Every position
        // is bound into a fresh holder, so entries off screen are read too, unlike row().
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder b = new StringBuilder();
            collect(holder.itemView, b);
            texts.add(b.toString());
        }
        return texts;
    }

    /**
     * Appends each visible TextView's text and a '|', depth first, so a row reads like "08:00|Tram
     * 1|...". Only the view's own visibility is checked, not its parents'.
     */
    private static void collect(View view, StringBuilder b) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            b.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }

    private static boolean anyContains(List<String> entries, String text) {
        for (String entry : entries) {
            if (entry.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView tabList(StationTableFragment board, int tab) {
        // The index counts the pages currently added, in the manager's order. It matches the tab
        // only while every earlier page is present.
        Fragment page = board.getChildFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.list_station);
    }

    /** Taps the trigger, types into the location search it opens and picks the named stop there; back on the screen. */
    private static void pick(RunningApp running, BaseFragment screen, View trigger, String typed, String stop) throws Exception {
        trigger.performClick();
        // Waits for any other screen with a view; the picker is whatever screen comes on top.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) != screen && running.app.getCurrentScreen(true).getView() != null);
        BaseFragment picker = running.app.getCurrentScreen(true);
        // Looked up on the activity, not on the picker's view.
        EditText input = running.app.findViewById(R.id.input_location_name);
        input.setText(typed);
        RecyclerView suggestions = picker.getView().findViewById(R.id.list_location_results);
        View[] found = new View[1];
        // Suggestions arrive later. Each poll lays the list out again so newly bound rows become
        // children that row() can see.
        StandInTimetable.await(() -> {
            layOut(suggestions);
            found[0] = row(suggestions, stop);
            return found[0] != null;
        });
        found[0].performClick();
        // Waits until the original screen instance is back, has its view and is resumed.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == screen && screen.getView() != null && screen.isResumed());
    }

    /** The departure stack's screen with Central Station picked as its stop. */
    private static StationTableRequestFragment centralStation(RunningApp running) throws Exception {
        StationTableRequestFragment screen = (StationTableRequestFragment) running.open("departure");
        StandInTimetable.await(() -> screen.getView() != null);
        pick(running, screen, screen.getView().findViewById(R.id.input_station), "Central", "Central Station");
        assertEquals("Central Station", ((TextView) screen.getView().findViewById(R.id.input_station)).getText().toString());
        return screen;
    }

    /** Searches the board at 08:00 and waits until its departures tab lists an entry with the text. */
    private static StationTableFragment search(RunningApp running, StationTableRequestFragment screen, String listed) throws Exception {
        // A fixed time keeps the StandInTimetable answer the same on every run, so the asserted
        // times hold.
        screen.searchTask.setTime(StandInTimetable.morning());
        screen.getView().findViewById(R.id.button_search_default).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof StationTableFragment
                && running.app.getCurrentScreen(true).getView() != null);
        StationTableFragment board = (StationTableFragment) running.app.getCurrentScreen(true);
        // The first page and its adapter come up after the board. Polling for the expected text
        // waits until the departures have loaded.
        StandInTimetable.await(() -> board.getChildFragmentManager().getFragments().size() >= 1
                && tabList(board, 0).getAdapter() != null && anyContains(entries(tabList(board, 0)), listed));
        return board;
    }

    @Test
    public void departuresOfAPickedStop() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableFragment board = search(running, centralStation(running), "East Park");
        List<String> departures = entries(tabList(board, 0));
        // Tram 1 leaves Central Station at 08:00 for East Park; the trams ending at Central Station never depart there
        assertTrue(departures.toString(), departures.get(1).startsWith("08:00|Tram 1|") && departures.get(1).contains("East Park"));
        assertFalse(anyContains(departures, "Central Station"));
        // laid out on the screen, the board's date row leaves the list room for that departure
        layOut(board.getView());
        View tram = row(tabList(board, 0), "East Park");
        // A null row also fails here; the tram row must be laid out and end within the list's
        // height.
        assertTrue(tram != null && tram.getBottom() <= tabList(board, 0).getHeight());
    }

    @Test
    public void groupedBoardShowsTheDepartureTimes() throws Exception {
        RunningApp running = RunningApp.start();
        // the board's departures grouped by line, as the board's setting stores it
        running.app.getSharedPreferences("stboardmodus", Context.MODE_PRIVATE).edit().putBoolean("groupMode", true).commit();
        StationTableFragment board = search(running, centralStation(running), "East Park");
        layOut(board.getView());
        // Lets pending work run after the layout pass, before the row is read.
        running.idle();
        // RE 5 leaves Central Station for East Park at 08:30
        StringBuilder shown = new StringBuilder();
        // If no laid-out row names RE 5, row() gives null, collect appends nothing and the assert
        // fails with an empty message.
        collect(row(tabList(board, 0), "RE 5"), shown);
        assertTrue(shown.toString(), shown.toString().contains("08:30"));
    }

    @Test
    public void arrivalsTabListsTheStopsArrivals() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableFragment board = search(running, centralStation(running), "East Park");
        TabWidget tabs = board.getView().findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(1).performClick();
        // The size check guards get(1) in tabList; the arrivals page is added only after its tab
        // is clicked.
        StandInTimetable.await(() -> board.getChildFragmentManager().getFragments().size() >= 2
                && tabList(board, 1).getAdapter() != null && anyContains(entries(tabList(board, 1)), "Tram"));
        List<String> arrivals = entries(tabList(board, 1));
        // Tram 2 from North Gate arrives at 08:05, Tram 2 from West End at 08:06, Tram 1 from East Park at 08:07
        assertTrue(arrivals.toString(), arrivals.get(1).startsWith("08:05|Tram 2|") && arrivals.get(1).contains("North Gate")
                && arrivals.get(2).contains("West End") && arrivals.get(3).startsWith("08:07|Tram 1|") && arrivals.get(3).contains("East Park"));
        // the Info page next to it puts its map preview in place a second later
        StandInTimetable.await(() -> info(board) != null && info(board).getChildFragmentManager().findFragmentById(R.id.fragment_map) != null);
    }

    /** Picks the screen's menu entry with the given title, as a tap on the action bar does. */
    private static void menu(RunningApp running, BaseFragment screen, int title) {
        Menu menu = new RoboMenu(running.app);
        screen.prepareMenu(running.app, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (running.app.getString(title).contentEquals(menu.getItem(i).getTitle())) {
                // The entry must report itself handled. The first matching title wins.
                assertTrue(running.app.onOptionsItemSelected(menu.getItem(i)));
                return;
            }
        }
        // Fails with the missing title instead of a later null error.
        throw new AssertionError("no menu entry " + running.app.getString(title));
    }

    @Test
    public void emptyStopIsRefused() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableRequestFragment screen = (StationTableRequestFragment) running.open("departure");
        StandInTimetable.await(() -> screen.getView() != null);
        // clears a stop an earlier search of this process left in the screen
        menu(running, screen, R.string.haf_action_clear_input);
        screen.getView().findViewById(R.id.button_search_default).performClick();
        // A refusal shows a toast and leaves the request screen on top.
        StandInTimetable.await(() -> running.app.getString(R.string.haf_search_status_INPUT_INCOMPLETE_STATION).equals(ShadowToast.getTextOfLatestToast()));
        assertSame(screen, running.app.getCurrentScreen(true));
    }

    @Test
    public void productFilterKeepsTheTrains() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableFragment board = search(running, centralStation(running), "East Park");
        ViewGroup bar = board.getView().findViewById(R.id.check_products_filter);
        // the bar offers the product groups of the board's lines: trains (RE 5) and trams
        StandInTimetable.await(() -> bar.getVisibility() == View.VISIBLE && bar.getChildCount() == 2);
        bar.getChildAt(0).performClick();
        // Waits for the trams to go first, then checks that RE 5 stayed, so an emptied list also
        // fails.
        StandInTimetable.await(() -> !anyContains(entries(tabList(board, 0)), "Tram"));
        assertTrue(entries(tabList(board, 0)).toString(), anyContains(entries(tabList(board, 0)), "RE 5"));
    }

    /** Picks the direction in the screen's options (its menu entry) and goes back to the screen. */
    private static void direction(RunningApp running, StationTableRequestFragment screen, String typed, String stop) throws Exception {
        menu(running, screen, R.string.haf_options);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof StationTableSearchFragment
                && running.app.getCurrentScreen(true).getView() != null);
        BaseFragment options = running.app.getCurrentScreen(true);
        // The direction field is on the options screen: pick returns there, and back returns to
        // the request screen.
        pick(running, options, options.getView().findViewById(R.id.input_direction), typed, stop);
        running.app.onBackPressed();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == screen && screen.isResumed());
    }

    @Test
    public void directionAtTheStopItselfIsRefused() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableRequestFragment screen = centralStation(running);
        // The direction is the picked stop itself, which the search must refuse with
        // INPUT_EQUIVALENT.
        direction(running, screen, "Central", "Central Station");
        screen.getView().findViewById(R.id.button_search_default).performClick();
        StandInTimetable.await(() -> running.app.getString(R.string.haf_search_status_INPUT_EQUIVALENT).equals(ShadowToast.getTextOfLatestToast()));
        assertSame(screen, running.app.getCurrentScreen(true));
    }

    @Test
    public void directionFilterKeepsTheTripsTowardsIt() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableRequestFragment screen = centralStation(running);
        direction(running, screen, "North", "North Gate");
        // search waits for a North Gate entry, so the filter must keep that departure.
        StationTableFragment board = search(running, screen, "North Gate");
        // only Tram 2 runs on from Central Station to North Gate; Tram 1, RE 5 (to East Park) and Tram 2 to West End are left out
        List<String> departures = entries(tabList(board, 0));
        assertFalse(departures.toString(), anyContains(departures, "East Park") || anyContains(departures, "West End"));
    }

    @Test
    public void infoTabShowsTheStop() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableFragment board = search(running, centralStation(running), "East Park");
        TabWidget tabs = board.getView().findViewById(android.R.id.tabs);
        // Tab 2 is Info. Its map fragment is added after its view, so the wait covers both.
        tabs.getChildTabViewAt(2).performClick();
        StandInTimetable.await(() -> info(board) != null && info(board).getView() != null
                && info(board).getChildFragmentManager().findFragmentById(R.id.fragment_map) != null);
        StringBuilder shown = new StringBuilder();
        collect(info(board).getView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("Tram 1"));
    }

    @Test
    public void departuresTabIsShownAgainAfterTheInfoTab() throws Exception {
        RunningApp running = RunningApp.start();
        StationTableFragment board = search(running, centralStation(running), "East Park");
        // Keeps the page instance, so the checks below require the same fragment to be added
        // again, not a new one.
        Fragment departures = board.getChildFragmentManager().getFragments().get(0);
        TabWidget tabs = board.getView().findViewById(android.R.id.tabs);
        // page by page to the Info tab, which lets the departures page two pages away go, and back
        layOut(board.getView());
        // Stepping through tab 1 mirrors a user paging; from Info the departures page is two away
        // and is released.
        tabs.getChildTabViewAt(1).performClick();
        tabs.getChildTabViewAt(2).performClick();
        StandInTimetable.await(() -> !departures.isAdded());
        tabs.getChildTabViewAt(1).performClick();
        tabs.getChildTabViewAt(0).performClick();
        StandInTimetable.await(() -> departures.isAdded() && departures.getView() != null);
        RecyclerView list = departures.getView().findViewById(R.id.list_station);
        StandInTimetable.await(() -> list.getAdapter() != null && anyContains(entries(list), "East Park"));
    }

    private static LocationInfoFragment info(StationTableFragment board) {
        // Found by type, not index, because released pages shift the indexes.
        for (Fragment tab : board.getChildFragmentManager().getFragments()) {
            if (tab instanceof LocationInfoFragment) {
                return (LocationInfoFragment) tab;
            }
        }
        return null;
    }
}
