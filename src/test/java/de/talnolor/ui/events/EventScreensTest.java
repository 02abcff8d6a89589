package de.talnolor.ui.events;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import de.talnolor.RunningApp;
import de.talnolor.common.R;
import de.talnolor.ui.dialog.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "events" stack lists the day's events of the timetable stand-in; a tapped one opens in its details. */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

    @Test
    public void eventsOfTheDayAreListedAndOneOpens() throws Exception {
        RunningApp running = RunningApp.start();
        EventOverviewFragment overview = Screens.open(running, "events");
        ViewGroup list = overview.getView().findViewById(R.id.list_events);
        // in time order: the derby at East Park (15:00), the organ night at the Cathedral (19:30)
        Screens.await(() -> list.getChildCount() == 2 && list.getChildAt(0) instanceof EventView);
        assertEquals("City derby", ((EventView) list.getChildAt(0)).getEvent().getId());
        // The second row's text is awaited separately, as it may be filled in after the row
        // appears.
        Screens.await(() -> Screens.shows(list.getChildAt(1), "Organ night") && Screens.shows(list.getChildAt(1), "19:30, Cathedral"));

        list.getChildAt(1).performClick();
        EventDetailsScreen details = Screens.shown(running, EventDetailsScreen.class);
        // The details hold the event of the tapped second row.
        assertEquals("Concert", details.event.getName());
        assertEquals("Cathedral", details.event.getLocation().getLabel());
    }

    @Test
    public void untickedCategoryGroupHidesItsEvents() throws Exception {
        RunningApp running = RunningApp.start();
        EventOverviewFragment overview = Screens.open(running, "events");
        ViewGroup list = overview.getView().findViewById(R.id.list_events);
        Screens.await(() -> list.getChildCount() == 2 && list.getChildAt(0) instanceof EventView);

        // the filter button opens the bar of category groups; unticking "Sport" hides the football derby
        overview.getView().findViewById(R.id.button_event_filter).performClick();
        ViewGroup bar = overview.getView().findViewById(R.id.view_event_filter);
        Screens.find(bar, "Sport").performClick();
        // Only the music event is left.
        Screens.await(() -> list.getChildCount() == 1 && Screens.shows(list, "Organ night"));

        // with "Music" unticked as well nothing is left, and the list says why
        Screens.find(bar, "Music").performClick();
        // An empty result shows the no-match text, not a blank list.
        Screens.await(() -> !Screens.shows(list, "Organ night") && Screens.shows(list, "No events match the filter"));
    }
}
