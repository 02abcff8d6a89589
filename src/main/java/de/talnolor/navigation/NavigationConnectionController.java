package de.talnolor.navigation;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ConfigOptions;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.history.ConnectionEntry;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.ConnectionHistoryStore;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.subscription.PushSubscriptionFactory;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.manager.AlertManager;
import de.talnolor.notification.push.PushSubscriptionTask;
import de.talnolor.notification.push.PushSyncFactory;
import de.talnolor.notification.storage.SubscriptionStore;
import de.talnolor.request.HttpTransportFactory;
import de.talnolor.utils.PushMessages;

/**
 * Holds the active connection for the {@link NavigationService}.
 * <p>
 * This implementation mainly works alongside with the {@link ConnectionHistory} to set, read and clear
 * connections.
 */
public class NavigationConnectionController {

    private final Context context;
    private final ConnectionHistory connectionHolder;

    public NavigationConnectionController(Context context) {
        this.context = context;
        this.connectionHolder = ConnectionHistory.getInstance();
    }

    /**
     * Sets the active connection to the provided connection.
     * <p>
     * The method will perform several operations with the provided connection, such as creating
     * push subscriptions and reminders.
     * <p>
     * The connection will be overwritten in the persistent storage.
     *
     * @param activeConnection must not be null! An exception will be thrown in case it is!
     */
    public void setActiveConnection(FullConnection activeConnection) {
        setActiveConnectionWithParams(activeConnection, null);

    }

    /**
     * Alerts and the push subscription of the old connection are removed only when the connection
     * changes. The record is saved every time, so the params are updated even for the same
     * connection.
     */
    public void setActiveConnectionWithParams(FullConnection activeConnection, ConnectionRequest requestParams) {
        if (activeConnection == null) {
            throw new IllegalArgumentException("provided connection must not be null!");
        }
        FullConnection currentConnection = getActiveConnection();

        // The current connection may be null, in which case changed is true.
        boolean changed = !activeConnection.equals(currentConnection);
        if (currentConnection != null && changed) {
            removeActiveConnectionAlerts();
            unsubscribeActive();
        }
        connectionHolder.saveRecord(new ConnectionHistoryStore.ConnectionRecord(requestParams, activeConnection, null));
        if (changed) {
            subscribeToPush(activeConnection, requestParams);
            createAutoReminder(activeConnection, requestParams);
        }
    }

    private void createAutoReminder(final FullConnection conn, final ConnectionRequest request) {
        if (!shouldAutoRemind(conn)) {
            return;
        }
        ReminderSettings reminder = ReminderSettings.createActiveConnectionAlert(context, conn, request);
        AlertManager.getInstance(context).scheduleAlert(reminder, true, true, false);
    }

    private boolean shouldAutoRemind(final FullConnection connection) {
        return ConfigOptions.getInstance().getBooleanOption("NAVIGATION_WITH_AUTO_REMINDERS", false) &&
                AlertManager.getInstance(context).getAlertForTrip(connection) == null &&
                (connection.getPartCount() != 1 || !(connection.getPartAt(0) instanceof IvGisStop));
    }

    /**
     * Returns the currently active connection, or null in case there's none available.
     *
     * @return the active connection
     */
    public FullConnection getActiveConnection() {
        // getLatest is called twice, so the result can change between the two calls.
        return connectionHolder.getLatest() != null
                ? connectionHolder.getLatest().getValue()
                : null;
    }

    public ConnectionRequest getActiveRequestParams() {
        StoredEntry<FullConnection> latest = connectionHolder.getLatest();
        if (latest instanceof ConnectionEntry) {
            return ((ConnectionEntry) latest).getConnection();
        }
        return null;
    }

    /**
     * Clears the active connection from the persistent storage and clears all push notifications
     * related to this connection.
     */
    public void clearActiveConnection() {
        // Unsubscribing must happen before restoreRemoved, because it looks up the connection that restoreRemoved
        // removes.
        unsubscribeActive();
        connectionHolder.restoreRemoved();
        removeActiveConnectionAlerts();
    }

    private void removeActiveConnectionAlerts() {

        AlertManager alertManager = AlertManager.getInstance(context);

        // This removes every active-connection alert, not only the ones for one connection.
        for (ReminderSettings reminder : alertManager.getAllAlerts()) {
            if (reminder.getType() == ReminderSettings.ReminderType.ACTIVE_CONNECTION_ALERT) {
                alertManager.removeAlert(reminder);
            }
        }
    }

    private void subscribeToPush(FullConnection connection, ConnectionRequest requestParams) {
        if (!isAlertEligible(connection, requestParams)) {
            return;
        }
        // The checksum does not depend on the day, so a subscription for the same connection on
        // any day counts as already present.
        String notModifiableBitMaskKey = ConnectionUtils.getChecksum(connection, TalnolorDataTypes.ConnectionChecksumType.ANYDAY);
        if (SubscriptionStore.isSubscribed(context, notModifiableBitMaskKey)) {
            return;
        }
        PushSubscription trip = PushSubscriptionFactory.createConnectionSubscription(context, connection, requestParams, true);
        if (trip == null) {
            PushMessages.showMissingDataError(context, true);
            return;
        }

        trip.setRealtime(true);
        new PushSubscriptionTask(context, HttpTransportFactory.create(context))
                .send(trip, new ActiveConnectionAlertCallback(this));
    }

    /**
     * Requires push flag 1, request params, no existing subscription, and at least one part that
     * is not an IvGisStop.
     */
    public boolean isAlertEligible(FullConnection connection, ConnectionRequest requestParams) {
        if (!AppConfig.getInstance().isPushFlagSet(1)) {
            return false;
        }

        if (requestParams == null) {
            return false;
        }

        String storedId = SubscriptionStore.findSubscriptionId(context, connection);
        if (storedId != null) {
            //Push is already there
            return false;
        }

        // stays true once a part is found that is not an IvGisStop
        boolean valid = false;
        // An IvGisStop part that comes before the first other part leaves valid false. After that
        // first other part, valid stays true. An empty connection gives false.
        for (int i = 0; i < connection.getPartCount(); i++) {
            if (!valid && connection.getPartAt(i) instanceof IvGisStop) {
                valid = false;
            } else {
                valid = true;
            }
        }

        return valid;
    }


    private void unsubscribeActive() {
        FullConnection connection = getActiveConnection();
        if (connection == null) {
            return;
        }
        String storedId = SubscriptionStore.findSubscriptionId(context, connection);
        if (storedId == null) {
            return;
        }
        PushSubscription subscription = SubscriptionStore.loadSubscription(context, storedId);
        if (subscription == null) {
            return;
        }

        // Only realtime subscriptions are synced.
        if (subscription.isRealtime()) {
            PushSyncFactory.create(context, HttpTransportFactory.create(context)).syncOne(storedId, new ReminderCallback(this));
        }
    }

}
