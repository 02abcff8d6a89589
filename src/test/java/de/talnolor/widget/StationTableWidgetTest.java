package de.talnolor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.data.Location2;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.notification.ProcessState;
import de.talnolor.storage.Storage;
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

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * A station board widget: placed on the home screen, set up in the app's widget settings screen
 * (opened by the configure intent) from a station board searched before, and filled by the
 * update job (WidgetJobService) with departures from the timetable stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StationTableWidgetTest {

    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void widgetIsSetUpAndFilledByTheUpdateJob() throws Exception {
        RunningApp running = RunningApp.start();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        stubs = ProcessState.useStandIns(context, options);
        Location2 station = new Location2("Central Station");
        HistoryManager.addLocation(station);
        HistoryManager.setFavoriteLocation(station, true);
        // the home screen's widget service is one for the whole system: the app's screens see it too
        AppWidgetManager home = AppWidgetManager.getInstance(context);
        ((ShadowContextImpl) Shadow.extract(running.app.getBaseContext())).setSystemService(Context.APPWIDGET_SERVICE, home);
        ShadowAppWidgetManager widgets = shadowOf(home);
        int widgetId = widgets.createWidget(TalnolorWidgetProvider.class, de.talnolor.android.R.layout.haf_widget_station_table);

        // the home screen starts the app's configure screen for the new widget
        Intent configure = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE")
                .setClassName(context, "de.talnolor.main.TalnolorApp")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        running.app.onNewIntent(configure);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof WidgetSettingsFragment);
        WidgetSettingsFragment settings = (WidgetSettingsFragment) running.app.getCurrentScreen(true);
        running.idle();
        StoredEntry<Location2> favourite = HistoryManager.getFavoriteLocations().getAll().get(0);
        settings.new HistoryEntryListener().onItemClick(null, favourite);

        assertEquals(Activity.RESULT_OK, shadowOf(running.app).getResultCode());
        assertNotNull(Storage.open("widgetdata").getString(String.valueOf(widgetId)));
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(WidgetJobService.class.getName(), jobs.get(0).getService().getClassName());

        // the system runs the scheduled job
        // the app's clock (set as a server's time sets it) at 08:00 tomorrow: the stand-in's lines run then, whatever the hour
        TalnolorDateTime.setGlobalOffset(StandInTimetable.morning());
        WidgetJobService service = Robolectric.buildService(WidgetJobService.class).create().get();
        ((ShadowContextImpl) Shadow.extract(service.getBaseContext())).setSystemService(Context.APPWIDGET_SERVICE, home);
        assertTrue(service.onStartJob(parameters(jobs.get(0).getExtras())));
        StandInTimetable.await(() -> ((ViewGroup) widgets.getViewFor(widgetId)
                .findViewById(de.talnolor.android.R.id.widget_member_layout)).getChildCount() > 0);
        String shown = texts(widgets.getViewFor(widgetId));
        assertTrue(shown, shown.contains("Central Station"));
        assertTrue("no departure times: " + shown, shown.matches("(?s).*\\d\\d:\\d\\d.*"));
    }

    /** JobParameters as the system hands them to the job, with the job's extras. */
    static JobParameters parameters(PersistableBundle extras) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            constructor = java.util.Arrays.asList(c.getParameterTypes()).contains(PersistableBundle.class) ? c : constructor;
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == PersistableBundle.class) {
                args[i] = extras;
            } else if (types[i] == int.class) {
                args[i] = 0;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            }
        }
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }

    static String texts(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            all.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
