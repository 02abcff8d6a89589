/*
 * One test gets a trip from the HCI server at the StubServer address and subscribes it twice
 * through PushSubscriptionTask. It checks that the second call yields the duplicate string and
 * that the server lists exactly one subscription for the user. Setup order matters: config through
 * ProcessState.useStandIns, then the accepted user agreement, then a new push token, before the
 * trip and user id are requested. tearDown restores the process-wide config and clears the stores
 * through ProcessState.forget, so later tests start without this test's registration.
 */
package de.talnolor.notification.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import de.talnolor.StandInTimetable;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.handler.TripRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.messaging.PushMessagingService;
import de.talnolor.notification.ProcessState;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.storage.Storage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

/**
 * HCI push: a connection already subscribed is refused a second time with the duplicate message,
 * before anything is sent, so the server keeps one subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSubscriptionTaskTest {

    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void connectionSubscribedTwiceIsRefusedAsDuplicate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Storage.init(context);
        Map<String, String> options = new HashMap<>();
        // useStandIns writes URL_HCI_SERVER into options, pointing HCI requests at the server it
        // starts.
        stubs = ProcessState.useStandIns(context, options);
        RegistrationPrefs.setUserAgreementAccepted(context, true);
        // The token reaches the app through its messaging service, as the platform delivers a new
        // one.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");
        ConnectionRequest request = new ConnectionRequest(new Place("West End"), new Place("East Park"), StandInTimetable.morning());
        TripRequestHandler trips = HciHandlerFactory.getInstance(context);
        // The trip request is sent synchronously, its answer parsed against the same request, and
        // the first connection kept to subscribe.
        FullConnection connection = trips.createAuth().parseConnections(send(context, trips.createTripRequest(request)), request).getConnectionAt(0);

        // null means the first subscribe reached onSuccess; the second must fail with the app's
        // duplicate message.
        assertEquals(null, subscribe(context, connection, request));
        assertEquals(context.getString(de.talnolor.common.R.string.haf_error_push_duplicate), subscribe(context, connection, request));

        SubscriptionRequestHandler hci = HciHandlerFactory.getSubscriptionHandler(context);
        String userId = PushRegistrationHandler.getInstance().getUserId(context);
        // One id on the server: the refused second call created no second subscription there.
        assertEquals(1, hci.createAuth().parseSearchIds(send(context, hci.searchSubscr(userId))).size());
    }

    /** Subscribes the connection as the subscribe forms do; the error shown, or null. */
    private static String subscribe(Context context, FullConnection connection, ConnectionRequest request) throws Exception {
        // Stays null until a callback runs. onSuccess writes an empty string so the await can tell
        // success from still pending, and the return maps it back to null.
        String[] result = new String[1];
        PushSubscriptionTask.create(context, HttpTransportFactory.create(context)).send(
                PushSubscriptionFactory.createConnectionSubscription(context, connection, request, false), new SyncCallback() {
                    public void onStart() { }
                    public void onError(String error) { result[0] = error; }
                    public void onSuccess() { result[0] = ""; }
                });
        StandInTimetable.await(() -> result[0] != null);
        return result[0].isEmpty() ? null : result[0];
    }

    private static HCIResult send(Context context, HCIRequest request) throws Exception {
        // Runs one HCI request on a new transport and returns the parsed result for the handler to
        // read.
        return new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), request, null);
    }
}
