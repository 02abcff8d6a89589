/*
 * Unsubscribes an RSS feed when OK is pressed in RssDeleteDialogTask's dialog. With a non-empty
 * auth token it tells the server through PushManager, clears the token, stores the feed again and
 * broadcasts a UI update. With an empty token the click does nothing.
 */
package de.talnolor.ui.notification.push;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.PushManager;
import de.talnolor.utils.TrackingNames;

class DeleteRssListener implements DialogInterface.OnClickListener {

    final RssDeleteDialogTask parentTask;


    DeleteRssListener(RssDeleteDialogTask parentTask) {
        this.parentTask = parentTask;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        String authtoken = parentTask.rss.getAuthToken();
        // The token is dereferenced without a check, so a null token would throw a
        // NullPointerException here, outside the try block.
        if (authtoken.length() > 0) {
            HttpTransport transport = HttpTransportFactory.create(parentTask.fragment.getContext());
            try {
                TrackingNames.trackNewsAlarm(
                        4);

                // The server update runs before any local change. If it throws, the catch skips
                // clearing the token, saving and broadcasting, and the feed stays unchanged
                // locally.
                PushManager.updateSubscription(
                        parentTask.fragment.getContext(),
                        transport,
                        PushRegistrationHandler.getInstance().getUserId(parentTask.fragment.getContext()),
                        authtoken);

                // Clearing the token and storing the feed again means a second OK on the same feed
                // takes the empty-token branch and does nothing.
                parentTask.rss.setAuthToken("");
                RssChannelStore storage = new RssChannelStore(parentTask.fragment.getContext());
                storage.insertChannel(parentTask.rss);

                // A local broadcast stays inside this app process; only receivers registered for
                // this action string get it.
                Intent intent = new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI");
                LocalBroadcastManager.getInstance(parentTask.fragment.getContext()).sendBroadcast(intent);

            } catch (Exception e) {
            }
        }
    }
}
