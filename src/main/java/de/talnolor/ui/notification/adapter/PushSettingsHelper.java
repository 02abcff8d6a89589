/*
 * Gathers push settings data for the settings screens from several stores. Subscriptions come from
 * SubscriptionStore, reminders from AlertManager, the user's own channel from ChannelStorage and
 * feeds from RssChannelStore. reloadChannels sorts the non-silent subscriptions by capacity into
 * four lists. The getters return those same list objects, so callers see data only after a reload
 * and see it change on the next one. setPushEnabled stores the global pause flag and brings the
 * own channel and connection reminders into line with it.
 */
package de.talnolor.ui.notification.adapter;

import android.content.Context;
import android.text.TextUtils;

import de.talnolor.data.PushSubscription;
import de.talnolor.data.PushChannel;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.notification.storage.SubscriptionStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides methods to retrieve push settings data from the application.
 */

public class PushSettingsHelper {
    private Context context;
    /**
     * Each list holds the subscriptions whose getCapacity() matched its number at the last
     * reloadChannels call.
     */
    private ArrayList<PushSubscription> type2Channels;
    private ArrayList<PushSubscription> type3Channels;
    private ArrayList<PushSubscription> type4Channels;
    private ArrayList<PushSubscription> type1Channels;

    public PushSettingsHelper(Context context) {
        this.context = context;
        type2Channels = new ArrayList<>();
        type3Channels = new ArrayList<>();
        type4Channels = new ArrayList<>();
        type1Channels = new ArrayList<>();
    }

    public PushSubscription findChannel(String key) {
        // Returns whatever SubscriptionStore loads for the key; reloadChannels treats null as no
        // stored subscription and skips it.
        return SubscriptionStore.loadSubscription(context, key);
    }

    public List<ReminderSettings> getSubscriptions() {
        return AlertManager.getInstance(context).getAllAlerts();
    }

    public void cancelSubscription(ReminderSettings settings) {
        AlertManager.getInstance(context).removeAlert(settings);
    }

    /**
     * @return the stored global pause flag.
     */
    public boolean isPushEnabled() {
        return SubscriptionStore.isGlobalPause(context);
    }

    /**
     * Stores the global pause flag. While it is set, the own channel is inactive
     * and connection reminders are cancelled.
     *
     * @param enabled the global pause flag to store.
     */
    public void setPushEnabled(boolean enabled) {
        SubscriptionStore.setGlobalPause(context, enabled);

        String id = PushRegistrationHandler.getInstance().getUserId(context);
        PushChannel ch = ChannelStorage.loadChannel(id);
        // When no channel is stored for this user id, the channel step is skipped but the flag and
        // the reminders are still updated.
        if (ch != null) {
            ch.setActive(!enabled);
            ChannelStorage.saveChannel(id, ch);
        }
        AlertManager alertManager = AlertManager.getInstance(context);
        // The flag decides, for each connection reminder, whether cancelAlerts or dismissAlert is
        // called; either way the full reminder list is walked.
        for (ReminderSettings alert : alertManager.getConnectionReminders()) {
            if (enabled) {
                alertManager.cancelAlerts(alert);
            } else {
                alertManager.dismissAlert(alert);
            }
        }
    }

    public void updateChannel(PushSubscription channel) {
        // Copies the event timestamp stored under the subscription's title into its arrival time.
        // The object is changed in place and is not saved.
        channel.setArrivalTime(SubscriptionStore.getEventTimestamp(context, channel.getTitle()));
    }

    public void reloadChannels() {
        // Clearing first stops a repeated reload from adding the same subscriptions twice.
        type2Channels.clear();
        type3Channels.clear();
        type4Channels.clear();
        type1Channels.clear();

        for (String reqId : SubscriptionStore.getNonSilentIds(context)) {
            PushSubscription channel = findChannel(reqId);
            if (channel != null) {
                // Capacities other than 1 to 4 match no case, so such subscriptions land in no
                // list; for example, capacity 0 or 5 is dropped.
                switch (channel.getCapacity()) {
                    case 1:
                        type1Channels.add(channel);
                        break;
                    case 2:
                        type2Channels.add(channel);
                        break;
                    case 3:
                        type3Channels.add(channel);
                        break;
                    case 4:
                        type4Channels.add(channel);
                        break;
                }
            }
        }
    }

    public List<PushSubscription> getType2Channels() {
        return type2Channels;
    }

    public List<PushSubscription> getType3Channels() {
        return type3Channels;
    }

    public List<PushSubscription> getType4Channels() {
        return type4Channels;
    }

    public List<PushSubscription> getType1Channels() {
        return type1Channels;
    }

    public List<RssFeed> getNewsFeeds() {
        // Removing through the iterator avoids ConcurrentModificationException. Feeds whose auth
        // token is null or of length zero are left out of the result.
        List<RssFeed> feeds =  new RssChannelStore(context).loadChannels();
        Iterator<RssFeed> it = feeds.iterator();
        while (it.hasNext()) {
            RssFeed feed = it.next();
            if (TextUtils.isEmpty(feed.getAuthToken())) {
                it.remove();
            }
        }
        return feeds;
    }

    public boolean isFeedSubscribed(String auth) {
        // Asks RssChannelStore whether a stored feed carries this push id.
        return RssChannelStore.hasChannelWithPushId(context, auth);
    }

}
