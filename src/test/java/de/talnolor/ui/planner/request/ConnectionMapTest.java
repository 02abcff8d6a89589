/*
 * Checks what the details' map button draws for a connection. openMapOfFirstConnection searches
 * West End to East Park, keeps the first connection, opens its details, taps the map button and
 * waits for a MapView. Both tests then poll the map's overlays with StandInTimetable.await. One
 * compares the count of PolylineOverlay items with the connection's parts and looks for each
 * part's end labels among the NativeMarker texts. The other checks that the visible markers are
 * exactly the parts' ends.
 */
package de.talnolor.ui.planner.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.data.FullConnection;
import de.talnolor.maps.MapScreenTest;
import de.talnolor.maps.overlay.NativeMarker;
import de.talnolor.maps.overlay.PolylineOverlay;
import de.talnolor.maps.view.MapView;

/**
 * A connection on the map: the map button of the connection details draws the chosen connection's
 * sections on the app's own tile map.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionMapTest {

    /** Searches West End to East Park and taps the map button of the first connection's details. */
    private static FullConnection openMapOfFirstConnection(RunningApp running) throws Exception {
        // Searches from the West End and East Park stops to the overview.
        TripPlannerJobTest.search(running, "West End", "East Park");
        ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
        // Read before the click so the test can compare it with what is drawn.
        FullConnection chosen = overview.connections.getConnectionAt(0);
        overview.connectionListView.getChildAt(0).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionDetailFragment);
        ConnectionDetailFragment details = (ConnectionDetailFragment) running.app.getCurrentScreen(true);
        running.idle();

        details.quickActions.findViewById(de.talnolor.common.R.id.button_map).performClick();
        // The map is drawn later, so the test waits until a MapView is inside the details view.
        StandInTimetable.await(() -> MapScreenTest.findView(details.getView(), MapView.class) != null);
        return chosen;
    }

    @Test
    public void theMapButtonOfTheDetailsDrawsTheConnectionsSections() throws Exception {
        RunningApp running = RunningApp.start();
        FullConnection chosen = openMapOfFirstConnection(running);
        MapView map = MapScreenTest.findView(running.app.getCurrentScreen(true).getView(), MapView.class);
        // one line per section, and the section's stops marked
        List<String> stops = new ArrayList<>();
        // A one-cell array lets the lambda change the count, because a local captured by a lambda
        // must be effectively final.
        int[] lines = {0};
        // Each try starts again from empty, so overlays from a half-drawn map are not counted
        // twice.
        StandInTimetable.await(() -> {
            stops.clear();
            lines[0] = 0;
            for (Object item : map.getOverlayManager()) {
                if (item instanceof PolylineOverlay) {
                    lines[0]++;
                } else if (item instanceof NativeMarker) {
                    stops.add(((NativeMarker) item).getText());
                }
            }
            // Polling ends once any line is drawn; the markers come from that same pass.
            return lines[0] > 0;
        });
        // One line per part: a connection of 2 parts must give exactly 2 PolylineOverlay items.
        assertEquals(chosen.getPartCount(), lines[0]);
        for (int i = 0; i < chosen.getPartCount(); i++) {
            assertTrue(stops.toString(), stops.contains(chosen.getPartAt(i).getFrom().getOrigin().getLabel()));
            assertTrue(stops.toString(), stops.contains(chosen.getPartAt(i).getTo().getOrigin().getLabel()));
        }
    }

    @Test
    public void theConnectionMapShowsNoMarkersForTheStopsInBetween() throws Exception {
        RunningApp running = RunningApp.start();
        FullConnection chosen = openMapOfFirstConnection(running);
        MapView map = MapScreenTest.findView(running.app.getCurrentScreen(true).getView(), MapView.class);
        List<String> ends = new ArrayList<>();
        for (int i = 0; i < chosen.getPartCount(); i++) {
            // Collects the first and last stop of every part.
            ends.add(chosen.getPartAt(i).getFrom().getOrigin().getLabel());
            ends.add(chosen.getPartAt(i).getTo().getOrigin().getLabel());
        }
        // the stops a section passes are marked but hidden; only the sections' ends are shown
        List<String> shown = new ArrayList<>();
        // Waits until every end is shown as a visible marker.
        StandInTimetable.await(() -> {
            shown.clear();
            for (Object item : map.getOverlayManager()) {
                if (item instanceof NativeMarker && ((NativeMarker) item).isVisible()) {
                    shown.add(((NativeMarker) item).getText());
                }
            }
            return shown.containsAll(ends);
        });
        // With the wait above, this makes the shown labels and the ends the same set, so no stop
        // in between is visible.
        assertTrue(shown.toString(), ends.containsAll(shown));
    }
}
