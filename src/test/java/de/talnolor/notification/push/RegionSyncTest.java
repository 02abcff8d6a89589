/*
 * One test saves two region subscriptions directly on the HCI server for the registered user, with
 * region values 8 and 99, then runs a push sync. It checks the local SubscriptionStore afterwards.
 * The sync must succeed and store the subscription for 8 with operator name "East Side", and store
 * nothing for 99. Setup follows the same order as the other push tests: config via
 * ProcessState.useStandIns, the accepted agreement, and a new token before the user id is read.
 * tearDown resets that process-wide state.
 */
package de.talnolor.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import de.talnolor.StandInTimetable;
import de.talnolor.data.PushAbo;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.messaging.PushMessagingService;
import de.talnolor.notification.ProcessState;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.storage.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

/**
 * The HCI push sync keeps a region subscription only for a region the server names in its server
 * info (stored under the region's name); one for a region it doesn't name is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionSyncTest {

    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void regionSubscriptionOfAnUnnamedRegionIsLeftOut() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        Map<String, String> options = new HashMap<>();
        stubs = ProcessState.useStandIns(context, options);
        RegistrationPrefs.setUserAgreementAccepted(context, true);
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");
        String userId = PushRegistrationHandler.getInstance().getUserId(context);
        // Both subscriptions exist only on the server before the sync, so anything in the local
        // store afterwards was written by the sync.
        String named = subscribeRegion(context, userId, 8);
        String unnamed = subscribeRegion(context, userId, 99);

        // null means pending; true or false records which callback ran, so a failed sync is told
        // apart from one still running.
        Boolean[] done = new Boolean[1];
        PushSyncFactory.create(context, HttpTransportFactory.create(context)).sync(new SyncCallback() {
            public void onStart() { }
            public void onError(String error) { done[0] = false; }
            public void onSuccess() { done[0] = true; }
        }, true);
        StandInTimetable.await(() -> done[0] != null);

        // The sync itself must succeed; leaving out the unnamed region is not reported as an
        // error.
        assertEquals(Boolean.TRUE, done[0]);
        assertEquals("East Side", SubscriptionStore.loadSubscription(context, named).getOperatorName());
        assertNull(SubscriptionStore.loadSubscription(context, unnamed));
    }

    /** A region subscription held by the server, as one made elsewhere for this user. */
    private static String subscribeRegion(Context context, String userId, int region) throws Exception {
        SubscriptionRequestHandler hci = HciHandlerFactory.getSubscriptionHandler(context);
        // The region value goes into the subscription through withTimeOffset, and the returned
        // subscription id is the key later used with SubscriptionStore.loadSubscription.
        return hci.createAuth().parseSubscrId(new HciRequestExecutor(context).execute(HttpTransportFactory.create(context),
                hci.saveSubscr(userId, new PushAbo.PushAboBuilder().withTimeOffset(region).build(), new ArrayList<>(), null), null));
    }
}
