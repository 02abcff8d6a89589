package de.talnolor.notification.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import de.talnolor.StandInTimetable;
import de.talnolor.app.ShellApp;
import de.talnolor.data.PushAbo;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.ProcessState;
import de.talnolor.main.TalnolorApp;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration at start: with push on (HCI push on the timetable stand-in's SUBSCR_* methods), the
 * app's startup task (app.startup.PushRegistrationTask) registers the device's push token, which
 * the messaging service left stored, with the server: a push user with the token as its channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PushStartupRegistrationTest {

    @After
    public void tearDown() throws Exception {
        // Restores the config and stores before the app shell.
        ProcessState.forget();
        ShellApp.restore();
    }

    @Test
    public void startupTaskRegistersTheDeviceWithThePushServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        // No options of its own: the shell's configuration for push alone.
        ShellApp.configure(options);
        // the device's token as the messaging service hands it, and the user's earlier push opt-in
        RegistrationPrefs.saveRegistrationId(context, "device-token-1");
        RegistrationPrefs.setUserAgreementAccepted(context, true);

        // Registration runs from the startup task, so it may end after start() returns.
        ShellApp.start();

        // Waits for the registered flag before asking the server about the user.
        StandInTimetable.await(() -> RegistrationPrefs.isRegisteredOnServer(context));
        String userId = RegistrationPrefs.getUserId(context);
        assertFalse(userId.isEmpty());
        SubscriptionRequestHandler hci = HciHandlerFactory.getSubscriptionHandler(context);
        // The server's first channel for the user carries the stored device token as its URL.
        assertEquals("device-token-1", hci.createAuth().parseChannelList(new HciRequestExecutor(context)
                .execute(HttpTransportFactory.create(context), hci.getUserDetails(userId), null)).get(0).getUrl());
    }

    /**
     * With the update on start, the startup task syncs the stored subscriptions with the server by
     * itself (not only through the PushUpdateListener it adds): a subscription the server no longer
     * holds is removed from the device.
     */
    @Test
    public void startupTaskSyncsTheStoredSubscriptionsWithTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        ShellApp.configure(options);
        RegistrationPrefs.saveRegistrationId(context, "device-token-1");
        // Registration and the agreement are set before launch, so the startup task finds the
        // device ready to sync.
        RegistrationPrefs.setUserAgreementAccepted(context, true);
        // a subscription the device still stores, which the server holds no more
        SubscriptionStore.saveSubscription(context, "4711", new PushAbo.PushAboBuilder().build());

        // the app started and left at once, before its startup task adds the PushUpdateListener
        TalnolorApp app = ShellApp.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ((LifecycleRegistry) app.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);

        // The stored id list going empty is the test's only check that the sync removed the
        // subscription.
        StandInTimetable.await(() -> SubscriptionStore.getSubscriptionIds(context).isEmpty());
    }
}
