/*
 * Follows a connection on the navigation screen. It searches tomorrow 08:00 from West End to East
 * Park and opens the first connection's details. It starts navigation once its button is visible
 * and agrees in the dialog that follows. It then binds to the NavigationManager to check that it
 * started on the chosen route. The cards in the ViewPager are counted against the connection's
 * parts, and the first card is read. ShellApp.restore runs after each test so the app's config is
 * reset.
 */
package de.talnolor.ui.planner.request;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.app.ShellApp;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.navigation.NavigationManagerProvider;
import de.talnolor.navigation.manager.NavigationManager;
import de.talnolor.navigation.map.NavigationMapScreen;
import de.talnolor.ui.dialog.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * Navigation in the background mode of the app's config: a connection of the overview is followed
 * from its details on the navigation screen, whose cards step through its sections.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobTest {

    @After
    public void restoreConfig() {
        // Sets the app's config back for the next test.
        ShellApp.restore();
    }

    @Test
    public void aConnectionOfTheOverviewIsFollowedStepByStep() throws Exception {
        RunningApp running = RunningApp.start();
        ConnectionRequestScreen screen = (ConnectionRequestScreen) running.open("connection");
        // tomorrow 08:00, so the connection is still to come whenever the test runs
        screen.setParams(new ConnectionRequest(new Place("West End"), new Place("East Park"),
                new TalnolorDateTime(new TalnolorDateTime().getDayNumber() + 1, 800)));
        // Starts the search from the request screen's search button.
        screen.searchButton.findViewById(de.talnolor.common.R.id.button_search_default).performClick();
        ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
        FullConnection chosen = overview.connections.getConnectionAt(0);
        // The first row is opened, the same connection kept as chosen.
        overview.connectionListView.getChildAt(0).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionDetailFragment
                && running.app.getCurrentScreen(true).getView() != null);
        ConnectionDetailFragment details = (ConnectionDetailFragment) running.app.getCurrentScreen(true);

        View navigate = details.quickActions.findViewById(de.talnolor.common.R.id.button_start_navigation);
        // The button may not be visible yet, so the test waits before clicking it.
        StandInTimetable.await(() -> navigate.getVisibility() == View.VISIBLE);
        navigate.performClick();
        // navigation sends its alerts through the push server: the user agrees first
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The positive answer agrees and lets navigation continue.
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof NavigationMapScreen
                && running.app.getCurrentScreen(true).getView() != null);
        NavigationMapScreen map = (NavigationMapScreen) running.app.getCurrentScreen(true);

        // A one-cell holder, since the bind callback gives the manager later and the lambda cannot
        // write to a local.
        NavigationManager[] manager = new NavigationManager[1];
        NavigationManagerProvider.bind(map, m -> manager[0] = m);
        // Waits until the manager is bound and has started.
        StandInTimetable.await(() -> manager[0] != null && manager[0].isStarted());
        // The route being navigated must be the connection picked in the overview.
        assertEquals(chosen, manager[0].getRoute());
        // a start card, then one card per section
        ViewPager cards = map.getView().findViewById(de.talnolor.common.R.id.navigation_swipe);
        // The card count must be more than the part count: with 3 sections, at least 4 cards, the
        // start card included.
        StandInTimetable.await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > chosen.getPartCount());
        // the first step: the start card counts down to the departure
        assertEquals(0, cards.getCurrentItem());
        // No progress yet at the first step.
        assertEquals(0, manager[0].getProgress());
        TextView head = cards.findViewById(de.talnolor.common.R.id.text_navigate_card_head);
        // The request is for the next day, so the start card reads Departure tomorrow.
        assertEquals("Departure tomorrow", String.valueOf(head.getText()));
        TextView from = cards.findViewById(de.talnolor.common.R.id.text_navigate_card_location);
        // The start card shows the search's origin.
        assertEquals("West End", String.valueOf(from.getText()));
    }
}
