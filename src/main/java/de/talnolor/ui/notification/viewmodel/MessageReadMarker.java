/*
 * Runnable that marks all messages read. It reads the event timestamp for each non-silent
 * subscription id, marks each RSS item visited and stores it as read, clears unread state in the
 * adapter while holding its lock, and then broadcasts the UI-update action so registered screens
 * refresh.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssItem;
import de.talnolor.notification.storage.SubscriptionStore;

class MessageReadMarker implements Runnable {
    final GlobalMessageList messageList;

    MessageReadMarker(GlobalMessageList messages) {
        this.messageList = messages;
    }

    @Override
    public void run() {
        for (String cid : SubscriptionStore.getNonSilentIds(messageList.context)) {
            SubscriptionStore.getEventTimestamp(messageList.context, cid);
        }
        RssChannelStore rss = new RssChannelStore(messageList.context);
        for (RssItem rssItem : messageList.rssItems) {
            // Null entries in the RSS item list are skipped instead of stopping the loop.
            if (rssItem != null) {
                rssItem.setVisited();
                rss.markItemRead(rssItem);
            }
        }
        synchronized (messageList.messageAdapter) {
            messageList.messageAdapter.markAllRead();
            messageList.messageAdapter.notifyChanged();
        }
        LocalBroadcastManager.getInstance(messageList.context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }
}
