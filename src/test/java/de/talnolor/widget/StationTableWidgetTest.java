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
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.android.TalnolorWidgetProvider;
import de.talnolor.app.ShellApp;
import de.talnolor.data.Place;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.main.TalnolorApp;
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
        Place station = new Place("Central Station");
        HistoryManager.addLocation(station);
        HistoryManager.setFavoriteLocation(station, true);
        // the home screen's widget service is one for the whole system: the app's screens see it too
        AppWidgetManager home = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager widgets = shadowOf(home);
        int widgetId = widgets.createWidget(TalnolorWidgetProvider.class, de.talnolor.android.R.layout.haf_widget_station_table);

        // the home screen starts the app's configure screen for the new widget
        TalnolorApp app = configure(home, widgetId);
        WidgetSettingsFragment settings = (WidgetSettingsFragment) app.getCurrentScreen(true);
        running.idle();
        StoredEntry<Place> favourite = HistoryManager.getFavoriteLocations().getAll().get(0);
        // The settings listener is called directly with the stored favourite, instead of clicking
        // its row.
        settings.new HistoryEntryListener().onItemClick(null, favourite);

        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
        // The widget's setup is stored under its id.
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
        // onStartJob returns true because the board is filled later, so the test awaits the member
        // views.
        assertTrue(service.onStartJob(parameters(jobs.get(0).getExtras())));
        StandInTimetable.await(() -> ((ViewGroup) widgets.getViewFor(widgetId)
                .findViewById(de.talnolor.android.R.id.widget_member_layout)).getChildCount() > 0);
        String shown = texts(widgets.getViewFor(widgetId));
        assertTrue(shown, shown.contains("Central Station"));
        // (?s) lets .* cross the newlines that texts() puts between views.
        assertTrue("no departure times: " + shown, shown.matches("(?s).*\\d\\d:\\d\\d.*"));
        // each entry names where its journey goes, as the app's board reads it
        assertTrue("no directions: " + shown, shown.contains(" East Park") && !shown.contains("null"));
    }

    /**
     * Starts the configure activity that the provider's widget info (its android.appwidget.provider
     * meta-data) names, for the widget, as a home screen does; returns it showing its settings.
     */
    static TalnolorApp configure(AppWidgetManager home, int widgetId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The configure activity is named by the provider's widget info, read from its receiver
        // meta-data.
        ActivityInfo provider = context.getPackageManager().getReceiverInfo(
                new ComponentName(context, TalnolorWidgetProvider.class), PackageManager.GET_META_DATA);
        XmlResourceParser info = provider.loadXmlMetaData(context.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // The loop skips to the root element, whose android:configure attribute names the activity
        // class.
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(context, info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup() drives the activity to resumed. The next line gives it the same widget manager
        // that holds the widget.
        TalnolorApp app = ShellApp.awaitScreen(Robolectric.buildActivity(Class.forName(configure.getComponent().getClassName())
                .asSubclass(TalnolorApp.class), configure).setup().get());
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.APPWIDGET_SERVICE, home);
        // The settings screen shows after the activity starts, so it is awaited before the caller
        // casts to it.
        StandInTimetable.await(() -> app.getCurrentScreen(true) instanceof WidgetSettingsFragment);
        return app;
    }

    /** JobParameters as the system hands them to the job, with the job's extras. */
    static JobParameters parameters(PersistableBundle extras) throws Exception {
        Constructor<?> constructor = null;
        // The constructor is not public. The loop keeps the last declared constructor that takes a
        // PersistableBundle.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            constructor = java.util.Arrays.asList(c.getParameterTypes()).contains(PersistableBundle.class) ? c : constructor;
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        // Only the bundle carries data. int arguments get 0, boolean gets false, and any other
        // type stays null.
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

    /**
     * Depth-first walk that appends each TextView's text followed by a newline, so neighbouring
     * views read as "a\nb".
     */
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
