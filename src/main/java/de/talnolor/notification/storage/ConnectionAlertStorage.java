package de.talnolor.notification.storage;

import de.talnolor.data.FullConnection;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.storage.EntryStore;
import de.talnolor.storage.KeyValueStore;
import de.talnolor.storage.Storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holding three stores that share one key per alert: the checksum of the alert's trip.
 */
public class ConnectionAlertStorage {

    private static ConnectionAlertStorage instance;

    private final KeyValueStore alerts = Storage.open("connectionAlertStorage_alerts");
    private final EntryStore connections = new EntryStore("connectionAlertStorage_connection");
    private final KeyValueStore requestParams = Storage.open("connectionAlertStorage_reqParams");

    private ConnectionAlertStorage() {
        // private constructor
    }

    /**
     * Lazy creation without locking, so two threads calling at once may each build an instance.
     */
    public static ConnectionAlertStorage getInstance() {
        if (instance == null) {
            instance = new ConnectionAlertStorage();
        }
        return instance;
    }

    /**
     * @return List of all {@link ReminderSettings}
     */
    public List<ReminderSettings> getAlerts() {
        // Keys whose entry or alert text is missing in any store are skipped, so the list may be
        // shorter than the key set.
        List<ReminderSettings> alerts = new ArrayList<>();
        for (String key : this.alerts.keys()) {
            ReminderSettings connectionAlert = load(key);
            if (connectionAlert != null) {
                alerts.add(connectionAlert);
            }
        }
        return alerts;
    }

    public List<ReminderSettings> getAlertsOfType(ReminderSettings.ReminderType type) {
        List<ReminderSettings> alerts = new ArrayList<>();
        for (String key : this.alerts.keys()) {
            ReminderSettings alert = load(key);
            if (alert != null && alert.getType() == type) {
                alerts.add(alert);
            }
        }
        return alerts;
    }

    /**
     * Stores a connection alert.
     *
     * @param alert the alert to save
     */
    public void store(ReminderSettings alert) {
        // The trip's checksum is the key in all three stores, so an alert without a trip cannot be
        // stored.
        if (alert.getTrip() == null) {
            throw new IllegalArgumentException("Connection in ConnectionAlert must not be null");
        }

        String checksum = alert.getTrip().getChecksum();
        // The connection is written before the alert text, so a reader that finds the alert text
        // also finds the connection.
        connections.save(new EntryStore.Entry(checksum, alert.getTrip(), null, alert.getRequest()));
        alerts.putString(checksum, alert.serialize());
        // With no request, any request params stored earlier under this checksum stay in place.
        if (alert.getRequest() != null) {
            requestParams.putString(checksum, alert.getRequest().serialize());
        }
    }

    /**
     * Returns the {@link ReminderSettings} for a given {@link FullConnection}.
     * If there is none, null is returned.
     *
     * @return connection alert for the given connection or null if there is none
     */
    public ReminderSettings getAlertFor(FullConnection connection) {
        return load(connection.getChecksum());
    }

    /**
     * Returns the {@link ReminderSettings} for the given ID.
     * If there is none, null is returned.
     *
     * @return connection alert for the given ID or null if there is none
     */
    public ReminderSettings getAlertById(String id) {
        return load(id);
    }

    /**
     * Removes the alert of a connection from the store.
     *
     * @param connection the connection to remove
     */
    public void remove(FullConnection connection) {
        // Both checksums are removed (the any-day one is the display name), so an alert stored under either one is deleted.
        removeById(connection.getChecksum());
        removeById(connection.getDisplayName());
    }

    private void removeById(String id) {
        connections.delete(id);
        alerts.remove(id);
        requestParams.remove(id);
    }

    public boolean contains(FullConnection connection) {
        // Checks only the primary checksum, and only the alert store, not the connection store.
        return connection != null && alerts.contains(connection.getChecksum());
    }

    /**
     * Needs both the connection entry and the alert text; if either is missing, returns null.
     */
    private ReminderSettings load(String id) {
        ReminderSettings reminderSettings = null;
        if (id == null) {
            return null;
        }
        EntryStore.Entry entry = connections.load(id);
        String strAlert = alerts.getString(id);
        if (entry != null && strAlert != null) {
            // Request params may be absent; the parse result goes to the settings unchecked.
            ConnectionRequest request = RequestParams.parseAs(ConnectionRequest.class, requestParams.getString(id));
            reminderSettings = new ReminderSettings(entry.data, request, strAlert);
        }
        return reminderSettings;
    }
}
