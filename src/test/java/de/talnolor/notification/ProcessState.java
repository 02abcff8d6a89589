package de.talnolor.notification;

import android.content.Context;

import de.talnolor.MapConfigSource;
import de.talnolor.app.AppConfig;
import de.talnolor.app.ConfigOptions;
import de.talnolor.app.MainConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.storage.Storage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.StubServer;

/**
 * Process-wide state of the push, alert, news and widget code for tests that run in one JVM: the
 * app's config with a test's options over haf_config (as AppConfig.init makes it, for all three
 * of its accessors), and the singletons these jobs create, which keep the context of the test that
 * made them, and what they stored (Storage keeps the first test's context for the whole run). A
 * test sets its config with use() and calls forget() when done, as a new install would start
 * afresh.
 */
public final class ProcessState {

    /**
     * The three config singletons as they were before the first use() since the last forget(). It
     * is null when there is nothing to restore.
     */
    private static Object[] before;

    private ProcessState() {
    }

    /** Makes the app's config haf_config with these options over it. */
    public static void use(Context context, Map<String, String> options) throws Exception {
        // Only the first use() records them, so several use() calls in one test still restore the
        // config the test found.
        if (before == null) {
            before = new Object[]{get(ConfigOptions.class, "instance"), get(MainConfig.class, "instance"), get(AppConfig.class, "instance")};
        }
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        set(AppConfig.class, "instance", constructor.newInstance(context, new MapConfigSource(new HashtableConfig(context), options)));
        // a process picks its push registration strategy from its config once
        set(Class.forName("de.talnolor.notification.registration.PushRegistrationHandler"), "instance", null);
    }

    /**
     * Starts the stand-ins of stubs/ for this test alone and makes the app's config haf_config with
     * its HCI server pointed at them and these options over it.
     */
    public static StubServer useStandIns(Context context, Map<String, String> options) throws Exception {
        // The caller owns the server and must stop it. URL_HCI_SERVER is put into the caller's
        // map, so the map has to be mutable.
        StubServer stubs = StubServer.start(0);
        options.put("URL_HCI_SERVER", stubs.url("/hci"));
        use(context, options);
        return stubs;
    }

    /** Restores the config a test found and drops the singletons it made. */
    public static void forget() throws Exception {
        // Guarded so that forget() without use(), or a second forget(), doesn't overwrite the
        // singletons with nulls.
        if (before != null) {
            set(ConfigOptions.class, "instance", before[0]);
            set(MainConfig.class, "instance", before[1]);
            set(AppConfig.class, "instance", before[2]);
            before = null;
        }
        set(Class.forName("de.talnolor.notification.registration.PushRegistrationHandler"), "instance", null);
        set(Class.forName("de.talnolor.notification.manager.AlertManager"), "instance", null);
        set(Class.forName("de.talnolor.notification.storage.ConnectionAlertStorage"), "instance", null);
        set(Class.forName("de.talnolor.notification.manager.StopAlertScheduler"), "alarmManager", null);
        set(Class.forName("de.talnolor.data.rss.database.RssDatabaseHelper"), "instance", null);
        set(Class.forName("de.talnolor.widget.WidgetUpdaterFactory"), "instance", null);
        // Storage keeps the first test's context for the whole run, so these stores would
        // otherwise carry data into the next test.
        for (String store : new String[]{"push", "pushSyncMap", "rss_push", "firststart", "widgetdata", "widgetentries",
                "stopalerts", "connectionAlertStorage_alerts", "connectionAlertStorage_reqParams", "connectionAlertStorage_connection"}) {
            Storage.open(store).clear();
        }
        // Clears the network-map server address a test may have written.
        Storage.open("ONLINECONFIG").remove("QUERY-HOST");
        Storage.open("ONLINECONFIG").remove("QUERY-PATH");
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Static fields only, so the receiver is null. setAccessible allows private fields.
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
