package de.talnolor.ui.planner.request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.base.BaseFragment;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.ui.dialog.FavoritesScreenTest;
import de.talnolor.ui.history.fragment.HistoryFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "saved_connections" stack's quick input: a trip saved from its details is listed, removed
 * through its menu and put back by the snackbar's undo, and opened again in its details.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedTripsScreenTest {

    @Test
    public void savedTripListedRemovedWithUndoAndReopened() throws Exception {
        RunningApp running = RunningApp.start();
        TripPlannerJobTest.search(running, "West End", "East Park");
        ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
        FullConnection trip = overview.connections.getConnectionAt(0);
        overview.connectionListView.getChildAt(0).performClick();
        // quickActions is null until the details are built, so this waits for it before clicking.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionDetailFragment
                && ((ConnectionDetailFragment) running.app.getCurrentScreen(true)).quickActions != null);
        ((ConnectionDetailFragment) running.app.getCurrentScreen(true)).quickActions.findViewById(R.id.button_action_favorite).performClick();
        // The favourite button stores the trip in HistoryManager's recent connections.
        assertTrue(HistoryManager.hasRecent(trip));

        BaseFragment trips = running.open("saved_connections");
        StandInTimetable.await(() -> trips.getView() != null && row(trips) != null);
        FavoritesScreenTest.delete(running, row(trips));
        StandInTimetable.await(() -> row(trips) == null);
        // Removing the row takes the trip out of the history at once, not only out of the list.
        assertFalse(HistoryManager.hasRecent(trip));
        FavoritesScreenTest.undo(running);
        StandInTimetable.await(() -> row(trips) != null);

        // opened in its details, which load the stored trip again from the server
        FullConnection stored = HistoryManager.getRecentConnections().getEntry(trip).getValue();
        row(trips).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionDetailFragment
                && ((ConnectionDetailFragment) running.app.getCurrentScreen(true)).getData() != null
                && ((ConnectionDetailFragment) running.app.getCurrentScreen(true)).getData() != stored);
        // The reloaded trip must still be recognised as the saved one.
        assertTrue(HistoryManager.hasRecent(((ConnectionDetailFragment) running.app.getCurrentScreen(true)).getData()));
    }

    /** The row of the trip (to East Park) in one of the trips' lists (upcoming or past, as the clock stands), else null. */
    private static View row(BaseFragment trips) {
        // Searches every history tab that has a view and returns the first match. Null if no tab
        // shows the trip.
        for (Fragment tab : trips.getChildFragmentManager().getFragments()) {
            if (tab instanceof HistoryFragment && tab.getView() != null) {
                View row = FavoritesScreenTest.row(tab.getView().findViewById(R.id.history_recycler_view), "East Park");
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
