/*
 * Robolectric tests of the push center against a stub push server. setUp points the HCI and push
 * server options at the stub and hands them to ProcessState, accepts the user agreement and
 * registers a device token. Subscriptions are sent as the forms send them, through
 * PushSubscriptionTask, and pushes are fed in as if they came from the platform's messaging
 * service. The server side is read back through the stub's "show" URLs, and the local side through
 * SubscriptionStore. The helpers turn the asynchronous calls into blocking ones by waiting with
 * StandInTimetable.await on one-element arrays that their callbacks fill.
 */
package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.google.firebase.messaging.RemoteMessage;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.android.databinding.HafScreenMessagesBinding;
import de.talnolor.app.NetworkException;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.Place;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequestFactory;
import de.talnolor.gson.JsonArray;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.gson.JsonObject;
import de.talnolor.gson.JsonParser;
import de.talnolor.notification.messaging.PushMessagingService;
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.service.PushNotificationService;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.ui.notification.view.SubscriptionEntryView;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.TabHostView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import de.talnolor.notification.ProcessState;

import stubs.StubServer;

/**
 * The push center ("push" stack) with the push stand-in: a connection found on the timetable
 * stand-in is subscribed through PushSubscribeFragment with its lead time, listed in the push
 * center, changed and deleted; pushes the server sends are shown as notifications, listed in the
 * messages screens and marked read, and an interval subscription is paused for today from its
 * notification through PushNotificationService.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCenterTest {

    private StubServer stubs;
    private RunningApp running;
    private Context context;
    /**
     * Given to ProcessState in setUp; one test puts another key into it afterwards and expects the
     * screens to read the change.
     */
    private Map<String, String> options;

    @Before
    public void setUp() throws Exception {
        running = RunningApp.start();
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the stub take any free port; stubs.url gives the full address.
        stubs = StubServer.start(0);
        options = new HashMap<>();
        options.put("URL_HCI_SERVER", stubs.url("/hci"));
        // the push server's own mode, with interval pushes, in place of the app's HCI push
        options.put("ENABLE_PUSH", "3");
        options.put("PUSH_ENABLE_HCI", "false");
        // host/path, the client adds https://
        options.put("URL_PUSH_SERVER", stubs.url("/push").substring("https://".length()));
        ProcessState.use(context, options);
        RegistrationPrefs.setUserAgreementAccepted(context, true);
        // A fresh service instance registers "device-token-1"; receive() addresses its messages to
        // the same token.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");
    }

    @After
    public void tearDown() throws Exception {
        // ProcessState is reset before the stub stops, so no later test sees this test's options.
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void connectionIsSubscribedListedChangedAndDeleted() throws Exception {
        PushCenterFragment center = (PushCenterFragment) running.open("push");
        running.idle();
        // The first tab of the center's TabHostView holds the subscriptions list.
        SubscriptionsFragment subscriptions = (SubscriptionsFragment) find(center.getView(), TabHostView.class)
                .getTabDefinitions().get(0).getFragment();
        // Storage starts with no single-connection subscription.
        assertEquals(0, subscriptions.subscriptionList.getSinglePushGroup().getSubscriptionCount());

        // the connection's alert button opens the form with a new subscription
        PushSubscription subscription = PushSubscriptionFactory.createConnectionSubscription(context, firstConnection(), request(), false);
        // The form gets the center as the screen below it, and BaseFragment::handleBack as its
        // back action.
        PushSubscribeFragment form = new PushSubscribeFragment(running.app, subscription, true, center, BaseFragment::handleBack);
        // The 7 is passed through as it stands; the form replaces the center on the navigator.
        running.app.getNavigator().replaceAt(form, center, 7);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == form);
        // Idle so the form's view and buttons are ready before they are clicked.
        running.idle();
        form.leadTimeButton.performClick();
        // The lead-time chooser is the latest AlertDialog; position 2 is asserted below to store
        // the index 60.
        chooser().getListView().performItemClick(null, 2, 2);
        form.saveButton.performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == center);

        // The server must hold exactly one subscription, and its id is the key into the local
        // store.
        JsonArray saved = serverSubscriptions("subscriptions");
        assertEquals(1, saved.size());
        String id = saved.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(60, SubscriptionStore.loadSubscription(context, id).getIndex());
        // The list in the center refreshes asynchronously after saving, so the test waits for its
        // count.
        StandInTimetable.await(() -> subscriptions.subscriptionList.getSinglePushGroup().getSubscriptionCount() == 1);

        // changed: the entry's edit opens the form with the stored subscription
        PushSubscribeFragment edit = new PushSubscribeFragment(running.app, SubscriptionStore.loadSubscription(context, id), false, center, BaseFragment::handleBack);
        running.app.getNavigator().replaceAt(edit, center, 7);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == edit);
        running.idle();
        edit.leadTimeButton.performClick();
        // Position 0 of the chooser is asserted below to store the index 15.
        chooser().getListView().performItemClick(null, 0, 0);
        // and delays, the first of the form's own monitor-flag boxes, unticked
        find(find(edit.getView(), null, de.talnolor.common.R.id.type_checkboxes_container), CheckBox.class).setChecked(false);
        edit.saveButton.performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == center);
        assertEquals(15, SubscriptionStore.loadSubscription(context, id).getIndex());
        assertFalse(SubscriptionStore.loadSubscription(context, id).hasNote("DV"));
        // Editing must change the one server subscription rather than add a second.
        assertEquals(1, serverSubscriptions("subscriptions").size());

        // deleted from the form
        PushSubscribeFragment delete = new PushSubscribeFragment(running.app, SubscriptionStore.loadSubscription(context, id), false, center, BaseFragment::handleBack);
        running.app.getNavigator().replaceAt(delete, center, 7);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == delete);
        running.idle();
        find(delete.getView(), null, de.talnolor.common.R.id.push_interval_delete).performClick();
        // Ends on deletion or on any toast; the next line then fails if a toast with text was
        // shown, instead of waiting for a timeout.
        StandInTimetable.await(() -> SubscriptionStore.loadSubscription(context, id) == null || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(SubscriptionStore.loadSubscription(context, id));
        assertEquals(0, serverSubscriptions("subscriptions").size());
    }

    /** A subscribed connection's details button loads the connection and opens its details. */
    @Test
    public void subscribedConnectionOpensItsDetails() throws Exception {
        // The subscription exists on the server before the center opens, so the center has to load
        // it.
        send(PushSubscriptionFactory.createConnectionSubscription(context, firstConnection(), request(), false));
        PushCenterFragment center = (PushCenterFragment) running.open("push");
        running.idle();
        SubscriptionsFragment subscriptions = (SubscriptionsFragment) find(center.getView(), TabHostView.class)
                .getTabDefinitions().get(0).getFragment();
        StandInTimetable.await(() -> subscriptions.subscriptionList.getSinglePushGroup().getSubscriptionCount() == 1);
        running.idle();

        View row = find(subscriptions.binding.pushGroupSinglePush, SubscriptionEntryView.class);
        // The second button of the entry's row is the details button.
        RegionPushTest.buttons(row).get(1).performClick();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof ConnectionDetailFragment);
    }

    private static androidx.appcompat.app.AlertDialog chooser() {
        // Throws ClassCastException if the latest dialog is not an androidx AlertDialog.
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A push for an interval subscription is shown with a "pause today" action; that action runs
     * PushNotificationService, which takes the notification away and pauses the subscription on
     * the server and in the store.
     */
    @Test
    public void pushIsShownAndPausedForTodayFromItsNotification() throws Exception {
        PushSubscription interval = PushSubscriptionFactory.createSubscription(context, firstConnection(), request(), false, null);
        // The interval subscription the factory builds is expected to have a capacity of 3.
        assertEquals(3, interval.getCapacity());
        send(interval);
        // Interval subscriptions are read from the "cbundles" list, not from "subscriptions".
        String id = serverSubscriptions("cbundles").get(0).getAsJsonObject().get("id").getAsString();

        receive(stubs.push().push(id, "Line 1 to East Park is delayed by 10 minutes"));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's id is the subscription id parsed as an int, so a non-numeric id ends
        // in NumberFormatException.
        Notification shown = shadowOf(nm).getNotification(Integer.parseInt(id));
        assertNotNull("no notification for the push", shown);
        Notification.Action pause = null;
        for (Notification.Action action : shown.actions) {
            // Keeps the last action whose title is the localized "pause today" text; null if none
            // matches.
            pause = context.getString(de.talnolor.android.R.string.haf_push_notification_pause_today).contentEquals(action.title) ? action : pause;
        }
        assertNotNull("no pause action", pause);

        // The PendingIntent's saved intent is what the platform would deliver to the service.
        Intent pauseToday = shadowOf(pause.actionIntent).getSavedIntent();
        // The service is created with that intent and one start command is run on it.
        Robolectric.buildService(PushNotificationService.class, pauseToday).create().startCommand(0, 1);
        StandInTimetable.await(() -> {
            // The server status and the local flag must both show the pause; checked exceptions
            // are rethrown as AssertionError because BooleanSupplier cannot throw them.
            try {
                return "SUSPEND_CURRENT_PERIOD".equals(serverSubscriptions("cbundles").get(0).getAsJsonObject().get("status").getAsString())
                        && SubscriptionStore.loadSubscription(context, id).isSuspended();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Pausing must also cancel the notification that carried the action.
        assertNull("the notification is still shown", shadowOf(nm).getNotification(Integer.parseInt(id)));
    }

    /**
     * A push sent by the server for a subscribed connection: its notification opens the
     * subscription's messages (PushMessagesScreen), which list it unread; leaving the screen marks
     * it read, and the push center's messages tab (GlobalMessagesFragment) lists it as well.
     */
    @Test
    public void pushedMessageIsListedOpenedAndMarkedRead() throws Exception {
        running.open("push");
        send(PushSubscriptionFactory.createConnectionSubscription(context, firstConnection(), request(), false));
        String id = serverSubscriptions("subscriptions").get(0).getAsJsonObject().get("id").getAsString();
        receive(stubs.push().push(id, "Line 1 to East Park is 10 minutes late"));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getNotification(Integer.parseInt(id)).contentIntent).getSavedIntent();
        // onNewIntent delivers the notification's intent directly, as if the user had tapped it.
        running.app.onNewIntent(open);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof PushMessagesScreen);
        running.idle();
        CustomListView messages = find(running.app.getCurrentScreen(true).getView(), CustomListView.class);
        StandInTimetable.await(() -> messages.getAdapter().getCount() == 1);
        StandInTimetable.await(() -> texts(messages).contains("Line 1 to East Park is 10 minutes late"));
        // Before the screen is left the frequency is expected to be 1, the one unread push.
        assertEquals("unread messages", 1, SubscriptionStore.loadSubscription(context, id).getFrequency());

        // the details button follows a change of the details' availability alone
        options.put("PUSH_MESSAGE_LIST_SHOW_DETAILS_BUTTON", "false");
        HafScreenMessagesBinding binding = DataBindingUtil.findBinding(messages);
        // Fires the model's change notification with this id; executePendingBindings then applies
        // it at once, without a looper pass.
        binding.getModel().notifyPropertyChanged(53);
        binding.executePendingBindings();
        ViewGroup content = (ViewGroup) messages.getParent();
        // The view right after the list in their parent is the details button, which must now be
        // hidden.
        assertEquals(View.GONE, content.getChildAt(content.indexOfChild(messages) + 1).getVisibility());

        // the notification opened the messages above a push center of their own
        running.app.onBackPressed();
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof PushCenterFragment);
        PushCenterFragment below = (PushCenterFragment) running.app.getCurrentScreen(true);
        // Leaving the messages marks them read: the frequency drops to 0 and the load becomes 1.
        StandInTimetable.await(() -> SubscriptionStore.loadSubscription(context, id).getFrequency() == 0);
        assertEquals(1, SubscriptionStore.loadSubscription(context, id).getLoad());

        running.idle();
        TabHostView tabs = find(below.getView(), TabHostView.class);
        // Switching to tab 1 and idling creates the messages fragment before it is looked up.
        tabs.setCurrentTab(1);
        running.idle();
        GlobalMessagesFragment all = (GlobalMessagesFragment) tabs.getTabDefinitions().get(1).getFragment();
        CustomListView listed = find(all.getView(), CustomListView.class);
        StandInTimetable.await(() -> listed.getAdapter().getCount() == 1);
    }

    /** Saves a subscription as the subscribe forms do. */
    private void send(PushSubscription subscription) throws Exception {
        // A one-element array lets the callback write the result; null means no answer yet, and
        // the await below waits until it is set.
        Boolean[] sent = new Boolean[1];
        PushSubscriptionTask.create(context, HttpTransportFactory.create(context)).send(subscription, new SyncCallback() {
            public void onStart() { }
            public void onError(String error) { sent[0] = false; }
            public void onSuccess() { sent[0] = true; }
        });
        StandInTimetable.await(() -> sent[0] != null);
        // onError stores false, so any error reply fails here.
        assertEquals(Boolean.TRUE, sent[0]);
    }

    /** Hands a push to the app's messaging service as Android's push service does. */
    private void receive(Map<String, String> push) {
        // A new service instance is built for each push, as for the token in setUp.
        Robolectric.buildService(PushMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("device-token-1").setData(push).build());
    }

    private static String texts(View root) {
        // Depth-first text dump with a newline after each TextView; unlike a visibility-aware
        // dump, hidden views are read too.
        StringBuilder all = new StringBuilder();
        if (root instanceof android.widget.TextView) {
            all.append(((android.widget.TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** What the push stand-in holds for this device's user. */
    private JsonArray serverSubscriptions(String kind) throws Exception {
        JsonObject query = new JsonObject();
        // The user id the app registered selects what the stub returns for this device.
        query.addProperty("userId", PushRegistrationHandler.getInstance().getUserId(context));
        // The whole JSON query is URL-encoded and sent as the query string of the stub's "show"
        // URL.
        URL url = new URL(stubs.url("/push/" + kind + "/show") + "?" + URLEncoder.encode(query.toString(), "UTF-8"));
        try (InputStream in = url.openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Both the "subscriptions" and "cbundles" lists come back under the key
            // "subscriptions".
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("subscriptions");
        }
    }

    private static ConnectionRequest request() {
        return new ConnectionRequest(new Place("West End"), new Place("East Park"), StandInTimetable.morning());
    }

    /** The first connection the timetable stand-in finds, as the trip search screen gets it. */
    private FullConnection firstConnection() throws Exception {
        AbstractConnectionRequest search = ConnectionRequestFactory.create(context, request());
        ConnectionList[] found = new ConnectionList[1];
        RequestError[] failed = new RequestError[1];
        search.addListener(new ConnectionListener() {
            public void onSearchResult(FullConnection searchedCon, ConnectionList allCons) { }
            public void onAction(ConnectionAction action) { }
            // Only onActionWithData delivers the list; the other callbacks are left empty.
            public void onActionWithData(ConnectionAction action, ConnectionList allCons) { found[0] = allCons; }
            public void onActionDone(ConnectionAction action) { }
            public void onError(RequestError error) { failed[0] = error; }
            public void onNetworkError(NetworkException update) { }
            public void onData(byte[] data) { }
            public void onRequestFinished() { }
            public void onRequestCancelled() { }
        });
        search.requestSearch();
        // Waits for either a result or an error, so a failed search ends the wait too.
        StandInTimetable.await(() -> found[0] != null || failed[0] != null);
        // The error, if any, becomes the failure message.
        assertNotNull(String.valueOf(failed[0]), found[0]);
        return found[0].getConnectionAt(0);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        // With a type given, the id argument is never compared; the cast is unchecked but holds
        // because only instances of type match.
        return (T) find(root, type, 0);
    }

    public static View find(View root, Class<?> type, int id) {
        // With a type, the match is by type; with a null type, by view id. The search is
        // depth-first and returns the first match, or null.
        if (type != null ? type.isInstance(root) : root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
