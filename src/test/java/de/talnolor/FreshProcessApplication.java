package de.talnolor;

import android.content.Context;

import java.lang.reflect.Field;

import de.talnolor.app.TalnolorApplication;

/**
 * The app's own application class, for the tests (robolectric.properties): Robolectric makes a new
 * application for each test but runs all tests in one JVM, where the app's process-wide state would
 * outlive the test that made it (Storage and the config keep the first context they are given).
 * This drops that state before the application starts, as a new process starts without it.
 */
public class FreshProcessApplication extends TalnolorApplication {

    private static final String[][] PROCESS_STATE = {
            {"de.talnolor.storage.Storage", "context"},
            {"de.talnolor.app.ConfigOptions", "instance"},
            {"de.talnolor.app.MainConfig", "instance2"},
            {"de.talnolor.app.AppConfig", "instance3"},
            {"de.talnolor.main.ConfigUrls", "instance"},
            {"de.talnolor.notification.registration.PushRegistrationHandler", "instance"},
            {"de.talnolor.notification.manager.AlertManager", "instance"},
            {"de.talnolor.notification.storage.ConnectionAlertStorage", "instance"},
            {"de.talnolor.notification.manager.StopAlertScheduler", "alarmManager"},
            {"de.talnolor.data.rss.database.RssDatabaseHelper", "instance"},
            {"de.talnolor.widget.WidgetUpdaterFactory", "instance"},
            {"de.talnolor.app.AppConfig", "streamSource"},
            {"de.talnolor.profiles.RequestProfiles", "instance"},
    };

    @Override
    protected void attachBaseContext(Context base) {
        try {
            for (String[] state : PROCESS_STATE) {
                Field field = Class.forName(state[0]).getDeclaredField(state[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
