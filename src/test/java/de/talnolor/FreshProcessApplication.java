package de.talnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.lang.reflect.Field;

import de.talnolor.app.TalnolorApplication;

/**
 * The app's own application class, for the tests (robolectric.properties): Robolectric makes a new
 * application for each test but runs all tests in one JVM, where the app's process-wide state would
 * outlive the test that made it (Storage and the config keep the first context they are given).
 * This drops that state before the application starts, as a new process starts without it, and
 * gives the app a new scratch canvas, as a new process makes one.
 */
public class FreshProcessApplication extends TalnolorApplication {

    /**
     * The class name and static field of each piece of state, set to null before each start. A
     * renamed class or field makes every test fail at start-up.
     */
    private static final String[][] PROCESS_STATE = {
            {"de.talnolor.storage.Storage", "context"},
            {"de.talnolor.app.ConfigOptions", "instance"},
            {"de.talnolor.app.MainConfig", "instance"},
            {"de.talnolor.app.AppConfig", "instance"},
            {"de.talnolor.main.ConfigUrls", "instance"},
            {"de.talnolor.notification.registration.PushRegistrationHandler", "instance"},
            {"de.talnolor.notification.manager.AlertManager", "instance"},
            {"de.talnolor.notification.storage.ConnectionAlertStorage", "instance"},
            {"de.talnolor.notification.manager.StopAlertScheduler", "alarmManager"},
            {"de.talnolor.data.rss.database.RssDatabaseHelper", "instance"},
            {"de.talnolor.widget.WidgetUpdaterFactory", "instance"},
            {"de.talnolor.profiles.RequestProfiles", "instance"},
            {"de.talnolor.app.AppConfig", "streamSource"},
            {"de.talnolor.data.history.ActiveConnectionStore", "instance"},
            {"de.talnolor.data.history.ConnectionHistory", "instance"},
            {"de.talnolor.data.history.FavoriteStorage", "instance"},
            {"de.talnolor.data.history.HistoryManager", "recentConnections"},
            {"de.talnolor.data.history.HistoryProvider", "connectionHistory"},
            {"de.talnolor.data.history.HistoryProvider", "relationHistory"},
            {"de.talnolor.data.history.LocationHistory", "instance"},
            {"de.talnolor.data.history.RelationHistoryStore", "instance"},
            {"de.talnolor.data.history.RequestHistoryStore", "instance"},
            {"de.talnolor.data.history.RequestParamsHistory", "instance"},
            {"de.talnolor.data.history.ConnectionHistoryStore", "instance"},
            {"de.talnolor.data.AppDatabase", "instance"},
            {"de.talnolor.data.takemethere.TakeMeThereStore", "instance"},
            {"de.talnolor.ticketing.dialog.DialogLoader", "cachedVersionId"},
    };

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Runs before super.attachBaseContext, so the application's own start-up never sees
            // state from an earlier test.
            for (String[] state : PROCESS_STATE) {
                Field field = Class.forName(state[0]).getDeclaredField(state[1]);
                field.setAccessible(true);
                // Each entry must be a static field of a reference type. A primitive field would
                // make set throw.
                field.set(null, null);
            }
            // the app's clock without the offset a server's time set
            Field offset = de.talnolor.data.TalnolorDateTime.class.getDeclaredField("globalOffset");
            offset.setAccessible(true);
            // A new process starts with a zero offset.
            offset.setLong(null, 0L);
            // the cloud configuration, as a new process makes it
            Field cloud = de.talnolor.cloud.CloudConfig.class.getDeclaredField("instance");
            cloud.setAccessible(true);
            cloud.set(null, new de.talnolor.cloud.CloudConfig());
            // the scratch canvas is kept by a final field; Robolectric forgets its native canvas after each test
            Field canvas = Class.forName("de.talnolor.utils.DrawableUtils").getDeclaredField("scratchCanvas");
            // Field.set refuses a static final field even after setAccessible, so the new canvas
            // is written through the field's static base and offset.
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
            unsafe.putObject(unsafe.staticFieldBase(canvas), unsafe.staticFieldOffset(canvas),
                    new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        } catch (ReflectiveOperationException e) {
            // Any class or field that is not found ends the application start, and with it the
            // test.
            throw new IllegalStateException(e);
        }
        // Called last, so the application starts on the reset state.
        super.attachBaseContext(base);
    }
}
