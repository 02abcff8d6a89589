/*
 * Checks, under Robolectric, that a device token delivered through PushMessagingService.onNewToken
 * makes the push registration handler register the device with a StubServer, and that no
 * registration happens without the user's agreement. setUp lays a few override keys over a
 * HashtableConfig and installs the result by calling AppConfig's non-public constructor through
 * reflection. Each test then feeds a token and reads the registration state back from the
 * PushRegistrationHandler singleton. The server is started before each test and stopped after it.
 */
package de.talnolor.notification.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.talnolor.notification.messaging.PushMessagingService;
import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.storage.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

/**
 * Registration for push: a new device token, handed to the app's messaging service as Android's
 * push service does, is registered with the push stand-in by the app's registration handler (the
 * device-local strategy of the non-HCI config), which marks the device registered only when the
 * server accepted it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationHandlerTest {

    private StubServer stubs;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        stubs = StubServer.start(0);
        final HashtableConfig base = new HashtableConfig(context);
        final Map<String, String> set = new HashMap<>();
        set.put("ENABLE_PUSH", "1");
        // the push server's own registration, in place of the app's HCI push
        set.put("PUSH_ENABLE_HCI", "false");
        // host/path, the client adds https://
        set.put("URL_PUSH_SERVER", stubs.url("/push").substring("https://".length()));
        // Overrides win over base only in hasKey, getString, getInt and getBoolean. getLong,
        // getDouble and getStringArray always ask base, so a key of those types put into set is
        // not seen. getInt and getBoolean parse the stored string, so "1" gives 1 and "false"
        // gives false, and a non-numeric string under an int key throws NumberFormatException.
        ConfigSource source = new ConfigSource() {
            public boolean hasKey(String key) { return set.containsKey(key) || base.hasKey(key); }
            public String getString(String key, String def) { return set.containsKey(key) ? set.get(key) : base.getString(key, def); }
            public int getInt(String key, int def) { return set.containsKey(key) ? Integer.parseInt(set.get(key)) : base.getInt(key, def); }
            public long getLong(String key, long def) { return base.getLong(key, def); }
            public boolean getBoolean(String key, boolean def) { return set.containsKey(key) ? Boolean.parseBoolean(set.get(key)) : base.getBoolean(key, def); }
            public double getDouble(String key, double def) { return base.getDouble(key, def); }
            public String[] getStringArray(String key, String def) { return base.getStringArray(key, def); }
        };
        // The constructor is reached through reflection because it is not public. The new instance
        // is discarded, so the test depends on construction alone making the config take effect.
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        constructor.newInstance(context, source);
    }

    @After
    public void tearDown() throws Exception {
        stubs.stop();
    }

    @Test
    public void newTokenIsRegisteredWithServer() {
        // The agreement flag is set before the token arrives. The second test leaves it unset and
        // expects no registration, so this order is what allows registration here.
        RegistrationPrefs.setUserAgreementAccepted(context, true);

        // The service is built and created as the platform would do before calling onNewToken. The
        // assertions follow with no waiting, so registration is expected to be complete when
        // onNewToken returns.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");

        assertTrue("not registered on the push server", PushRegistrationHandler.getInstance().isRegisteredOnServer(context));
        assertFalse("no user id was created", PushRegistrationHandler.getInstance().getUserId(context).isEmpty());
    }

    @Test
    public void withoutUserAgreementNothingIsRegistered() {
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");

        // Here the same token arrives without the agreement flag ever being set, and the handler
        // must leave the device unregistered.
        assertFalse(PushRegistrationHandler.getInstance().isRegisteredOnServer(context));
    }
}
