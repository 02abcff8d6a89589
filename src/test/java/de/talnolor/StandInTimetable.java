package de.talnolor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.data.TalnolorDateTime;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * The app's own config (res/raw/haf_config) with its HCI server pointed at the timetable stand-in
 * of stubs/, for tests that go through the app's request classes.
 */
public final class StandInTimetable {

    private static StubServer stubs;

    private StandInTimetable() {
    }

    public static void use(Context context) throws Exception {
        // One stub server per JVM, on a port the system picks (0). It is shared by all tests and
        // never stopped here.
        if (stubs == null) {
            stubs = StubServer.start(0);
        }
        Map<String, String> overrides = new HashMap<>();
        // Only the HCI server URL is overridden. Every other key falls through to the app's own
        // config.
        overrides.put("URL_HCI_SERVER", stubs.url("/hci"));
        // The constructor is not public, so it is reached by reflection.
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        AppConfig config = constructor.newInstance(context, new MapConfigSource(new HashtableConfig(context), overrides));
        // registered as AppConfig.init registers the app's own
        Field current = AppConfig.class.getDeclaredField("instance");
        current.setAccessible(true);
        // Each call replaces the registered config with a new one.
        current.set(null, config);
    }

    /** The stand-ins the app's timetable server is pointed at (null before use). */
    public static StubServer stubs() {
        return stubs;
    }

    /** 08:00 tomorrow, so that its trips lie ahead at any hour: the stand-in's lines run from 05:00 to midnight. */
    public static TalnolorDateTime morning() {
        // 800 is 08:00 written as hours and minutes, and the day number is today's plus one.
        return new TalnolorDateTime(new TalnolorDateTime().getDayNumber() + 1, 800);
    }

    /** Runs the main looper, where the app's requests report, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline of 15 seconds. fail throws, and so ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the request threads time to post their results to the main looper.
            Thread.sleep(10);
        }
    }
}
