package de.talnolor.notification.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import de.talnolor.app.AppConfig;
import de.talnolor.app.config.ConfigSource;
import de.talnolor.app.config.HashtableConfig;
import de.talnolor.storage.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * A received push message goes through the app's messaging service to its handler: it is routed,
 * synced and shown as a notification whose id is the subscription id.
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

    /** Hands a push to the app as Android's push service does: to the app's messaging service. */
    private void receive(Map<String, String> data) {
        // A new service per message, built through its lifecycle so that onCreate has run before
        // the message arrives.
        Robolectric.buildService(PushMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("device-token-1").setData(data).build());
    }

    @Test
    public void linePushIsShownAsNotification() throws Exception {
        Map<String, String> data = new HashMap<>();
        // The sid "42" becomes the notification id looked up below.
        data.put("data.sid", "42");
        data.put("data.stype", "2");
        data.put("data.text", "U4 delayed by 10 minutes");

        receive(data);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the subscription id, not a generated one.
        Notification shown = shadowOf(nm).getNotification(42);
        assertNotNull("no notification for the subscription id", shown);
        // The text must appear in the big text. The content text is only the failure message.
        assertTrue(String.valueOf(shadowOf(shown).getContentText()),
                String.valueOf(shadowOf(shown).getBigText()).contains("U4 delayed by 10 minutes"));
        // Tapping the notification has to lead to the line notification action.
        assertEquals("de.talnolor.notification.NotificationAction.SHOW_LINE_NOTIFICATION",
                shadowOf(shown.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void messageWithoutValidIdIsRejected() throws Exception {
        Map<String, String> data = new HashMap<>();
        // A sid that is not a number.
        data.put("data.sid", "abc");
        data.put("data.stype", "2");

        receive(data);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Size 0 counts every notification, so the message is not shown under any other id either.
        assertEquals(0, shadowOf(nm).size());
    }
}
