/*
 * Data-binding view model for the subscription overview. It holds six SubscriptionGroups (four
 * push kinds, reminders and RSS), exposes their visibility and the pause state as bindable
 * properties, and turns group clicks into SubscriptionActions calls. PushSettingsHelper is the
 * data source. update starts a SubscriptionListRefresher thread that refills the groups and fires
 * property changes, and while the updating flag is set, update returns early. UpdateReceiver is
 * registered between startListenForUpdates and stopListenForUpdates and refreshes one entry or the
 * whole list when a local broadcast arrives. Pausing and deleting run through callbacks that
 * manage a cancellable loading dialog.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CompoundButton;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.request.connection.AbstractConnectionRequest;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.rss.RssFeed;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.push.NotificationConnectionLoader;
import de.talnolor.notification.push.PushRegistrationTask;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.push.SyncCallback;
import de.talnolor.request.HttpTransport;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.notification.adapter.PushSettingsHelper;
import de.talnolor.ui.notification.viewmodel.entry.ConnectionEntry;
import de.talnolor.ui.notification.viewmodel.entry.EntryFactory;
import de.talnolor.ui.notification.viewmodel.entry.ReminderEntry;
import de.talnolor.ui.notification.viewmodel.entry.RssEntry;

public class SubscriptionList extends BaseObservable {

    /**
     * Host screen interface. The dialogs, navigation and error messages that this model triggers
     * all go through it.
     */
    public interface SubscriptionActions {
        void showAddSubscription();

        void showAddRssSubscription();

        void showLoading(DialogInterface.OnCancelListener cancelListener);

        void showLoading(String message, DialogInterface.OnCancelListener cancelListener);

        void setRefreshing(boolean loading);

        void hideLoading();

        void openTripDetails(PushSubscription trip);

        void openConnection(PushSubscription trip, ConnectionRequest connectionRequest);

        void confirmDeleteTrip(String message, PushSubscription trip);

        void confirmDeleteRss(String message, RssFeed feed);

        void showConnectionResult(FullConnection connection, ConnectionList connections, AbstractConnectionRequest request);

        void showError(String message);

        void openRssDetails(RssFeed feed);

        void showMessages(String title);

        void openReminderDetails(ReminderSettings reminder);

        void confirmDeleteReminder(String msg, ReminderSettings reminder);

        void editJourney(PushSubscription trip);

        void editRegion(PushSubscription trip);

        void editSingle(PushSubscription trip);

        void editInterval(PushSubscription trip);

    }

    /**
     * Source of all group data and of the push-enabled flag. It is package-private because
     * PauseSwitchListener reads it.
     */
    PushSettingsHelper messageList;
    /**
     * One group per subscription kind. Each is created once in the constructor and later refilled
     * through setData, so bindings keep the same group objects.
     */
    private SubscriptionGroup<PushSubscription> singlePushGroup;
    private SubscriptionGroup<PushSubscription> intervalPushGroup;
    private SubscriptionGroup<PushSubscription> regionPushGroup;
    private SubscriptionGroup<PushSubscription> journeyPushGroup;
    private SubscriptionGroup<ReminderSettings> reminderGroup;
    SubscriptionGroup<RssFeed> rssPushGroup;

    /**
     * Non-null only between startListenForUpdates and stopListenForUpdates.
     */
    private UpdateReceiver pushUpdateReceiver;

    Context context;
    SubscriptionActions actions;
    /**
     * Set by update and cleared by SubscriptionListRefresher on its own thread. While it is set,
     * further update calls return at once.
     */
    boolean updating;

    /**
     * Each group gets its own entry factory and a listener that routes its clicks. The four push
     * groups use the same ConnectionEntry factory type and differ only in their listener.
     */
    public SubscriptionList(Context context, SubscriptionActions actions) {
        this.context = context;
        this.actions = actions;
        messageList = new PushSettingsHelper(context);
        singlePushGroup = new SubscriptionGroup<>(context, new PushSubscriptionFactory(), new SinglePushGroupListener());
        intervalPushGroup = new SubscriptionGroup<>(context, new PushSubscriptionFactory(), new IntervalPushGroupListener());
        regionPushGroup = new SubscriptionGroup<>(context, new PushSubscriptionFactory(), new RegionPushGroupListener());
        journeyPushGroup = new SubscriptionGroup<>(context, new PushSubscriptionFactory(), new JourneyPushGroupListener());
        reminderGroup = new SubscriptionGroup<>(context, new ReminderSubscriptionFactory(), new ReminderGroupListener());
        rssPushGroup = new SubscriptionGroup<>(context, new RssSubscriptionFactory(), new RssGroupListener());
    }

    /*
    ViewModel
     */
    public SubscriptionGroup getSinglePushGroup() {
        return singlePushGroup;
    }

    public SubscriptionGroup getIntervalPushGroup() {
        return intervalPushGroup;
    }

    public SubscriptionGroup getRegionPushGroup() {
        return regionPushGroup;
    }

    public SubscriptionGroup getJourneyPushGroup() {
        return journeyPushGroup;
    }

    public SubscriptionGroup getReminderGroup() {
        return reminderGroup;
    }

    public SubscriptionGroup getRssPushGroup() {
        return rssPushGroup;
    }

    /**
     * Pull-to-refresh needs both the push flag check and the app's pull-to-refresh setting to be
     * true.
     */
    public boolean isSwipeRefreshEnabled() {
        AppConfig config = AppConfig.getInstance();
        return config.isPushFlagSet(Integer.MAX_VALUE) && config.isPullToRefreshEnabled();
    }

    public boolean isHideGlobalPause() {
        return AppConfig.getInstance().isGlobalPushPauseHidden();
    }

    /**
     * True as soon as any one of the six groups is visible, so the hint shows only when all of
     * them are hidden.
     */
    @Bindable
    public boolean isHideHint() {
        return isSinglePushAvailable()
                || isIntervalPushAvailable()
                || isJourneyPushAvailable()
                || isRegionPushAvailable()
                || isRemindersAvailable()
                || isRssPushAvailable();
    }

    /**
     * A group is visible only if its feature is configured on and, unless empty groups are
     * configured to show, it holds at least one subscription. For example, a single push group
     * with zero subscriptions stays hidden when empty groups are not shown. This group is also
     * hidden whenever trip search calls are prevented.
     */
    @Bindable
    public boolean isSinglePushAvailable() {
        return !AppConfig.getInstance().isTripSearchCallPrevented()
                && AppConfig.getInstance().isPushFlagSet(1)
                && (AppConfig.getInstance().isPushShowEmptyGroups()
                || singlePushGroup.getSubscriptionCount() > 0);
    }

    /**
     * Same rule as single push, but gated by isPushBitTwoSet instead of a numeric flag check.
     */
    @Bindable
    public boolean isIntervalPushAvailable() {
        return !AppConfig.getInstance().isTripSearchCallPrevented() &&
                AppConfig.getInstance().isPushBitTwoSet()
                && (AppConfig.getInstance().isPushShowEmptyGroups() || intervalPushGroup.getSubscriptionCount() > 0);
    }

    /**
     * Journey and region groups depend on isPushHciEnabled plus their flag, and not on the
     * trip-search check.
     */
    @Bindable
    public boolean isJourneyPushAvailable() {
        AppConfig config = AppConfig.getInstance();
        return config.isPushHciEnabled() && config.isPushFlagSet(4)
                && (config.isPushShowEmptyGroups() || journeyPushGroup.getSubscriptionCount() > 0);
    }

    /**
     * Reminders depend on the details-reminder setting and are still hidden when trip search calls
     * are prevented.
     */
    @Bindable
    public boolean isRemindersAvailable() {
        return !AppConfig.getInstance().isTripSearchCallPrevented() &&
                AppConfig.getInstance().isDetailsRemindersEnabled()
                && (AppConfig.getInstance().isPushShowEmptyGroups() || reminderGroup.getSubscriptionCount() > 0);
    }

    @Bindable
    public boolean isRegionPushAvailable() {
        AppConfig config = AppConfig.getInstance();
        return config.isPushHciEnabled() && config.isPushFlagSet(8)
                && (config.isPushShowEmptyGroups() || regionPushGroup.getSubscriptionCount() > 0);
    }

    /**
     * RSS depends only on its push flag and the empty-group rule.
     */
    @Bindable
    public boolean isRssPushAvailable() {
        return AppConfig.getInstance().isPushFlagSet(16)
                && (AppConfig.getInstance().isPushShowEmptyGroups() || rssPushGroup.getSubscriptionCount() > 0);
    }

    /**
     * Returns a string resource id, not text: the pause label while push is enabled, otherwise the
     * active label.
     */
    @Bindable
    public int getAlarmStateText() {
        if (messageList.isPushEnabled()) {
            return R.string.haf_push_pause_alarms_pause;
        }
        return R.string.haf_push_pause_alarms_active;
    }

    /**
     * Reports the stored push-enabled flag. PauseSwitchListener compares the switch state against
     * this same flag.
     */
    @Bindable
    public boolean isAlarmPaused() {
        return messageList.isPushEnabled();
    }

    /*
    Callbacks
     */
    void confirmPauseToggle() {
        // Requests the inverted flag and gives the callback the same inverted value, which only
        // onSuccess stores. A failed or cancelled request therefore leaves the flag unchanged. The
        // shared transport lets a cancel of the loading dialog abort the request.
        HttpTransport transport = HttpTransportFactory.create(context);
        new PushRegistrationTask(context, transport).start(
                !messageList.isPushEnabled(),
                new ReminderDeleteCallback(transport, !messageList.isPushEnabled()));
    }

    /**
     * Creates a new listener bound to this model on each call.
     */
    public CompoundButton.OnCheckedChangeListener getPauseSwitchListener() {
        return new PauseSwitchListener(this);
    }

    /**
     * Listens for both the UI-update action and the RSS sync result action. stopListenForUpdates
     * unregisters this same receiver instance, so the two calls must be paired.
     */
    public void startListenForUpdates() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        pushUpdateReceiver = new UpdateReceiver();

        IntentFilter intentFilter = new IntentFilter("de.talnolor.notification.NotificationAction.UPDATE_UI");
        intentFilter.addAction("rsssyncservice_result_available");

        broadcastManager.registerReceiver(pushUpdateReceiver, intentFilter);
    }

    /**
     * Drops the receiver reference so that the next start registers a fresh one.
     */
    public void stopListenForUpdates() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(pushUpdateReceiver);
        pushUpdateReceiver = null;
    }

    /**
     * Deletion is done by a reregister sync for the id. DeleteAboCallback shows a cancellable
     * loading dialog and reloads the whole list on success.
     */
    public void deletePushAbo(String cid) {
        HttpTransport transport = HttpTransportFactory.create(context);
        PushSyncFactory.create(context, transport).reregister(cid, new DeleteAboCallback(transport));
    }

    /**
     * Branches on the trip's capacity. A value of 3 opens the trip's request at the current
     * adjusted time. A value of 2 loads the connection asynchronously behind a cancellable loading
     * dialog. A value of 1 opens trip details. Any other value does nothing.
     */
    public void showConnection(String cid, PushSubscription trip) {
        if (trip.getCapacity() == 3) {
            messageList.updateChannel(trip);
            // Updating the channel and broadcasting before navigating lets any registered
            // UpdateReceiver refresh the entry.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
            ConnectionRequest req = trip.getRequest();
            req.setTime(trip.adjustTime(new TalnolorDateTime()));
            actions.openConnection(trip, req);
        } else if (trip.getCapacity() == 2) {
            // The cancel listener holds this same loader, so dismissing the dialog cancels the
            // load. ConnectionResultCallback hides the dialog for either result.
            NotificationConnectionLoader helper = new NotificationConnectionLoader(context, trip);
            actions.showLoading(context.getString(R.string.haf_push_load_connection),
                    new ConnectionCancelListener(helper));
            helper.start(new ConnectionResultCallback(trip));
        } else if (trip.getCapacity() == 1) {
            messageList.updateChannel(trip);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
            actions.openTripDetails(trip);
        }
    }

    /**
     * Collapses each push and reminder group except the one just expanded, compared by identity,
     * so only one of them stays open.
     */
    private void resetOtherGroups(SubscriptionGroup current) {
        if (singlePushGroup != current) {
            singlePushGroup.collapseAll();
        }
        if (intervalPushGroup != current) {
            intervalPushGroup.collapseAll();
        }
        if (regionPushGroup != current) {
            regionPushGroup.collapseAll();
        }
        if (journeyPushGroup != current) {
            journeyPushGroup.collapseAll();
        }
        if (reminderGroup != current) {
            reminderGroup.collapseAll();
        }
    }

    /**
     * Colour scheme for the swipe refresh indicator, given as resource ids.
     */
    public int[] getColorSchemeResources() {
        return new int[]{de.talnolor.style.R.color.haf_accent};
    }

    /*
    Item updater
     */
    public void deleteReminder(ReminderSettings settings) {
        // Cancels the reminder and then refills the reminder group on the calling thread. Two
        // property ids are notified so that bound views re-read their values.
        messageList.cancelSubscription(settings);
        reminderGroup.setData(messageList.getSubscriptions());
        notifyPropertyChanged(62);
        notifyPropertyChanged(80);
    }

    /**
     * Runs SubscriptionRefresher for a single id on a new thread. UpdateReceiver uses it for
     * subscribed feeds that are not known channels.
     */
    private void reloadSubscription(final String cid) {
        Thread t = new Thread(new SubscriptionRefresher(this, cid));
        t.start();
    }

    /**
     * Overlapping calls are dropped, not queued: two broadcasts arriving while the refresher runs
     * give one reload. The spinner is shown only with animation, but the refresher turns it off in
     * every case. Group data and property changes are delivered from the new thread.
     */
    public void update(boolean withAnimation) {
        if (updating) {
            return;
        }
        updating = true;
        if (withAnimation) {
            actions.setRefreshing(true);
        }
        Thread t = new Thread(new SubscriptionListRefresher(this));
        t.start();
    }

    /**
     * Channels are reloaded first so that the typed getters return fresh data. The mapping is
     * single from type 2, interval from type 3, region from type 4 and journey from type 1.
     */
    void reloadPushGroups() {
        messageList.reloadChannels();
        singlePushGroup.setData(messageList.getType2Channels());
        intervalPushGroup.setData(messageList.getType3Channels());
        regionPushGroup.setData(messageList.getType4Channels());
        journeyPushGroup.setData(messageList.getType1Channels());
    }

    void reloadReminderGroup() {
        reminderGroup.setData(messageList.getSubscriptions());
    }

    void reloadRssGroup() {
        rssPushGroup.setData(messageList.getNewsFeeds());
    }

    void notifyGroupsChanged() {
        // generated data binding property ids
        notifyPropertyChanged(80);
        notifyPropertyChanged(84);
        notifyPropertyChanged(7);
        notifyPropertyChanged(38);
        notifyPropertyChanged(29);
        notifyPropertyChanged(62);
        notifyPropertyChanged(10);
    }

    /**
     * A broadcast with an sid extra updates one entry. One without it triggers a full reload
     * without animation.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cid = intent.getStringExtra("sid");
            if (cid != null) {
                handleUpdate(cid);
            } else {
                update(false);
            }

        }

        /**
         * A known channel is updated in place in the group chosen by its capacity: 2 single, 3
         * interval, 4 region, 1 journey. An unknown id is reloaded only if it is a subscribed feed
         * and is otherwise ignored.
         */
        private void handleUpdate(String cid) {
            PushSubscription existingChannel = messageList.findChannel(cid);
            if (existingChannel != null) {
                if (existingChannel.getCapacity() == 2) {
                    singlePushGroup.updateItem(existingChannel);
                } else if (existingChannel.getCapacity() == 3) {
                    intervalPushGroup.updateItem(existingChannel);
                } else if (existingChannel.getCapacity() == 4) {
                    regionPushGroup.updateItem(existingChannel);
                } else if (existingChannel.getCapacity() == 1) {
                    journeyPushGroup.updateItem(existingChannel);
                }
            } else {
                if (messageList.isFeedSubscribed(cid)) {
                    reloadSubscription(cid);
                }
            }
        }
    }

    /**
     * Entry factories wrap a data object in its row model, using the outer context.
     */
    private class RssSubscriptionFactory extends EntryFactory<RssFeed> {
        @Override
        public SubscriptionEntry.SubscriptionEntryModel<RssFeed> createEntry(RssFeed rssFeed) {
            return new  RssEntry(context, rssFeed);
        }
    }

    private class ReminderSubscriptionFactory extends EntryFactory<ReminderSettings> {
        @Override
        public SubscriptionEntry.SubscriptionEntryModel<ReminderSettings> createEntry(ReminderSettings reminderSettings) {
            return new ReminderEntry(context, reminderSettings);
        }
    }

    /**
     * Used by all four push groups.
     */
    private class PushSubscriptionFactory extends EntryFactory<PushSubscription> {
        @Override
        public SubscriptionEntry.SubscriptionEntryModel<PushSubscription> createEntry(PushSubscription trip) {
            return new ConnectionEntry(context, trip);
        }
    }

    /**
     * Cancels the loader when the user dismisses the loading dialog.
     */
    private class ConnectionCancelListener implements DialogInterface.OnCancelListener {

        private final NotificationConnectionLoader loader;

        ConnectionCancelListener(NotificationConnectionLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            loader.cancel();
        }
    }

    /**
     * Handles loader results. trip is null for reminder loads, and in that case no channel update
     * or broadcast happens.
     */
    private class ConnectionResultCallback implements NotificationConnectionLoader.ConnectionLoadListener {

        private PushSubscription trip;

        ConnectionResultCallback(PushSubscription trip) {
            this.trip = trip;
        }

        @Override
        public void onConnectionFound(FullConnection connection, ConnectionList connections, AbstractConnectionRequest request) {
            if (trip != null) {
                messageList.updateChannel(trip);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
            }
            actions.hideLoading();
            actions.showConnectionResult(connection, connections, request);
        }

        @Override
        public void onNoConnection() {
            actions.hideLoading();
            // A failed load replaces the loading dialog with a generic error string.
            actions.showError(context.getResources().getString(R.string.haf_push_load_failed));
        }
    }

    /**
     * Reminder rows: details loads the connection, edit opens the reminder settings and delete
     * asks for confirmation. Messages and alternatives do nothing for reminders.
     */
    private class ReminderGroupListener implements SubscriptionGroup.GroupListener {

        @Override
        public void onDetailsClicked(Object item) {
            loadConnection((ReminderSettings) item);
        }

        @Override
        public void onEditClicked(Object item) {
            openDetails((ReminderSettings) item);
        }

        @Override
        public void onMessagesClicked(Object item) {

        }

        @Override
        public void onAlternativesClicked(Object item) {

        }

        @Override
        public void onDeleteClicked(Object item) {
            confirmDelete((ReminderSettings) item);
        }

        @Override
        public void onAddClick() {
            Tracking.trackEvent("pushcenter-hoponoffalarm-add-pressed");
            actions.showAddSubscription();
        }

        @Override
        public void onGroupExpanded(SubscriptionGroup group) {
            resetOtherGroups(group);
        }

        public void loadConnection(ReminderSettings item) {
            NotificationConnectionLoader helper = new NotificationConnectionLoader(context, item);
            actions.showLoading(context.getResources().getString(R.string.haf_push_load_connection),
                    new ConnectionCancelListener(helper));
            // Null is passed because a reminder is not a PushSubscription, so
            // ConnectionResultCallback skips the channel update.
            helper.start(new ConnectionResultCallback(null));
        }

        public void openDetails(ReminderSettings item) {
            actions.openReminderDetails(item);
        }

        public void confirmDelete(ReminderSettings item) {
            actions.confirmDeleteReminder(context.getString(R.string.haf_text_push_delete_reminder), item);
        }

    }

    /**
     * Shared behaviour of the four push groups. Subclasses add onEditClicked, and the single and
     * interval listeners track an event before the shared add action.
     */
    abstract class PushGroupListener implements SubscriptionGroup.GroupListener {
        final SubscriptionList subscriptionList = SubscriptionList.this;

        private PushGroupListener() {}

        @Override
        public void onMessagesClicked(Object entry) {
            showMessages((PushSubscription) entry);
        }

        @Override
        public void onAlternativesClicked(Object entry) {
            showAlternatives((PushSubscription) entry);
        }

        @Override
        public void onDetailsClicked(Object entry) {
            showDetails((PushSubscription) entry);
        }

        @Override
        public void onDeleteClicked(Object entry) {
            confirmDelete((PushSubscription) entry);
        }

        @Override
        public void onAddClick() {
            actions.showAddSubscription();
        }

        @Override
        public void onGroupExpanded(SubscriptionGroup group) {
            resetOtherGroups(group);
        }

        public void showMessages(PushSubscription item) {
            actions.showMessages(item.getTitle());
        }

        public void showDetails(PushSubscription item) {
            // Details reuse showConnection, so the capacity branches decide what opens.
            showConnection(null, item);
        }

        public void showAlternatives(PushSubscription item) {
            // Alternatives are built by ConnectionRequestHelper, and the forwarder receives the
            // finished request.
            ConnectionRequestHelper.requestConnection(context, item, new ConnectionForwarder(this));
        }

        public void confirmDelete(PushSubscription item) {
            actions.confirmDeleteTrip(context.getString(R.string.haf_text_push_delete_abo), item);
        }
    }

    private class SinglePushGroupListener extends PushGroupListener {

        @Override
        public void onEditClicked(Object entry) {
            edit((PushSubscription) entry);
        }

        @Override
        public void onAddClick() {
            // Tracks the add tap, then continues with the shared add action.
            Tracking.trackEvent("pushcenter-tripalarm-add-pressed");
            super.onAddClick();
        }

        public void edit(PushSubscription trip) {
            actions.editSingle(trip);
        }
    }

    private class IntervalPushGroupListener extends PushGroupListener {
        @Override
        public void onEditClicked(Object entry) {
            edit((PushSubscription) entry);
        }

        @Override
        public void onAddClick() {
            Tracking.trackEvent("pushcenter-commuteralarm-add-pressed");
            super.onAddClick();
        }

        public void edit(PushSubscription trip) {
            actions.editInterval(trip);
        }
    }

    private class RegionPushGroupListener extends PushGroupListener {

        @Override
        public void onEditClicked(Object entry) {
            edit((PushSubscription) entry);
        }

        public void edit(PushSubscription trip) {
            actions.editRegion(trip);
        }
    }

    private class JourneyPushGroupListener extends PushGroupListener {
        @Override
        public void onEditClicked(Object entry) {
            edit((PushSubscription) entry);
        }

        public void edit(PushSubscription trip) {
            actions.editJourney(trip);
        }
    }

    /**
     * RSS rows support details, delete and add. Messages, alternatives and edit do nothing.
     */
    private class RssGroupListener implements SubscriptionGroup.GroupListener {
        @Override
        public void onMessagesClicked(Object entry) {

        }

        @Override
        public void onAlternativesClicked(Object entry) {

        }

        @Override
        public void onDetailsClicked(Object entry) {
            openDetails((RssFeed) entry);
        }

        @Override
        public void onDeleteClicked(Object entry) {
            confirmDelete((RssFeed) entry);
        }

        @Override
        public void onAddClick() {
            Tracking.trackEvent("pushcenter-newsalarm-add-pressed");
            actions.showAddRssSubscription();
        }

        @Override
        public void onEditClicked(Object entry) {

        }

        @Override
        public void onGroupExpanded(SubscriptionGroup group) {
            resetOtherGroups(group);
        }

        public void openDetails(RssFeed item) {
            actions.openRssDetails(item);
        }

        public void confirmDelete(RssFeed rssFeed) {
            actions.confirmDeleteRss(context.getString(R.string.haf_text_push_delete_abo), rssFeed);
        }
    }

    /**
     * Drives the loading dialog for a subscription deletion and also serves as its cancel
     * listener, so cancelling cancels all requests on the shared transport.
     */
    private class DeleteAboCallback implements DialogInterface.OnCancelListener, SyncCallback {

        private final HttpTransport transport;

        DeleteAboCallback(HttpTransport transport) {
            this.transport = transport;
        }

        @Override
        public void onStart() {
            actions.showLoading(this);
        }

        @Override
        public void onError(String msg) {
            actions.hideLoading();
            actions.showError(msg);
            // On failure, five property ids are notified again so that bindings re-read their
            // values.
            notifyPropertyChanged(84);
            notifyPropertyChanged(7);
            notifyPropertyChanged(38);
            notifyPropertyChanged(29);
            notifyPropertyChanged(80);
        }

        @Override
        public void onSuccess() {
            actions.hideLoading();
            // Success reloads all groups without the refresh animation.
            update(false);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (transport != null) {
                transport.cancelAll();
            }
            actions.hideLoading();
        }
    }

    /**
     * Callback for the pause toggle request. paused holds the value that confirmPauseToggle
     * requested, and only onSuccess stores it.
     */
    private class ReminderDeleteCallback implements DialogInterface.OnCancelListener, SyncCallback {

        private final boolean paused;
        private final HttpTransport transport;

        private ReminderDeleteCallback(HttpTransport transport, boolean paused) {
            this.paused = paused;
            this.transport = transport;
        }

        @Override
        public void onStart() {
            actions.showLoading(this);
        }

        @Override
        public void onError(String msg) {
            actions.hideLoading();
            actions.showError(msg);
            // Notifies the same two ids as success, so bindings re-read the flag, which stays
            // unchanged after an error.
            notifyPropertyChanged(81);
            notifyPropertyChanged(23);
        }

        @Override
        public void onSuccess() {
            actions.hideLoading();
            // Stores the requested value. Bound views pick it up through the two property
            // notifications that follow.
            messageList.setPushEnabled(paused);
            notifyPropertyChanged(81);
            notifyPropertyChanged(23);

        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (transport != null) {
                transport.cancelAll();
            }
            actions.hideLoading();
        }
    }

}
