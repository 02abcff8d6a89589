/*
 * Drives the whole feedback path through shared helpers. TripPlannerJobTest runs a search and
 * returns the overview, and the first connection row opens the details. The feedback screen's
 * category button shows a list dialog, taken from ShadowDialog, and the pick is confirmed with the
 * positive answer. The finish action is found by title in a RoboMenu that the app fills itself.
 * The test then waits for the details screen to be current again and looks the screen's model up
 * in FeedbackRepository.
 */
package de.talnolor.ui.feedback;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.RunningApp;
import de.talnolor.android.R;
import de.talnolor.ui.dialog.Screens;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.TripPlannerJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * Feedback on a section of a connection found on the "connection" stack: the section's feedback
 * button opens FeedbackConnectionScreen, a category is chosen, and the finish action keeps the
 * report and goes back to the details.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest {

    @Test
    public void reportWithCategoryIsKeptForTheSection() throws Exception {
        RunningApp running = RunningApp.start();
        TripPlannerJobTest.search(running, "West End", "East Park");
        ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
        ((ViewGroup) overview.getView().findViewById(R.id.list_connection)).getChildAt(0).performClick();
        ConnectionDetailFragment details = Screens.shown(running, ConnectionDetailFragment.class);
        // The feedback button is not there when the details first show, so the test waits for it
        // before tapping.
        Screens.await(() -> details.getView().findViewById(R.id.haf_feedback_button) != null);
        details.getView().findViewById(R.id.haf_feedback_button).performClick();

        FeedbackConnectionScreen feedback = Screens.shown(running, FeedbackConnectionScreen.class);
        View category = feedback.getView().findViewById(R.id.haf_feedback_category_button);
        category.performClick();
        // Idling lets the category dialog appear so that getLatestDialog returns it.
        running.idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 2 is "Crowding", which is checked on the category button right after the confirm.
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        Screens.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.shows(category, "Crowding"));

        // the screen's finish action, as the app's options menu offers it
        RoboMenu menu = new RoboMenu(running.app);
        // The app fills the menu for its current screen; titles are CharSequences, so they are
        // matched with contentEquals against the finish string.
        running.app.onPrepareOptionsMenu(menu);
        String finish = running.app.getString(R.string.haf_feedback_screen_conn_button_finish);
        for (int i = 0; i < menu.size(); i++) {
            if (finish.contentEquals(menu.getItem(i).getTitle())) {
                running.app.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // The identity check proves the app went back to the same details instance rather than a
        // new one.
        Screens.await(() -> running.app.getCurrentScreen(true) == details);
        // The repository is keyed by the model's key; the report is kept only if the screen's own
        // model is in that entry list.
        assertTrue(FeedbackRepository.getInstance().getEntries(feedback.delayModel.getKey()).contains(feedback.delayModel));
    }
}
