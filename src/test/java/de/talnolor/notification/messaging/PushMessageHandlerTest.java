package de.talnolor.notification.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A received push message goes through the app's handler as the messaging service hands it over:
 * it is routed, synced and shown as a notification whose id is the subscription id.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class, ConfigSource.class);
        constructor.setAccessible(true);
        // the device-local push, where a message is shown as it comes, in place of the app's HCI push
        constructor.newInstance(context, new de.talnolor.MapConfigSource(new HashtableConfig(context),
                java.util.Collections.singletonMap("PUSH_ENABLE_HCI", "false")));
    }

    private static final class Outcome implements PushMessageProcessingListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Boolean success;

        @Override
        public void onSuccess() {
            success = true;
            done.countDown();
        }

        @Override
        public void onError() {
            success = false;
            done.countDown();
        }
    }

    private Outcome receive(Map<String, String> data) throws InterruptedException {
        Outcome outcome = new Outcome();
        new PushMessageHandler(context, outcome).onMessage(data);
        assertTrue("the handler did not finish", outcome.done.await(20, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void linePushIsShownAsNotification() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("data.sid", "42");
        data.put("data.stype", "2");
        data.put("data.text", "U4 delayed by 10 minutes");

        Outcome outcome = receive(data);

        assertEquals(Boolean.TRUE, outcome.success);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(42);
        assertNotNull("no notification for the subscription id", shown);
        assertTrue(String.valueOf(shadowOf(shown).getContentText()),
                String.valueOf(shadowOf(shown).getBigText()).contains("U4 delayed by 10 minutes"));
        assertEquals("de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION",
                shadowOf(shown.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void messageWithoutValidIdIsRejected() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("data.sid", "abc");
        data.put("data.stype", "2");

        Outcome outcome = receive(data);

        assertEquals(Boolean.FALSE, outcome.success);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
