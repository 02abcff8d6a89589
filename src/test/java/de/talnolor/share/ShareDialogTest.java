/*
 * Starts the app, enables DETAILS_EXPORT_COMMAND, and searches West End to East Park. It then
 * opens the first connection's details. The options menu is filled into a RoboMenu, and the item
 * titled haf_details_export is selected. The share dialog that appears gets its e-mail button
 * clicked. The send intent must carry the trip text, and the dialog must be closed afterwards.
 */
package de.talnolor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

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
 * Sharing a connection found on the "connection" stack: the details' export action opens the share
 * dialog (ShareDialog), whose e-mail button hands the trip's lines and times to a send intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void connectionIsSharedByMailFromTheDetails() throws Exception {
        RunningApp running = RunningApp.start();
        Screens.config(running.app, "DETAILS_EXPORT_COMMAND", "true");
        TripPlannerJobTest.search(running, "West End", "East Park");
        ConnectionOverviewPage overview = TripPlannerJobTest.overview(running);
        ((ViewGroup) overview.getView().findViewById(R.id.list_connection)).getChildAt(0).performClick();
        Screens.shown(running, ConnectionDetailFragment.class);

        RoboMenu menu = new RoboMenu(running.app);
        // The menu is filled by the activity's prepare callback, and the export item is then found
        // by its title instead of an id.
        running.app.onPrepareOptionsMenu(menu);
        String export = running.app.getString(R.string.haf_details_export);
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals is needed because getTitle returns a CharSequence. Every matching item
            // is selected; if none matches, no dialog opens and the assertion below fails.
            if (export.contentEquals(menu.getItem(i).getTitle())) {
                running.app.onOptionsItemSelected(menu.getItem(i));
            }
        }
        // Lets the work posted by the menu action run so the dialog is actually shown.
        running.idle();
        // The share dialog is taken to be the last dialog shown after the export action.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(de.talnolor.common.R.id.button_email).performClick();

        // The send intent is read from Robolectric's record of started activities, not from a real
        // mail app.
        Intent mail = shadowOf(running.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Tram 2") && text.contains("Departure 08:02"));
        assertTrue(!share.isShowing());
    }
}
