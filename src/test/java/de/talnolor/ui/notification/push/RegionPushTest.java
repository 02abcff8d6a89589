/*
 * Drives region push from the server down to the screens. First a push user is set up by accepting
 * the agreement and handing a device token to the messaging service. A region subscription is then
 * saved straight to the server through the HCI subscription handler, and the push center,
 * RegionPushScreen and the delete dialog are worked like a user would. Each UI step is checked
 * against the server by sending HCI requests through send. The stubs field links the test to
 * tearDown, which clears process state and stops the server after each run.
 */
package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.data.PushAbo;
import de.talnolor.hci.handler.SubscriptionRequestHandler;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.support.HciHandlerFactory;
import de.talnolor.hci.support.HciRequestExecutor;
import de.talnolor.notification.messaging.PushMessagingService;
import de.talnolor.notification.ProcessState;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.registration.RegistrationPrefs;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.ui.notification.view.SubscriptionEntryView;
import de.talnolor.ui.view.TabHostView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * Region push over HCI: a region subscription the server holds for this device's user is listed
 * in the push center's region group (named after the server's region), subscribed to the device's
 * push channel in RegionPushScreen, and deleted from the push center, all on the timetable
 * stand-in's SUBSCR_* methods.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionPushTest {

    /**
     * Server handle from ProcessState.useStandIns; set inside the test and stopped in tearDown.
     */
    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        // Process state is cleared before the server goes down, so the next test starts from
        // nothing.
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void regionSubscriptionIsListedSubscribedToTheChannelAndDeleted() throws Exception {
        RunningApp running = RunningApp.start();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        // Started with an empty options map, so the server runs with no options set.
        stubs = ProcessState.useStandIns(context, options);
        RegistrationPrefs.setUserAgreementAccepted(context, true);
        // The token reaches a service built by Robolectric, and the user id is only read after
        // that.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");
        String userId = PushRegistrationHandler.getInstance().getUserId(context);
        // The channel's title is kept so it can be compared later with the notes the server stores
        // on the subscription.
        String channel = ChannelStorage.loadChannel(userId).getTitle();

        // the server holds a region subscription of this user (region 7), not yet on any channel
        SubscriptionRequestHandler hci = HciHandlerFactory.getSubscriptionHandler(context);
        // Saved on the server directly, not through the UI; the id parsed from the reply is used
        // later to ask for the subscription's details.
        String id = hci.createAuth().parseSubscrId(send(context,
                hci.saveSubscr(userId, new PushAbo.PushAboBuilder().withTimeOffset(7).build(), new ArrayList<>(), null)));

        PushCenterFragment center = (PushCenterFragment) running.open("push");
        running.idle();
        // The first tab of the push center's TabHostView holds the subscriptions fragment.
        SubscriptionsFragment subscriptions = (SubscriptionsFragment) PushCenterTest.find(center.getView(), TabHostView.class)
                .getTabDefinitions().get(0).getFragment();
        // The list loads on its own, so the test waits until exactly one region entry is there.
        StandInTimetable.await(() -> subscriptions.subscriptionList.getRegionPushGroup().getSubscriptionCount() == 1);
        // the region group's row: the region's name, and edit and delete buttons
        running.idle();
        View row = PushCenterTest.find(subscriptions.binding.pushGroupRegionPush, SubscriptionEntryView.class);
        assertEquals("City Centre", ((TextView) row.findViewById(de.talnolor.android.R.id.textDeparture)).getText().toString());
        // Buttons come back in tree order; index 3 is edit and index 4 is delete, as buttons
        // documents.
        List<Button> buttons = buttons(row);

        // its edit button opens the channel choice; the device's channel is ticked and saved
        buttons.get(3).performClick();
        // Edit changes screens, so the test waits until RegionPushScreen is the current screen.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof RegionPushScreen);
        RegionPushScreen regions = (RegionPushScreen) running.app.getCurrentScreen(true);
        running.idle();
        RecyclerView list = regions.getView().findViewById(de.talnolor.common.R.id.push_recyclerview_channels);
        // The CheckBox found in the channel list is taken as the device's channel; no channel was
        // set, so one click ticks it.
        CheckBox tick = PushCenterTest.find(list, CheckBox.class);
        tick.performClick();
        regions.getView().findViewById(de.talnolor.common.R.id.push_channels_save).performClick();
        // Saving goes back to the same push center instance, not to a new one.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == center);
        // A list with only the channel title means the server stored exactly that one channel on
        // the subscription.
        assertEquals(Collections.singletonList(channel),
                hci.createAuth().parseDetails(send(context, hci.getSubscrDetails(userId, Collections.singletonList(id), null))).get(0).getNotes());

        // deleted from the push center after the confirmation
        buttons.get(4).performClick();
        // The confirmation appears later, so the test waits for an AlertDialog that is showing.
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button the region group must become empty.
        StandInTimetable.await(() -> subscriptions.subscriptionList.getRegionPushGroup().getSubscriptionCount() == 0);
        // Asks the server again; the message names any ids still there if the assertion fails.
        List<String> left = hci.createAuth().parseSearchIds(send(context, hci.searchSubscr(userId)));
        assertTrue(left.toString(), left.isEmpty());
    }

    /** A subscription row's buttons in layout order: messages, details, alternatives, edit, delete. */
    static List<Button> buttons(View root) {
        // Collected in pre-order, so a parent's buttons come before the next sibling's.
        List<Button> found = new ArrayList<>();
        if (root instanceof Button) {
            found.add((Button) root);
        }
        // The instanceof check in the condition gives a plain view zero passes and ends the
        // recursion there.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(buttons(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    private static HCIResult send(Context context, HCIRequest request) throws Exception {
        // Runs the request through a new HciRequestExecutor over a transport from
        // HttpTransportFactory and hands back the parsed result.
        return new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), request, null);
    }
}
