package de.talnolor.ui.groupplanner;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.RunningApp;
import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.ui.dialog.Screens;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.TripPlannerJobTest;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The group planner: with expandable connection groups, a search on the "connection" stack shows
 * each configured group (here a flavour's one group, shown at once) with its own connections, and
 * a tapped one opens in the details. The groups are searched by the overview's own search button
 * (showConnection); the request screen's search (searchConnection) does not group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPlannerTest {

    /**
     * One request, "all", sent at once, and one group of that request that is shown without a tap.
     */
    private static final String GROUPS = "{\"requests\": [{\"id\": \"all\", \"autosend\": true}], \"groups\": [{\"id\": \"all\","
            + " \"name\": \"All connections\", \"requestIds\": [\"all\"], \"autoShow\": true}]}";

    @Test
    public void groupListsItsConnectionsAndOpensOne() throws Exception {
        RunningApp running = RunningApp.start();
        Screens.config(running.app, "CONNECTION_GROUP_MODE", "EXPANDABLE_GROUPS");
        // The config's stream source is static, so it is set on null. The config then reads these
        // groups before the search below.
        Field source = AppConfig.class.getDeclaredField("streamSource");
        source.setAccessible(true);
        source.set(null, (AppConfig.ConfigStreamSource) () -> new ByteArrayInputStream(GROUPS.getBytes(StandardCharsets.UTF_8)));
        TripPlannerJobTest.search(running, "West End", "East Park");

        ConnectionOverviewPage overview = Screens.shown(running, ConnectionOverviewPage.class);
        ViewGroup list = overview.getView().findViewById(R.id.list_connection);
        // the request screen's search shows no groups; the overview's own search button searches them
        overview.getView().findViewById(R.id.button_now).performClick();
        // the group's first connection: the stand-in's T2 at 08:02
        Screens.await(() -> list.getChildCount() == 1 && Screens.shows(list, "All connections") && Screens.shows(list, "08:02"));
        View row = Screens.find(list, "08:02");
        // The time text has no click listener itself. The row is its nearest ancestor that has
        // one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        ConnectionDetailFragment details = Screens.shown(running, ConnectionDetailFragment.class);
        // The opened connection starts where the search did.
        assertEquals("West End", details.getData().getFirstPart().getOrigin().getLabel());
    }
}
