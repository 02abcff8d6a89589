/*
 * Runs a cloud session against a local stub server: login with wrong, blank and right passwords,
 * an asynchronous save and read of data under a key, and logout. setUp points the app config at
 * the stub by building AppConfig through its private constructor. It passes a config source that
 * overrides two keys and hands every other read to the app's own config. Result turns the listener
 * callbacks into a blocking wait: a value may arrive first, and the integer code ends the wait.
 */
package de.talnolor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.cloud.support.TypedListener;
import de.talnolor.storage.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        // Port 0 lets the stub pick a free port; url() then builds addresses on that port.
        server = StubServer.start(0);
        // The app's config with the cloud host pointed at the stand-in; the transport posts the
        // query as the body unless GETPARAMS keeps the parameter on the URL, where the stand-in
        // reads it.
        final HashtableConfig base = new HashtableConfig(context);
        final Map<String, String> set = new HashMap<>();
        set.put("URL_CLOUD_HOST", server.url("/cloud"));
        set.put("GETPARAMS", "cloudInterface");
        // Only hasKey and getString see the two overrides; the int, long, boolean, double and
        // array reads go straight to base.
        ConfigSource source = new ConfigSource() {
            public boolean hasKey(String key) { return set.containsKey(key) || base.hasKey(key); }
            public String getString(String key, String def) { return set.containsKey(key) ? set.get(key) : base.getString(key, def); }
            public int getInt(String key, int def) { return base.getInt(key, def); }
            public long getLong(String key, long def) { return base.getLong(key, def); }
            public boolean getBoolean(String key, boolean def) { return base.getBoolean(key, def); }
            public double getDouble(String key, double def) { return base.getDouble(key, def); }
            public String[] getStringArray(String key, String def) { return base.getStringArray(key, def); }
        };
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        // The constructor is called only for its effect; the instance it returns is discarded.
        constructor.newInstance(context, source);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static final class Result implements TypedListener<String> {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * The map is synchronized because callbacks may run on another thread while the test
         * thread reads it.
         */
        final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

        @Override
        public void onValue(String name, String value) {
            values.put("value", value);
        }

        @Override
        public void onIntValue(String name, int value) {
            // The test treats the code as the final callback, so counting down here lets await
            // return after any value was stored.
            values.put("code", value);
            done.countDown();
        }

        Result await() throws InterruptedException {
            // If no code callback comes, the test fails after 20 seconds instead of blocking
            // forever.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void loginThenSavedDataIsReadBackAndLogoutEndsTheSession() throws Exception {
        CloudService.initialize(RuntimeEnvironment.getApplication());
        assertFalse(CloudService.isLoggedIn());

        // The stub answers a wrong password with 201 and a blank one with 501; only 0 counts as a
        // successful login.
        assertEquals(201, CloudService.loginCode("traveller@example.org", "wrong"));
        assertFalse(CloudService.isLoggedIn());
        assertEquals(501, CloudService.loginCode("traveller@example.org", " "));

        assertEquals(0, CloudService.loginCode("traveller@example.org", "journey2026"));
        assertTrue(CloudService.isLoggedIn());

        Result saved = new Result();
        CloudService.saveDataAsync("favourites", "Market Square;Central Station", saved);
        // values holds the code boxed as an Integer, which equals the boxed 0 under
        // assertEquals(Object, Object).
        assertEquals(0, saved.await().values.get("code"));

        Result read = new Result();
        CloudService.readDataAsync("favourites", read);
        assertEquals(0, read.await().values.get("code"));
        assertEquals("Market Square;Central Station", read.values.get("value"));

        Result missing = new Result();
        // A key that was never saved still ends with code 0 but gets no value callback, so value
        // stays null.
        CloudService.readDataAsync("tickets", missing);
        assertEquals(0, missing.await().values.get("code"));
        assertNull(missing.values.get("value"));

        CloudService.logout(true);
        assertFalse(CloudService.isLoggedIn());
    }
}
