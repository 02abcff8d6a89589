/*
 * View model for the combined notification history. It gathers messages from every non-silent push
 * subscription and, when the configuration allows, from RSS news feeds, and it exposes them
 * through a MessageAdapter. update starts a background loader, at most one at a time, guarded by
 * the shared updating flag. Local broadcasts received between startListenForUpdates and
 * stopListenForUpdates trigger such updates. Each message carries a click listener that either
 * opens a connection directly or loads it behind a cancellable loading dialog, reporting back
 * through the Callbacks the screen supplies.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssItem;
import de.talnolor.notification.push.NotificationConnectionLoader;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.ui.notification.adapter.MessageAdapter;
import de.talnolor.ui.notification.adapter.PushSettingsHelper;
import de.talnolor.ui.news.viewmodel.Actions;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.DrawableUtils;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class GlobalMessageList extends BaseObservable {

    /**
     * Hooks into the hosting screen. showLoading, then hideLoading together with either
     * openAlternatives or showError, bracket the asynchronous connection load that a message click
     * starts.
     */
    public interface Callbacks {
        void hideLoading();

        void openConnection(PushSubscription trip, ConnectionRequest row);

        void openAlternatives(FullConnection connection, ConnectionList alternatives, AbstractConnectionRequest detailsRequest);

        void showLoading(String msg, DialogInterface.OnCancelListener cancelListener);

        void showError(String s);

        void setRefreshing(boolean refreshing);
    }

    Context context;
    Callbacks listener;

    private UpdateReceiver updateReceiver;

    /**
     * True while a load is running. The compareAndSet in update makes overlapping refresh requests
     * collapse into a single background load.
     */
    AtomicBoolean updating = new AtomicBoolean(false);

    final MessageAdapter messageAdapter;

    /**
     * Filled by addRssMessages, which clears it and then adds the closest feed item for each RSS
     * event; an entry may be null. Vector methods are individually synchronized.
     */
    Vector<RssItem> rssItems = new Vector<>();

    public GlobalMessageList(Context context, Callbacks listener) {
        this.context = context;
        this.listener = listener;
        this.messageAdapter = new MessageAdapter(context);
    }

    public boolean isSwipeRefreshEnabled() {
        return AppConfig.getInstance().isPullToRefreshEnabled();
    }

    /**
     * force only decides whether the refresh indicator is switched on. A call made while updating
     * is already true is dropped entirely, forced or not, so no indicator is shown for it.
     */
    public void update(boolean force) {
        if (updating.compareAndSet(false, true)) {
            if (force) {
                listener.setRefreshing(true);
            }
            new Thread(new GlobalMessageLoader(this)).start();
        }
    }

    /**
     * Appends one message for each stored event of each non-silent subscription, in store order
     * and without sorting. For example, a subscription with getLoad() 3 adds three messages, dated
     * by getTimeAt(0..2) and marked unread from hasFlag(i). Subscriptions that fail to load are
     * skipped.
     */
    final void addPushMessages(List<Message> messages) {
        for (String sid : SubscriptionStore.getNonSilentIds(context)) {
            PushSubscription trip = SubscriptionStore.loadSubscription(context, sid);
            if (trip != null) {
                for (int i = 0; i < trip.getLoad(); i++) {
                    TalnolorDateTime date = trip.getTimeAt(i);
                    boolean unread = trip.hasFlag(i);
                    String header = DisplayFormatter.formatDateWithStyle(context, date, true, DisplayFormatter.DateStyle.NORMAL) + ", " + DisplayFormatter.formatTimeOnly(context, date);
                    Message message = new Message(context);
                    // Capacity 3 selects the interval icon and any other value the connection
                    // icon. The click listener keeps the subscription and its id so that the click
                    // can act on them later.
                    message.setImageDrawable(ContextCompat.getDrawable(context, trip.getCapacity() == 3 ? R.drawable.haf_ic_push_interval : R.drawable.haf_ic_connection))
                            .setDate(date)
                            .setMainText(trip.formatDuration(context, i))
                            .setHeaderText(header)
                            .setUnread(unread)
                            .setOnClickListener(new ConnectionClickListener(trip, sid));
                    messages.add(message);
                }
            }
        }
    }

    /**
     * Returns without adding anything unless the RSS_IN_PUSH_HISTORY option is on. Otherwise the
     * stored push status of each feed yields one message per event, looked up by the feed's auth
     * token. rssItems is rebuilt in the same order as these messages.
     */
    final void addRssMessages(List<Message> messages) {
        if (!AppConfig.getInstance().getBooleanOption("RSS_IN_PUSH_HISTORY", false)) {
            return;
        }
        PushSettingsHelper settingsHelper = new PushSettingsHelper(context);
        HttpTransportFactory.create(context);
        try {
            rssItems.clear();
            for (RssFeed rssFeed : settingsHelper.getNewsFeeds()) {
                KeyedDataSource pushStatus = RssChannelStore.loadPushStatus(rssFeed.getAuthToken());
                Drawable drawable = rssFeed.getImage().createDrawable();
                for (int i = 0; i < pushStatus.getEventCount(rssFeed.getAuthToken()); i++) {
                    Message message = new Message(context);
                    TalnolorDateTime date = pushStatus.getTime(rssFeed.getAuthToken(), i);
                    String header = DisplayFormatter.formatDateWithStyle(context, date, true, DisplayFormatter.DateStyle.NORMAL)
                            + ", " + DisplayFormatter.formatTimeOnly(context, date);
                    // Links the event to the newest feed item published before it. That item's
                    // visited state decides the unread flag, and a missing item counts as unread.
                    RssItem closestRssItem = findClosestRssItem(date, rssFeed);
                    rssItems.add(closestRssItem);
                    // The fallback is stored back into drawable, so for a feed without an image
                    // the RSS icon is fetched once and reused for its later events.
                    if (drawable == null) {
                        drawable = ContextCompat.getDrawable(context, R.drawable.haf_ic_rss);
                    }
                    // Header and main text are swapped compared with push messages: the stored
                    // event string becomes the header and the formatted date becomes the main
                    // text. The icon is rescaled to the configured bounds dimension.
                    message.setImageDrawable(new BitmapDrawable(context.getResources(), DrawableUtils.scaleDrawable(context, drawable, (int) context.getResources().getDimension(de.talnolor.common.R.dimen.haf_rss_history_img_bounds))))
                            .setHeaderText(pushStatus.optString(rssFeed.getAuthToken(), i))
                            .setDate(date)
                            .setMainText(header)
                            .setUnread(closestRssItem == null || !closestRssItem.isVisited())
                            .setOnClickListener(new FeedClickListener(rssFeed));
                    messages.add(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public de.talnolor.ui.adapter.CustomListAdapter getMessageAdapter() {
        return messageAdapter;
    }

    /**
     * Starts a new thread on every call, without the updating guard that update uses.
     */
    public void markAllMessagesRead() {
        new Thread(new MessageReadMarker(this)).start();
    }

    public void startListenForUpdates() {
        // Registering only when no receiver exists keeps repeated calls from adding duplicate
        // receivers. Both the UI update action and the RSS sync result action lead to a non-forced
        // update.
        if (updateReceiver == null) {
            updateReceiver = new UpdateReceiver();
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI");
            filter.addAction("rsssyncservice_result_available");
            broadcastManager.registerReceiver(updateReceiver, filter);
        }
    }

    public void stopListenForUpdates() {
        // Pair this with startListenForUpdates. Clearing the field lets a later start register a
        // fresh receiver.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(updateReceiver);
        updateReceiver = null;
    }

    /**
     * Finds the feed item published most recently before the given time.
     */
    private RssItem findClosestRssItem(TalnolorDateTime time, RssFeed rssFeed) {
        // Only items strictly older than time count. For example, for an event at 12:00 with items
        // at 11:30, 11:50 and 12:10, the diffs are 30, 10 and -10 minutes, so the 11:50 item wins.
        // Returns null when the feed is empty or every item is at or after the event time.
        long diff = 0;
        long lastDiff = Long.MAX_VALUE;
        RssItem routeItem = null;

        for (int i = 0; i < rssFeed.getItemCount(); i++) {
            RssItem item = rssFeed.getItem(i);
            diff = time.getMillis() - item.getPubDateAsMyCalendar().getMillis();
            // The strict less-than keeps the first of several items that share the same smallest
            // gap.
            if (diff > 0 && diff < lastDiff) {
                routeItem = item;
                lastDiff = diff;
            }
        }
        return routeItem;
    }

    /**
     * Handles the result of a NotificationConnectionLoader started by a click. Both outcomes close
     * the loading dialog first.
     */
    private class ActionListener implements NotificationConnectionLoader.ConnectionLoadListener {

        @Override
        public void onConnectionFound(FullConnection connection, ConnectionList alternatives, AbstractConnectionRequest detailsRequest) {
            listener.hideLoading();
            listener.openAlternatives(connection, alternatives, detailsRequest);
        }

        @Override
        public void onNoConnection() {
            listener.hideLoading();
            listener.showError(context.getResources().getString(de.talnolor.common.R.string.haf_push_load_failed));
        }

    }

    /**
     * Lets the user abort the connection load by cancelling the loading dialog.
     */
    private class CancelListener implements DialogInterface.OnCancelListener {
        private final NotificationConnectionLoader loader;

        CancelListener(NotificationConnectionLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            this.loader.cancel();
        }
    }

    private class ConnectionClickListener implements Message.ClickListener {

        private PushSubscription trip;
        private String messageId;

        ConnectionClickListener(PushSubscription trip, String messageId) {
            this.trip = trip;
            this.messageId = messageId;
        }

        @Override
        public void onClick() {
            // With capacity 3, the stored request opens directly: its time is moved through
            // adjustTime starting from now, and the arrival time is set from the stored event
            // timestamp. With capacity 2, the connection is loaded asynchronously. Any other
            // capacity ignores the click.
            if (trip.getCapacity() == 3) {
                TalnolorDateTime adjustedDate = trip.adjustTime(new TalnolorDateTime());
                ConnectionRequest request = trip.getRequest();
                request.setTime(adjustedDate);
                trip.setArrivalTime(SubscriptionStore.getEventTimestamp(context, messageId));
                listener.openConnection(trip, request);
            } else if (trip.getCapacity() == 2) {
                // The loader is created first so that the cancel listener handed to showLoading
                // can cancel it.
                NotificationConnectionLoader loader = new NotificationConnectionLoader(context, trip);
                listener.showLoading(context.getResources().getString(de.talnolor.common.R.string.haf_push_load_connection), new CancelListener(loader));
                loader.start(new ActionListener());
            }
        }

    }

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the intent contents. Any matching broadcast requests a non-forced refresh,
            // which is dropped while a load is already running.
            GlobalMessageList.this.update(false);
        }
    }

    private class FeedClickListener implements Message.ClickListener {

        private RssFeed feed;

        public FeedClickListener(RssFeed feed) {
            this.feed = feed;
        }

        @Override
        public void onClick() {
            // Requires the context to be an AppAccessor; any other context fails the cast with a
            // ClassCastException.
            Actions.createInstance((AppAccessor) context);
            Actions.getInstance().showFeedDetails(feed);
        }

    }

    public int[] getColorSchemeResources() {
        // Colors for the refresh indicator: a single accent color.
        return new int[]{de.talnolor.style.R.color.haf_accent};
    }

}
