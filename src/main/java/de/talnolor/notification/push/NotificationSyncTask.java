/*
 * Full push synchronisation. performSync stores the server's channel list, then fetches every
 * registered subscription and runs it through applyChanges, a fixed pipeline. The pipeline drops
 * stale and unsupported entries, updates locally known ones, validates or completes new ones
 * according to push flags and saves the survivors. Alerts gathered along the way are re-subscribed
 * at the end, RSS feeds get their push tokens re-linked, and the provider data goes to both
 * stores. syncItem refreshes a single key, while syncAll wipes server and local push state on a
 * background thread and notifies the UI.
 */
package de.talnolor.notification.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.app.CodedException;
import de.talnolor.app.MainConfig;
import de.talnolor.app.NetworkException;
import de.talnolor.app.config.ConfigStore;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionSearchResult;
import de.talnolor.data.FullConnection;
import de.talnolor.data.RssSubscription;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.KeyedDataSource;
import de.talnolor.data.Place;
import de.talnolor.data.NamedItem;
import de.talnolor.data.PushChannel;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.rss.RssChannelStore;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.data.request.options2.SearchOptions;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.result.TextLabel;
import de.talnolor.notification.registration.PushRegistrationHandler;
import de.talnolor.notification.storage.ChannelStorage;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.ConnectionReconstructor;
import de.talnolor.request.FireAndForgetRequest;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.request.JourneyLoader;
import de.talnolor.request.PushManager;
import de.talnolor.request.TripRequests;
import de.talnolor.utils.BackgroundRunner;
import de.talnolor.utils.ErrorMessages;
import de.talnolor.utils.PushMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

class NotificationSyncTask extends BasePushSync {

    /**
     * Alerts collected by mergeExisting and filterTrips and consumed by scheduleTripAlerts;
     * nothing in this class empties it, so entries from earlier runs on the same instance stay.
     */
    private List<PushAbo> pendingAlerts;

    NotificationSyncTask(Context c, HttpTransport transport) {
        super(c, transport);
        pendingAlerts = new ArrayList<>();
    }

    @Override
    protected void performSync() throws Exception {
        syncChannels();
        syncSubscriptions();
    }

    private void syncChannels() throws Exception {
        List<PushChannel> channels = PushManager.getChannels(context, PushRegistrationHandler.getInstance().getUserId(context));
        ChannelStorage.saveChannels(context, channels);
    }

    private void syncSubscriptions() throws Exception {
        List<String> registeredSubscriptionIds = PushManager.getSubscriptionIds(context,
                PushRegistrationHandler.getInstance().getUserId(context), HttpTransportFactory.create(context));
        ConnectionSearchResult result = PushManager.getSubscriptionsByIds(context,
                PushRegistrationHandler.getInstance().getUserId(context), registeredSubscriptionIds);

        // The pipeline runs when either side has subscriptions, so local entries are still cleaned
        // up when the server returns none.
        if (result.getSections().size() > 0 || SubscriptionStore.getSubscriptionIds(context).size() > 0) {
            applyChanges(registeredSubscriptionIds, result.getSections());
        }

        // Likewise, RSS tokens are reconciled when the server sends messages or the RSS store
        // reports a push channel.
        if (result.getMessages().size() > 0 || RssChannelStore.hasAnyPushChannel(context)) {
            syncRssItems(registeredSubscriptionIds, result.getMessages());
        }

        if (result.getProvider() != null) {
            saveSubscriptions(result.getProvider());
        }

    }

    private void applyChanges(List<String> registeredSubscriptionIds, List<PushSubscription> trips) throws Exception {
        // Order matters: mergeExisting removes locally known trips from the list, so the resolve
        // and filter steps after it work only on new ones, and updateTimestamps saves whatever
        // those steps have not dropped.
        removeStaleSubscriptions(registeredSubscriptionIds);
        removeUnsupportedItems(trips);
        mergeExisting(trips);
        resolveConnections(trips);
        filterTrips(trips);
        resolveJourneys(trips);
        resolveNames(trips);
        updateTimestamps(trips);
        scheduleTripAlerts();
    }

    private void removeStaleSubscriptions(List<String> registeredSubscriptionIds) {
        // Deletes every locally stored subscription whose id the server no longer lists.
        List<String> localIds = SubscriptionStore.getSubscriptionIds(context);
        for (String s : localIds) {
            if (!registeredSubscriptionIds.contains(s)) {
                SubscriptionStore.removeSubscription(context, s);
            }
        }
    }

    private void removeUnsupportedItems(List<PushSubscription> trips) {
        Iterator<PushSubscription> tripIterator = trips.iterator();

        while (tripIterator.hasNext()) {
            PushSubscription trip = tripIterator.next();
            // A trip is kept only when the push flag for its priority is set in the configuration.
            int priority = PushMessages.priorityOf(trip);
            if (!MainConfig.getInstance().isPushFlagSet(priority)) {
                tripIterator.remove();
            }
        }
    }

    private void mergeExisting(List<PushSubscription> trips) {
        Iterator<PushSubscription> trainIterator = trips.iterator();

        while (trainIterator.hasNext()) {
            PushSubscription trip = trainIterator.next();

            // update locally known subscriptions
            PushSubscription local = SubscriptionStore.loadSubscription(context, trip.getTitle());
            // A known subscription keeps its local object; only remark and notes are copied from
            // the server version, which is then taken out of the list.
            if (local != null) {
                local.setRemark(trip.getSummary());
                local.setNotes(trip.getNotes());

                SubscriptionStore.saveSubscription(context, local.getTitle(), local);
                // Known capacity-3 trips are queued for alert scheduling; the cast requires them
                // to be PushAbo instances.
                if (trip.getCapacity() == 3) {
                    pendingAlerts.add((PushAbo) trip);
                }
                trainIterator.remove();
            }
        }
    }

    private void resolveConnections(List<PushSubscription> trips) {
        // Runs only with push flag 1 and affects only capacity-2 trips.
        if (!MainConfig.getInstance().isPushFlagSet(1)) {
            return;
        }

        Iterator<PushSubscription> iterator = trips.iterator();
        while (iterator.hasNext()) {
            PushSubscription trip = iterator.next();
            if (trip.getCapacity() == 2) {
                // The connection is rebuilt from the trip's stored request; a null result drops
                // the trip, so it is never saved.
                FullConnection connection = ConnectionReconstructor
                        .reconstructConnection(context, trip.getRequest(), HttpTransportFactory.create(context), null);
                if (connection != null) {
                    trip.setTrainCategory(connection);

                    // The request is replaced by one from the first part's origin to the last
                    // part's origin, using the start day and the first part's duration as the
                    // time.
                    ConnectionRequest connectionRequest = new ConnectionRequest(
                            connection.getFirstPart().getOrigin(),
                            connection.getLastPart().getOrigin(),
                            TalnolorDateTime.fromDayAndTime(connection.getStart().getDayNumber(),
                                    connection.getFirstPart().getDuration()));
                    trip.setRequest(connectionRequest);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    private void filterTrips(List<PushSubscription> trips) {
        // Runs only with push flag 2 and checks capacity-3 trips.
        if (!MainConfig.getInstance().isPushFlagSet(2)) {
            return;
        }

        Iterator<PushSubscription> iterator = trips.iterator();
        while (iterator.hasNext()) {
            PushSubscription next = iterator.next();
            if (next.getCapacity() == 3) {
                // Start, target and every non-null via must each pass a DETAIL request; once one
                // fails, the rest are not sent. Failing trips are dropped, and passing ones are
                // queued for alert scheduling.
                boolean valid = TripRequests.performRequest(context, next.getRequest().getStartLocation(),
                        TripRequests.RequestMode.DETAIL, HttpTransportFactory.create(context), null);
                if (valid) {
                    valid = TripRequests.performRequest(context, next.getRequest().getTarget(),
                            TripRequests.RequestMode.DETAIL, HttpTransportFactory.create(context), null);
                }
                for (Place vialocation : next.getRequest().getVias()) {
                    if (valid && vialocation != null) {
                        valid = TripRequests.performRequest(context, vialocation,
                                TripRequests.RequestMode.DETAIL, HttpTransportFactory.create(context), null);
                    }
                }
                if (!valid) {
                    iterator.remove();
                } else {
                    pendingAlerts.add((PushAbo) next);
                }
            }
        }
    }

    private void resolveJourneys(List<PushSubscription> trips) throws Exception {
        // Runs only with push flag 4 and handles capacity-1 trips.
        if (!MainConfig.getInstance().isPushFlagSet(4)) {
            return;
        }

        // Journeys are loaded once for the route names of all capacity-1 trips, then matched to
        // each trip by journey handle name.
        List<Connection> registeredJourneys = JourneyLoader.loadJourneys(context, journeyStations(trips));
        Iterator<PushSubscription> iterator = trips.iterator();

        while (iterator.hasNext()) {
            PushSubscription trip = iterator.next();
            if (trip.getCapacity()==1) {
                Connection journey = findJourney(registeredJourneys, trip.getRouteName());

                // A trip survives only if a matching journey exists and both departure and arrival
                // info pass a DETAIL request; it then gets the journey as its product.
                if (journey != null) {
                    boolean valid = TripRequests.performRequest(context, trip.getDepartureInfo(),
                            TripRequests.RequestMode.DETAIL, HttpTransportFactory.create(context), null);

                    if (valid) {
                        valid = TripRequests.performRequest(context, trip.getArrivalInfo(),
                                TripRequests.RequestMode.DETAIL, HttpTransportFactory.create(context), null);
                    }

                    if (valid) {
                        trip.setProduct(journey);
                    } else {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Linear search that returns the first connection whose journey handle name equals the key, or
     * null.
     */
    private Connection findJourney(List<Connection> connections, String key) {
        for (Connection connection : connections) {
            if (connection.getJourneyHandle().getName().equals(key)) {
                return connection;
            }
        }

        return null;
    }

    /**
     * Wraps each capacity-1 route name in a TextLabel for the journey loader.
     */
    private List<NamedItem> journeyStations(List<PushSubscription> trips) {
        List<NamedItem> trains = new ArrayList<>();
        for (PushSubscription trainLive : trips) {
            if (trainLive.getCapacity() == 1) {
                trains.add(new TextLabel(trainLive.getRouteName()));
            }
        }
        return trains;
    }

    private void resolveNames(List<PushSubscription> trips) {
        // Runs only with push flag 8 and handles capacity-4 trips.
        if (!MainConfig.getInstance().isPushFlagSet(8)) {
            return;
        }

        // nearby search request sent before the labels are resolved
        SearchOptions options = new SearchOptions();
        options.setIncludeNearby(true);
        FireAndForgetRequest.sendRequest(context, options, HttpTransportFactory.create(context), null);

        Iterator<PushSubscription> iterator = trips.iterator();
        while (iterator.hasNext()) {
            PushSubscription trip = iterator.next();
            if (trip.getCapacity() == 4) {
                // The trip's delay-minutes value is the key into the configured label map; a
                // missing label drops the trip.
                String resolved = ConfigStore.getInstance().getLabels().get(trip.getDelayMinutes());
                if (resolved != null) {
                    trip.setPlatformName(resolved);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    private void updateTimestamps(List<PushSubscription> list) {
        // Every trip still in the list is stamped with the current time as its arrival time and
        // saved under its title.
        for (PushSubscription trip : list) {
            trip.setArrivalTime(new TalnolorDateTime());
            SubscriptionStore.saveSubscription(context, trip.getTitle(), trip);
        }
    }

    private void scheduleTripAlerts() {
        for (PushAbo alert : pendingAlerts) {
            // Skips alerts without a start time and those not marked departed; the others are
            // subscribed if they fall within the day window.
            if ((alert.getStartTime() == null) || (!alert.isDeparted())) {
                continue;
            }
            // Same window as in AlertTask: fewer than 100 days from today, negative values
            // included, so 99 subscribes and 100 does not.
            int daysToAlarmDate = alert.getStartTime().getDayNumber() - new TalnolorDateTime()
                    .getDayNumber();
            if (daysToAlarmDate < 100) {
                // Each failure is printed and skipped, so the remaining alerts are still
                // subscribed.
                try {
                    PushManager.subscribe(context, HttpTransportFactory.create(context), alert);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void syncRssItems(List<String> registeredSubscriptionIds, List<RssSubscription> messages) {
        // Runs only with push flag 16.
        if (!MainConfig.getInstance().isPushFlagSet(16)) {
            return;
        }

        RssChannelStore channelStore = new RssChannelStore(context);
        List<RssFeed> feeds = channelStore.loadChannels();

        for (RssFeed feed : feeds) {
            // First, feeds whose token the server no longer lists lose it; feeds with an empty
            // token are left as they are.
            if (!TextUtils.isEmpty(feed.getAuthToken()) && !registeredSubscriptionIds.contains(feed.getAuthToken())) {
                feed.setAuthToken("");
                channelStore.insertChannel(feed);
            }
        }

        // Then each server message is matched to a feed by comparing its link with the feed
        // description; a match gets the message token and is stored again, and messages without a
        // matching feed are ignored.
        for (RssSubscription message : messages) {
            RssFeed item = findRssItem(message.getLink(), feeds);

            if (item != null) {
                item.setAuthToken(message.getToken());
                channelStore.insertChannel(item);
            }

        }
    }

    private RssFeed findRssItem(String xmlLink, List<RssFeed> items) {
        for (RssFeed item : items) {
            if (xmlLink.equals(item.getDescription())) {
                return item;
            }
        }
        return null;
    }

    private void saveSubscriptions(KeyedDataSource subscriptions) throws CodedException, JSONException {
        // The same provider data is written to the subscription store and to the RSS store.
        SubscriptionStore.updateMessages(context, subscriptions);
        RssChannelStore.savePushStatus(context, subscriptions);
    }

    @Override
    protected void syncItem(String key) throws Exception {
        // Requests only this key; mergeExisting updates it if it is stored locally, and an unknown
        // key is left unsaved because none of the later pipeline steps run here.
        List<String> registeredSubscriptionIds = new ArrayList<>();
        registeredSubscriptionIds.add(key);
        ConnectionSearchResult result = PushManager.getSubscriptionsByIds(context,
                PushRegistrationHandler.getInstance().getUserId(context), registeredSubscriptionIds);

        mergeExisting(result.getSections());

        if (result.getProvider() != null) {
            saveSubscriptions(result.getProvider());
        }
    }

    @Override
    public void syncAll(SyncCallback callback) {
        // Runs runSync through BackgroundRunner, so the callback methods are called from there
        // rather than from the caller.
        BackgroundRunner.execute(() -> runSync(callback));
    }

    private void runSync(SyncCallback handler) {
        handler.onStart();

        try {
            PushRegistrationHandler regIdHandler = PushRegistrationHandler.getInstance();

            // Server-side subscriptions are refreshed and then cleared only when a user id exists
            // and is registered on the server; when that is skipped, local clearing below still
            // runs.
            if (!TextUtils.isEmpty(regIdHandler.getUserId(context)) && regIdHandler.isRegisteredOnServer(context)) {
                PushManager.refreshSubscriptions(context, cancellation);
                PushManager.clearAllSubscriptions(context, cancellation);
            }

            SubscriptionStore.clearStorage();
            new RssChannelStore(context).clearPushIds();
            // Local subscriptions, RSS push ids and the user id are cleared in that order before
            // success is reported.
            regIdHandler.clearUserId(context);

            handler.onSuccess();

        } catch (CodedException e) {
            // Only CodedException is turned into an error message for the callback.
            handler.onError(ErrorMessages.getErrorMessage(context, e));
        }

        // The UI update broadcast follows both success and a caught CodedException.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

}
