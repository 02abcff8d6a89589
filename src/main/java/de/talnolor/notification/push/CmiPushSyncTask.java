/*
 * Syncs push subscriptions and RSS push channels with the server for the CMI push variant.
 * syncItem refreshes one key, first deciding from local storage whether it is a trip subscription,
 * an RSS channel or an orphan. performSync sends every local subscription id and RSS token in one
 * request, stores the result in both stores and reconciles keys missing on either side. syncAll is
 * not supported.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.content.Intent;

import de.talnolor.app.CodedException;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.Lookup;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.rss.RssSyncService;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.PushManager;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;

class CmiPushSyncTask extends BasePushSync {

    CmiPushSyncTask(Context c, HttpTransport cancellation) {
        super(c, cancellation);
    }

    @Override
    protected void syncItem(String key) throws NetworkException, CodedException, JSONException {
        Vector<String> keys = new Vector<>();
        keys.add(key);
        PushSubscription subscription = SubscriptionStore.loadSubscription(context, key);

        boolean isRss = false;
        int type = -1;

        // A locally stored subscription supplies its capacity as the type for the request below;
        // the RSS branch keeps -1.
        if (subscription != null) {
            type = subscription.getCapacity();
        } else if (RssChannelStore.hasChannelWithPushId(context, key)) {
            isRss = true;
            // The RSS sync service is started here, and the push status is still fetched below.
            context.startService(new Intent(context, RssSyncService.class));
        } else {
            Lookup lookup = PushManager.getLineAboList(context, cancellation, PushRegistrationHandler.getInstance().getUserId(context), key);
            if (lookup.getCount() > 0) // still known in the line subscription list
                return;

            // no longer known anywhere, so remove it from the server
            PushManager.unsubscribe(context, cancellation, PushRegistrationHandler.getInstance().getUserId(context), key, -1);
            return;
        }

        KeyedDataSource subscriptions = PushManager.getSubscriptions(context, cancellation, PushRegistrationHandler.getInstance()
                .getUserId(context), keys, type);
        // The single-key result is stored only in the store the key belongs to.
        if (isRss) {
            RssChannelStore.savePushStatus(context, subscriptions);
        } else {
            SubscriptionStore.updateMessages(context, subscriptions);
        }
    }

    @Override
    protected void performSync() throws NetworkException, CodedException, JSONException {
        Vector<String> keys = SubscriptionStore.getSubscriptionIds(context);

        RssChannelStore channelStore = new RssChannelStore(context);
        List<RssFeed> feeds = channelStore.loadChannels();
        for (RssFeed feed : feeds) {
            // Feeds without a token have no push subscription and are left out of the request.
            if (!feed.getAuthToken().isEmpty()) {
                keys.add(feed.getAuthToken());
            }
        }

        KeyedDataSource subscriptions = PushManager.getSubscriptions(context, cancellation,
                PushRegistrationHandler.getInstance().getUserId(context), keys, -1);

        Vector<String> synced = subscriptions.getKeys();

        // Both stores receive the same full result.
        SubscriptionStore.updateMessages(context, subscriptions);
        RssChannelStore.savePushStatus(context, subscriptions);

        // Every requested key the server did not return, RSS tokens included, is removed from the
        // subscription store.
        for (String key : keys) {
            if (!synced.contains(key)) {
                SubscriptionStore.removeSubscription(context, key);
            }
        }

        // Keys the server returned but that were not sent are unsubscribed, using the type the
        // result gives for that key; with push flag 16 set, the subscription is also updated
        // afterwards.
        for (String key : synced) {
            if (!keys.contains(key)) {
                PushManager.unsubscribe(context, cancellation, PushRegistrationHandler.getInstance().getUserId(context), key, subscriptions.optInt(key));

                if(MainConfig.getInstance().isPushFlagSet(16)) {
                    PushManager.updateSubscription(context, cancellation, PushRegistrationHandler.getInstance().getUserId(context), key);
                }
            }
        }
    }

    @Override
    public void syncAll(SyncCallback callback) {
        throw new IllegalStateException("CmiPush doesn't support this operation");
    }

}
