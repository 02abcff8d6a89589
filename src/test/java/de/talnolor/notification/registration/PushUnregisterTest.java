/*
 * Runs the full opt-out path under Robolectric. It starts the app, points it at StubServer with a
 * user agreement required, registers a token through PushMessagingService and subscribes one
 * connection found by a trip search. It then taps the settings screen's push button and answers
 * the dialog with its negative button. Before the tap it checks for one subscription on the device
 * and one on the server. Afterwards it checks that the agreement flag, the registration flag, the
 * user id and the stored subscriptions are cleared, and that a server search for the old user
 * throws CodedException. The send helper runs each raw HCI request.
 */
package de.talnolor.notification.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.app.CodedException;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.handler.TripRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.messaging.PushMessagingService;
import de.talnolor.notification.ProcessState;
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.request.HttpTransportFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.StubServer;

/**
 * Unregistering from push: the settings screen's push entry, answered "no", removes the device's
 * subscriptions and its user from the push server (the timetable stand-in's SUBSCR_* methods of
 * HCI push), forgets them locally and marks the device unregistered.
 */
@RunWith(RobolectricTestRunner.class)
public class PushUnregisterTest {

    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void optOutInTheSettingsUnregistersFromThePushServer() throws Exception {
        RunningApp running = RunningApp.start();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        options.put("PUSH_USER_AGREEMENT_REQUIRED", "true");
        stubs = ProcessState.useStandIns(context, options);
        RegistrationPrefs.setUserAgreementAccepted(context, true);
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");
        // The id is kept now because the handler reports an empty id after opt-out, and the old id
        // is still needed to query the server at the end.
        String userId = PushRegistrationHandler.getInstance().getUserId(context);
        assertTrue(PushRegistrationHandler.getInstance().isRegisteredOnServer(context));

        // a connection subscribed as the subscribe forms do
        ConnectionRequest request = new ConnectionRequest(new Place("West End"), new Place("East Park"), StandInTimetable.morning());
        TripRequestHandler trips = HciHandlerFactory.getInstance(context);
        FullConnection connection = trips.createAuth().parseConnections(send(context, trips.createTripRequest(request)), request).getConnectionAt(0);
        SubscriptionRequestHandler hci = HciHandlerFactory.getSubscriptionHandler(context);
        // This one-slot array lets the anonymous callback record its outcome: null means no answer
        // yet, true means success and false means error. The await waits only for non-null, so an
        // error also ends the wait and then fails the counts below.
        Boolean[] sent = new Boolean[1];
        PushSubscriptionTask.create(context, HttpTransportFactory.create(context)).send(
                PushSubscriptionFactory.createConnectionSubscription(context, connection, request, false), new SyncCallback() {
                    public void onStart() { }
                    public void onError(String error) { sent[0] = false; }
                    public void onSuccess() { sent[0] = true; }
                });
        StandInTimetable.await(() -> sent[0] != null);
        // One subscription id on the device and one search id on the server form the baseline that
        // the opt-out must clear.
        assertEquals(1, SubscriptionStore.getSubscriptionIds(context).size());
        assertEquals(1, hci.createAuth().parseSearchIds(send(context, hci.searchSubscr(userId))).size());

        running.open("settings");
        StandInTimetable.await(() -> running.app.getCurrentScreen(true).getView() != null);
        // The button is looked up by its id from the common module's resources in the current
        // screen's view; the await before this line ensures that view exists.
        running.app.getCurrentScreen(true).getView().findViewById(de.talnolor.common.R.id.button_settings_push).performClick();
        // Waiting until the latest dialog is a showing AlertDialog ensures the negative button is
        // pressed on the dialog that the tap opened.
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Only the agreement flag is waited on. The checks that follow expect the registration
        // flag, the user id and the subscriptions to be cleared by the time that flag is false.
        StandInTimetable.await(() -> !RegistrationPrefs.isUserAgreementAccepted(context));
        assertFalse(PushRegistrationHandler.getInstance().isRegisteredOnServer(context));
        assertEquals("", PushRegistrationHandler.getInstance().getUserId(context));
        assertTrue(SubscriptionStore.getSubscriptionIds(context).isEmpty());
        // the server knows the user no more
        try {
            // With the user removed, the server search is expected to throw CodedException; a
            // normal return reaches fail.
            hci.createAuth().parseSearchIds(send(context, hci.searchSubscr(userId)));
            fail("the push server still knows the user");
        } catch (CodedException expected) {
            // an unknown user
        }
    }

    private static HCIResult send(Context context, HCIRequest request) throws Exception {
        // Builds a fresh transport for every request and lets any exception from the executor,
        // CodedException included, reach the caller.
        return new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), request, null);
    }
}
