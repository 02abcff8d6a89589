/*
 * Tests connection reminders against StubServer. Each test searches connections for the day after
 * today, builds reminders with ReminderSettings, hands them to the AlertManager singleton and
 * inspects the resulting alarms through ShadowAlarmManager. The first test fires the next alarm's
 * saved intent into ConnectionAlertNotificationReceiver by hand and checks the posted
 * notification's text. It then cancels every alarm and has BootReceiver arm the same number again.
 * The second test checks that cancelling one trip's alerts leaves only the other trip's checkout
 * alarm. setUp and tearDown both clear ProcessState, so alerts from other tests do not carry over.
 */
package de.talnolor.notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import de.talnolor.StandInTimetable;
import de.talnolor.app.NetworkException;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.notification.ProcessState;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.storage.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * Connection reminders: a reminder set for tomorrow's connection from the timetable stand-in
 * arms an alarm; the alarm's broadcast reaches ConnectionAlertNotificationReceiver, which shows
 * the alert; after a reboot BootReceiver arms the alarms again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionAlertsTest {

    private StubServer stubs;
    private Context context;
    /**
     * This is the shadow of the app's AlarmManager, taken once in setUp. The tests schedule and
     * cancel through the real AlarmManager and read the outcome here.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        // alerts made by earlier tests' screens hold those tests' contexts
        ProcessState.forget();
        Map<String, String> options = new HashMap<>();
        // An empty options map starts the servers with their default options.
        stubs = ProcessState.useStandIns(context, options);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() throws Exception {
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void reminderAlarmShowsAlertAndIsArmedAgainAfterBoot() throws Exception {
        // The day number is today's plus one, with 800 passed as the time, so the search asks for
        // a connection on the following day.
        ConnectionRequest request = new ConnectionRequest(new Place("West End"), new Place("East Park"),
                new TalnolorDateTime(new TalnolorDateTime().getDayNumber() + 1, 800));
        FullConnection connection = search(request);
        AlertManager.getInstance(context).scheduleAlert(
                ReminderSettings.createConnectionReminder(context, connection, request), true, false, false);

        // The test checks for more than zero alarms rather than an exact count, because one
        // reminder can arm several alarms; the next one due is the alarm fired below.
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
        assertTrue("no alarm for the reminder", armed.size() > 0);
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ConnectionAlertNotificationReceiver.class.getName(), fired.getComponent().getClassName());

        // The receiver is called directly with the saved intent instead of waiting for the alarm,
        // so the notification exists before the checks run.
        new ConnectionAlertNotificationReceiver().onReceive(context, fired);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is read from the fired intent's ID extra, defaulting to 0, and the
        // TEXT extra must equal the notification's content text.
        Notification shown = shadowOf(nm).getNotification(fired.getIntExtra("de.talnolor.android.notification.extra.ID", 0));
        assertNotNull("no alert shown", shown);
        assertEquals(fired.getStringExtra("de.talnolor.android.notification.extra.TEXT"),
                String.valueOf(shadowOf(shown).getContentText()));

        // a reboot loses all alarms; the boot broadcast arms the remaining ones again
        int remaining = alarms.getScheduledAlarms().size();
        // This count, taken before cancelling, is the number BootReceiver has to restore.
        assertTrue(remaining > 0);
        // Each alarm is cancelled through the real AlarmManager with its own PendingIntent, which
        // empties the shadow's list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        assertEquals(0, alarms.getScheduledAlarms().size());
        // BootReceiver gets only the boot-completed intent while AlarmManager holds nothing, so it
        // has to rebuild the alarms from state kept outside AlarmManager.
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(remaining, alarms.getScheduledAlarms().size());
    }

    @Test
    public void checkoutRemindersOfTwoTripsAreArmedAndCancelledEachOnItsOwn() throws Exception {
        ConnectionRequest request = new ConnectionRequest(new Place("West End"), new Place("East Park"),
                new TalnolorDateTime(new TalnolorDateTime().getDayNumber() + 1, 800));
        ConnectionList found = connections(request);
        // At least two connections are needed so that the two reminders belong to different trips.
        assertTrue(found.getConnectionCount() > 1);
        FullConnection first = found.getConnectionAt(0);
        FullConnection second = found.getConnectionAt(1);
        AlertManager alerts = AlertManager.getInstance(context);
        alerts.scheduleAlert(ReminderSettings.createConnectionReminder(context, first, request), true, false, false);
        alerts.scheduleAlert(ReminderSettings.createConnectionReminder(context, second, request), true, false, false);
        // The two reminders yield two checkout alarms in total, one per trip; stop alarms are
        // filtered out by checkoutAlarms.
        assertEquals(2, checkoutAlarms().size());

        alerts.cancelAlertsForTrip(first);
        List<Intent> left = checkoutAlarms();
        assertEquals(1, left.size());
        // The remaining alarm carries the second connection's checksum, so cancelAlertsForTrip
        // matches alarms by trip and does not drop every checkout alarm.
        assertEquals(second.getChecksum(), left.get(0).getStringExtra("de.talnolor.android.notification.extra.CONNECTION_CHECKSUM"));
    }

    /** The armed alarms of checkout reminders: those not for a stop. */
    private List<Intent> checkoutAlarms() {
        List<Intent> checkouts = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // The default of true makes an intent without the IS_FOR_STOP extra count as a stop
            // alarm, so only an explicit false marks a checkout alarm.
            if (!fired.getBooleanExtra("de.talnolor.android.notification.extra.IS_FOR_STOP", true)) {
                checkouts.add(fired);
            }
        }
        return checkouts;
    }

    /** The first connection the timetable stand-in finds, as the trip search screen gets it. */
    private FullConnection search(ConnectionRequest request) throws Exception {
        // Takes connection 0; connections has already failed the test if the search reported an
        // error.
        return connections(request).getConnectionAt(0);
    }

    /** The connections the timetable stand-in finds, as the trip search screen gets them. */
    private ConnectionList connections(ConnectionRequest request) throws Exception {
        AbstractConnectionRequest search = ConnectionRequestFactory.create(context, request);
        // One-slot arrays let the listener hand back either the list or the error. Only
        // onActionWithData and onError store anything, and the other callbacks ignore their input.
        ConnectionList[] found = new ConnectionList[1];
        RequestError[] failed = new RequestError[1];
        search.addListener(new ConnectionListener() {
            public void onSearchResult(FullConnection searchedCon, ConnectionList allCons) { }
            public void onAction(ConnectionAction action) { }
            public void onActionWithData(ConnectionAction action, ConnectionList allCons) { found[0] = allCons; }
            public void onActionDone(ConnectionAction action) { }
            public void onError(RequestError error) { failed[0] = error; }
            public void onNetworkError(NetworkException update) { }
            public void onData(byte[] data) { }
            public void onRequestFinished() { }
            public void onRequestCancelled() { }
        });
        // The result arrives through the listener, not as a return value, and the await keeps
        // polling until either slot is set.
        search.requestSearch();
        StandInTimetable.await(() -> found[0] != null || failed[0] != null);
        // If the search failed, the assertion message is the error's text; String.valueOf turns a
        // null error into the text "null".
        assertNotNull(String.valueOf(failed[0]), found[0]);
        return found[0];
    }
}
