/*
 * Channel management is switched on for the stub servers, and the user signs in to the cloud,
 * whose id serves as the push user id. A channel for another device is created directly with an
 * HCI request. After the user agreement is accepted, a new messaging token makes the app register
 * its own channel, and ChannelStorage then holds two channels. In the channel screen, opened from
 * the push center's menu, the test deletes the other channel and is refused an empty name. It then
 * renames the own channel and checks the new name both in ChannelStorage and in the server's
 * channel list for the user.
 */
package de.talnolor.ui.notification.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.RunningApp;
import de.talnolor.StandInTimetable;
import de.talnolor.cloud.CloudConfig;
import de.talnolor.cloud.CloudService;
import de.talnolor.common.R;
import de.talnolor.data.PushChannel;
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
import de.talnolor.ui.login.LoginScreenTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * Channel management: the device of a user signed in to the cloud registers its own push channel
 * for the cloud's push user on the timetable stand-in (SUBSCR_* methods); the push center's
 * channel screen (PushChannelsFragment) lists the user's other channels and deletes one, renames
 * the own channel on the server and in the app's store, and refuses an empty name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushChannelsTest {

    private StubServer stubs;

    @After
    public void tearDown() throws Exception {
        // The cloud session is ended before the process state is forgotten and the stub server is
        // stopped.
        CloudService.logout(true);
        ProcessState.forget();
        stubs.stop();
    }

    @Test
    public void channelsAreListedDeletedAndTheOwnChannelRenamed() throws Exception {
        RunningApp running = RunningApp.start();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> options = new HashMap<>();
        // the cloud's push user registers the device: the registration strategy of channel management
        options.put("PUSH_ENABLE_CHANNEL_MANAGEMENT", "true");
        // The returned server stands behind both the timetable and the cloud calls.
        stubs = ProcessState.useStandIns(context, options);
        // signed in to the cloud, which names the user's push user
        LoginScreenTest.pointCloudAt(context, stubs.url("/cloud"));
        CloudService.initialize(context);
        // A result of 0 here marks a successful sign-in.
        assertEquals(0, CloudService.loginCode("traveller@example.org", "journey2026"));
        String userId = CloudConfig.getInstance().getCloudId();
        // the user's other device has a channel already
        SubscriptionRequestHandler hci = HciHandlerFactory.getSubscriptionHandler(context);
        // The other device's channel is created with an empty list and language "en" and parsed
        // from the server's answer; its body is later expected in the list.
        PushChannel other = hci.createAuth().parseChannelResult(send(context, hci.createChannel(userId, "tablet-token", new ArrayList<>(), "en")));

        // The agreement is accepted before the token arrives; registration is expected to be
        // complete once onNewToken has returned.
        RegistrationPrefs.setUserAgreementAccepted(context, true);
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("device-token-1");
        assertTrue(PushRegistrationHandler.getInstance().isRegisteredOnServer(context));
        assertEquals(userId, PushRegistrationHandler.getInstance().getUserId(context));
        // Stored channels arrive later than the registration, so the test waits for both, the
        // other device's and its own.
        StandInTimetable.await(() -> ChannelStorage.getChannels(context).size() == 2);

        // the push center's menu opens the channels: the other device's channel is listed, the own one is edited
        PushCenterFragment center = (PushCenterFragment) running.open("push");
        StandInTimetable.await(() -> running.app.getTop() == center);
        Menu menu = new RoboMenu(running.app);
        // The fragment adds its entries to the menu; picked keeps the result of
        // onOptionsItemSelected, so the assert checks that the entry existed and was handled.
        center.prepareMenu(running.app, menu);
        boolean picked = false;
        for (int i = 0; i < menu.size(); i++) {
            if (running.app.getString(R.string.haf_push_manage_region_channels).contentEquals(menu.getItem(i).getTitle())) {
                picked = running.app.onOptionsItemSelected(menu.getItem(i));
            }
        }
        assertTrue(picked);
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) instanceof PushChannelsFragment);
        running.idle();
        View root = running.app.getCurrentScreen(true).getView();
        RecyclerView list = root.findViewById(R.id.push_recyclerview_channels);
        // Only the other device's channel is listed; the own channel appears in the edit field
        // instead.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(other.getBody(), ((TextView) PushCenterTest.find(list, null, R.id.textRegionChannelName)).getText().toString());
        EditText own = root.findViewById(R.id.push_edit_own_channel);
        assertEquals(ChannelStorage.loadChannel(userId).getBody(), own.getText().toString());

        // the other device's channel is deleted after the confirmation
        PushCenterTest.find(list, null, R.id.buttonDeleteRegionChannel).performClick();
        // The delete confirmation must be a showing AlertDialog before its Yes button can be
        // pressed.
        StandInTimetable.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast appears only after the server has deleted the channel.
        StandInTimetable.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.haf_push_channel_delete_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // The store drops from two channels to one, the own channel.
        assertEquals(1, ChannelStorage.getChannels(context).size());

        own.setText("");
        root.findViewById(R.id.push_channels_save).performClick();
        // The empty name is refused with a toast at once, with nothing sent and no wait needed.
        assertEquals(context.getString(R.string.haf_error_push_channel_name), ShadowToast.getTextOfLatestToast());

        own.setText("My phone");
        root.findViewById(R.id.push_channels_save).performClick();
        // A successful save goes back to the push center.
        StandInTimetable.await(() -> running.app.getCurrentScreen(true) == center);
        PushChannel saved = ChannelStorage.loadChannel(userId);
        assertEquals("My phone", saved.getBody());
        // The server's view of the user is fetched afresh: exactly one channel, the own one,
        // carrying the same title as the stored copy and the new name.
        List<PushChannel> onServer = hci.createAuth().parseChannelList(send(context, hci.getUserDetails(userId)));
        assertEquals(1, onServer.size());
        assertEquals(saved.getTitle(), onServer.get(0).getTitle());
        assertEquals("My phone", onServer.get(0).getBody());
    }

    private static HCIResult send(Context context, HCIRequest request) throws Exception {
        // Sends the request over the app's HTTP transport and returns the parsed result; the third
        // argument is null.
        return new HciRequestExecutor(context).execute(HttpTransportFactory.create(context), request, null);
    }
}
