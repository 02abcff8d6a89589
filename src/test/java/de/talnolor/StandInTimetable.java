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
        if (stubs == null) {
            stubs = StubServer.start(0);
        }
        Map<String, String> overrides = new HashMap<>();
        overrides.put("URL_HCI_SERVER", stubs.url("/hci"));
        overrides.put("HCI_VERSION", "1.24");
        overrides.put("HCI_AUTH_AID", "test");
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        constructor.newInstance(context, new Overridden(new HashtableConfig(context), overrides));
    }

    /** 08:00 today: the stand-in's lines run from 05:00 to midnight. */
    public static TalnolorDateTime morning() {
        return new TalnolorDateTime(new TalnolorDateTime().getDayNumber(), 800);
    }

    /** Runs the main looper, where the app's requests report, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static final class Overridden implements ConfigSource {
        private final ConfigSource base;
        private final Map<String, String> values;

        Overridden(ConfigSource base, Map<String, String> values) {
            this.base = base;
            this.values = values;
        }

        @Override
        public boolean hasKey(String key) {
            return values.containsKey(key) || base.hasKey(key);
        }

        @Override
        public String getString(String key, String defValue) {
            return values.containsKey(key) ? values.get(key) : base.getString(key, defValue);
        }

        @Override
        public int getInt(String key, int defValue) {
            return values.containsKey(key) ? Integer.parseInt(values.get(key)) : base.getInt(key, defValue);
        }

        @Override
        public long getLong(String key, long defValue) {
            return values.containsKey(key) ? Long.parseLong(values.get(key)) : base.getLong(key, defValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return values.containsKey(key) ? Boolean.parseBoolean(values.get(key)) : base.getBoolean(key, defValue);
        }

        @Override
        public double getDouble(String key, double defValue) {
            return values.containsKey(key) ? Double.parseDouble(values.get(key)) : base.getDouble(key, defValue);
        }

        @Override
        public String[] getStringArray(String key, String defaultVal) {
            return values.containsKey(key) ? values.get(key).split(",") : base.getStringArray(key, defaultVal);
        }
    }
}
