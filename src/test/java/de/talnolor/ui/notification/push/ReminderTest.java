/*
 * Sets a reminder from a connection's details and then deletes it from the push center. A search
 * for tomorrow 08:00 opens the first connection's details; the push dialog's entry is picked by
 * its label, and ReminderScreen's board list by position. The saved alert is checked in
 * AlertManager and an alarm in Robolectric's AlarmManager shadow. The reminder is then opened
 * again from the push center's reminder group, deleted, and the test waits for AlertManager to be
 * empty. The two choose helpers share one path: the text version finds an entry's index and passes
 * it to the index version.
 */
package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.ProcessState;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.ui.notification.view.SubscriptionEntryView;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;
import de.talnolor.ui.planner.request.ConnectionOverviewPage;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.TabHostView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

/**
 * Reminders: set for tomorrow's connection from its details (push button, "set reminder") in
 * ReminderScreen with a board lead time, which arms an alarm; listed in the push center's reminder
 * group and deleted there in the reminder's own ReminderScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Set inside the test and stopped in tearDown.
     */
    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        // Process state is cleared first, then the server is stopped.
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void reminderIsSetFromTheDetailsListedInThePushCenterAndDeleted() throws Exception {
        RunningApp running = RunningApp.start();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        stubs = ProcessState.useStandIns(context, options);

        ConnectionRequestScreen search = (ConnectionRequestScreen) running.open("connection");
        // Day number plus one at 800 asks for tomorrow 08:00, so the connection is always still to
        // come.
        search.setParams(new ConnectionRequest(new Place("West End"), new Place("East Park"),
                new TalnolorDateTime(new TalnolorDateTime().getDayNumber() + 1, 800)));
        search.getView().findViewById(de.talnolor.common.R.id.button_search_default).performClick();
        // The overview screen and its view show up at different times, so the test waits for each.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionOverviewPage);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true).getView() != null);
        CustomListView connections = running.app.getCurrentScreen(true).getView().findViewById(de.talnolor.common.R.id.list_connection);
        // The list fills in later; clicking row 0 needs at least one row.
        StandInTimetable.await(() -> connections.getAdapter() != null && connections.getAdapter().getCount() > 0);
        connections.getChildAt(0).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionDetailFragment);
        ConnectionDetailFragment details = (ConnectionDetailFragment) running.app.getCurrentScreen(true);
        running.idle();

        // the push button offers the reminder; the board lead time is set to 10 minutes and saved
        details.getView().findViewById(de.talnolor.common.R.id.button_push).performClick();
        // Picked by its label from resources, so a change in the dialog's order does not matter.
        choose(details.getString(de.talnolor.common.R.string.haf_pushdialog_set_change_reminder));
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ReminderScreen
                && running.app.getCurrentScreen(true).getView() != null);
        View reminder = running.app.getCurrentScreen(true).getView();
        reminder.findViewById(de.talnolor.common.R.id.button_reminder_board).performClick();
        // Picks the third board lead time entry; the assertion below expects that entry to be 10
        // minutes.
        choose(2);
        reminder.findViewById(de.talnolor.common.R.id.button_reminder_save).performClick();
        // Saving goes back to the same details instance.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == details);
        // AlertManager's instance holds the saved reminders, so they can be counted here and
        // watched for deletion.
        AlertManager alerts = AlertManager.getInstance(context);
        assertEquals(1, alerts.getAllAlerts().size());
        assertEquals(10, alerts.getAllAlerts().get(0).getBoardMinutes());
        // At least one alarm in the AlarmManager shadow shows that saving armed one.
        assertTrue("no alarm armed", shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size() > 0);

        // the push center lists it; its edit button opens it, where it is deleted
        PushCenterFragment center = (PushCenterFragment) running.open("push");
        running.idle();
        SubscriptionsFragment subscriptions = (SubscriptionsFragment) PushCenterTest.find(center.getView(), TabHostView.class)
                .getTabDefinitions().get(0).getFragment();
        StandInTimetable.await(() -> subscriptions.subscriptionList.getReminderGroup().getSubscriptionCount() == 1);
        running.idle();
        View row = PushCenterTest.find(subscriptions.binding.pushGroupReminder, SubscriptionEntryView.class);
        // Index 3 is the row's edit button, as RegionPushTest.buttons documents.
        RegionPushTest.buttons(row).get(3).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ReminderScreen
                && running.app.getCurrentScreen(true).getView() != null);
        running.app.getCurrentScreen(true).getView().findViewById(de.talnolor.common.R.id.button_reminder_delete).performClick();
        // Deletion ends only when AlertManager holds no alerts.
        StandInTimetable.await(() -> alerts.getAllAlerts().isEmpty());
    }

    /**
     * Waits for a list dialog that is showing, then clicks the given position, passing it as both
     * position and id with no view.
     */
    private static void choose(int item) throws InterruptedException {
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    /** Chooses the entry of the list dialog shown that reads the text. */
    private static void choose(String text) throws InterruptedException {
        // Reads the list of the dialog now showing.
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        android.widget.ListAdapter entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Each entry is compared as String.valueOf(item), and the first match is chosen.
            if (text.equals(String.valueOf(entries.getItem(i)))) {
                choose(i);
                return;
            }
        }
        // If no entry has the text, the test fails and names the text it looked for.
        throw new AssertionError("no entry " + text);
    }
}
