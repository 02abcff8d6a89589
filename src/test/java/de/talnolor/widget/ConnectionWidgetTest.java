/*
 * Runs a connection widget from setup to display and removal. A favourite connection is stored
 * through HistoryManager, a widget is created in the shadow AppWidgetManager, and it is configured
 * through StationTableWidgetTest.configure, where tapping the favourite's row finishes with
 * RESULT_OK and schedules a job. That job is then run by hand on a WidgetJobService wired to the
 * same widget manager, and the rendered widget views are read back as text. tearDown clears
 * ProcessState and stops the StubServer that useStandIns returned.
 */
package de.talnolor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.ViewGroup;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.ProcessState;
import de.talnolor.ui.dialog.FavoritesScreenTest;
import de.talnolor.ui.notification.push.PushCenterTest;
import de.talnolor.ui.history.view.HistoryItemView;
import de.talnolor.widget.services.WidgetJobService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * A connection widget: set up in the app's widget settings screen from a favourite connection
 * and filled by the update job (WidgetJobService) with connections the timetable stand-in finds.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionWidgetTest {

    /**
     * Assigned inside the test from ProcessState.useStandIns and stopped in tearDown.
     */
    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void widgetIsSetUpFromAFavouriteConnectionAndFilledByTheUpdateJob() throws Exception {
        RunningApp running = RunningApp.start();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        stubs = ProcessState.useStandIns(context, options);
        // The request carries the current time; the job later runs against a clock shifted to the
        // morning.
        ConnectionRequest trip = new ConnectionRequest(new Place("West End"), new Place("East Park"), new TalnolorDateTime());
        HistoryManager.addConnection(trip);
        // The connection is first added to the history and then marked as favourite, so the
        // settings screen lists it.
        HistoryManager.setFavoriteConnection(trip, true);
        AppWidgetManager home = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager widgets = shadowOf(home);
        int widgetId = widgets.createWidget(TalnolorWidgetProvider.class, de.talnolor.android.R.layout.haf_widget_connection);

        TalnolorApp app = StationTableWidgetTest.configure(home, widgetId);
        WidgetSettingsFragment settings = (WidgetSettingsFragment) app.getCurrentScreen(true);
        running.idle();
        // the favourite's row in the settings screen's connections tab
        StandInTimetable.await(() -> PushCenterTest.find(settings.getView(), HistoryItemView.class) != null);
        PushCenterTest.find(settings.getView(), HistoryItemView.class).performClick();
        // A result of RESULT_OK means the configuration accepted the tapped favourite.
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());

        List<JobInfo> jobs = context.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Exactly one pending job must exist, and its extras drive the manual run below.
        assertEquals(1, jobs.size());
        // the app's clock (set as a server's time sets it) at 08:00 tomorrow: the stand-in's lines run then, whatever the hour
        TalnolorDateTime.setGlobalOffset(StandInTimetable.morning());
        // The service is built outside the scheduler, and its context's widget service is swapped
        // for the test's manager, so its updates land where getViewFor reads them.
        WidgetJobService service = Robolectric.buildService(WidgetJobService.class).create().get();
        ((ShadowContextImpl) Shadow.extract(service.getBaseContext())).setSystemService(Context.APPWIDGET_SERVICE, home);
        // For a JobService, true from onStartJob means the work continues asynchronously, hence
        // the wait for rows below.
        assertTrue(service.onStartJob(StationTableWidgetTest.parameters(jobs.get(0).getExtras())));
        StandInTimetable.await(() -> ((ViewGroup) widgets.getViewFor(widgetId)
                .findViewById(de.talnolor.android.R.id.widget_member_layout)).getChildCount() > 0);
        String shown = StationTableWidgetTest.texts(widgets.getViewFor(widgetId));
        assertTrue(shown, shown.contains("West End\nEast Park"));
        // (?s) lets .* cross line breaks, so the pattern finds two HH:MM times on consecutive
        // lines anywhere in the text.
        assertTrue("no connection times: " + shown, shown.matches("(?s).*\\d\\d:\\d\\d\n\\d\\d:\\d\\d.*"));
        // the favourite's row removed through its menu, the removal confirmed
        FavoritesScreenTest.delete(running, PushCenterTest.find(settings.getView(), HistoryItemView.class));
        // After the confirmed removal, the favourites no longer hold an entry for the request.
        assertNull(HistoryManager.getConnectionFavorites().getEntry(trip));
    }
}
