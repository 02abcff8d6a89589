package de.talnolor.notification.manager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.talnolor.data.MultiConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.notification.subscription.ReminderSettings;
import de.talnolor.notification.subscription.ReminderSettings.ReminderType;
import de.talnolor.notification.subscription.StopAlert;
import de.talnolor.notification.storage.ConnectionAlertStorage;

import java.util.List;

/**
 * The class responsible for managing all notifications related to connection alerts
 * of many kinds. Please see also {@link ReminderSettings} and its related classes.
 */
public class AlertManager {

    private static AlertManager instance;

    private Context context;
    private ConnectionAlertStorage alertStore;

    /**
     * The application context is kept so that the singleton holds no Activity.
     */
    private AlertManager(Context context) {
        this.context = context.getApplicationContext();
        alertStore = ConnectionAlertStorage.getInstance();
    }

    /**
     * @return the singleton instance of this class.
     */
    public static AlertManager getInstance(Context context) {
        // Not synchronized: calls from several threads at once could create two instances.
        if (instance == null) {
            instance = new AlertManager(context);
        }
        return instance;
    }

    /**
     * Schedule an alert according to the given settings for the connection described
     * in the settings. Calling this method will cancel all previously scheduled notifications
     * for the trip.
     * @param settings         Settings to describe when and how the notification should be raised.
     * @param remindIfSoon     True to skip alerts whose notification time already lies in the past.
     * @param setAnyway        True to force alerts to be set even when alert settings are already stored
     *                         for the connection
     * @param disableSoundAlerts True to only store the settings without scheduling any alerts.
     * @return false if settings were already stored and setAnyway was false, true otherwise.
     */
    public boolean scheduleAlert(ReminderSettings settings, boolean remindIfSoon, boolean setAnyway, boolean disableSoundAlerts) {
        // Alerts are stored per trip; with setAnyway false, existing settings are left untouched.
        boolean alreadySet = alertStore.contains(settings.getTrip());
        if (setAnyway || !alreadySet) {
            // Cancels everything first, including stored settings, so re-scheduling never leaves
            // stale alarms; the settings are stored again below.
            removeAlert(settings);
            if (!disableSoundAlerts) {
                // Starting at section 0 with departure true and showAll false, nothing is treated
                // as already shown, so the first eligible alert is scheduled.
                tryScheduleAlert(settings, 0, true, false, true, remindIfSoon);
                scheduleCheckoutIfNeeded(settings);
            }
            alertStore.store(settings);
            return true;
        }
        return false;
    }

    private void scheduleCheckoutIfNeeded(ReminderSettings reminderSettings) {
        if (reminderSettings.isCheckOutEnabled()) {
            TalnolorDateTime time = new TalnolorDateTime(reminderSettings.getTrip().getStart().getDayNumber(), reminderSettings.getTrip().getLastPart().getMinutesDelay());
            long alertTime = time.getZonedMillis() - reminderSettings.getCheckOutMinutes() * 60 * 1000;
            // A reminder whose time has already passed is not scheduled at all, since the alarm
            // would fire at once.
            if (new TalnolorDateTime().getZonedMillis() < alertTime) {
                CheckoutReminders.scheduleCheckoutReminder(context, reminderSettings);
            }
        }
    }

    /**
     * Cancel the stop alerts and the check out reminder of the settings' connection
     * without removing the stored settings.
     */
    public void cancelAlerts(ReminderSettings settings) {
        StopAlertScheduler.removeAlertsForConnection(context, settings.getTrip());
        CheckoutReminders.cancelCheckoutReminder(context, settings.getTrip());
    }

    /**
     * Cancel all alerts for the given trip.
     *
     * @param trip Trip to cancel all alerts for.
     */
    public void cancelAlertsForTrip(FullConnection trip) {
        StopAlertScheduler.removeAlertsForConnection(context, trip);
        CheckoutReminders.cancelCheckoutReminder(context, trip);
        alertStore.remove(trip);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("de.talnolor.notification.NotificationAction.UPDATE_UI"));
    }

    /**
     * Reschedule an alert for the future from a given section.
     * @param settings       The the alert settings to be rescheduled.
     * @param sectionLocator The index of the section the alert was shown for.
     * @param isDeparture    The type of alert shown for the section.
     * @param showAll        True to also skip the alert of the given section and type.
     * @return True if the alert could be rescheduled successfully, false otherwise.
     */
    public boolean rescheduleAlert(ReminderSettings settings, int sectionLocator, boolean isDeparture, boolean showAll) {
        // Rescheduling needs stored settings and throws instead of quietly creating them.
        if (!alertStore.contains(settings.getTrip())) {
            throw new UnsupportedOperationException("ConnectionAlert must be scheduled first.");
        }
        return tryScheduleAlert(settings, sectionLocator, isDeparture, showAll, false, false);
    }

    private boolean tryScheduleAlert(ReminderSettings settings, int sectionId, boolean isDeparture, boolean showAll, boolean remindSkipped, boolean skipIfSoon) {
        FullConnection trip = settings.getTrip();
        if (trip == null) {
            return false;
        }

        // At most one stop alert is pending per trip at a time; every alert left for the trip is
        // cleared before the next is picked.
        StopAlertScheduler.removeAlertsForConnection(context, trip);

        // Goes through the sections in order and schedules only the first alert that is neither
        // already shown nor in the past, then returns; the next one is set when this alert is
        // rescheduled.
        int i = 0;
        boolean first = true;
        while (i < trip.getPartCount()) {
            ConSection section = trip.getPartAt(i);
            // With reminders enabled, the walk stops at the first interchange or terminal section,
            // so no alert is set from there on.
            boolean lastTransfer = settings.isReminderEnabled() && isTransferPoint(section);
            if (lastTransfer) {
                break;
            }
            // Find the next arrival point to check for too early alerts.
            boolean lastAlert = true;
            // lastAlert is true when no later MultiConnection follows, which picks a leave alert
            // over a change alert.
            for (int j = i + 1; j < trip.getPartCount(); j++) {
                ConSection part = trip.getPartAt(j);
                if (part instanceof MultiConnection) {
                    lastAlert = false;
                    break;
                }
            }

            if (section instanceof MultiConnection) {
                // The board alert applies only while no alert has been considered yet; after any
                // attempt first becomes false.
                if (first && settings.isBoardEnabled()) {
                    boolean success = scheduleAlertForSection(trip, i, true, settings.getBoardMinutes(), sectionId, isDeparture,
                            showAll, remindSkipped, settings.isActiveConnectionAlert(), settings.isAlertEnabled(), settings.isDelayAlertEnabled(),
                            first, lastAlert, skipIfSoon, settings.getType());
                    if (success) {
                        return true;
                    }
                    first = false;
                }
                if (settings.isVibrationEnabled()) {
                    boolean success = scheduleAlertForSection(trip, i, true, settings.getDefaultMinutes(), sectionId, isDeparture,
                            showAll, remindSkipped, settings.isActiveConnectionAlert(), settings.isAlertEnabled(), settings.isSoundEnabled(),
                            first, lastAlert, skipIfSoon, settings.getType());
                    if (success) {
                        return true;
                    }
                    first = false;
                }
                if (settings.isChangeEnabled() && !lastAlert) {
                    boolean success = scheduleAlertForSection(trip, i, false, settings.getChangeMinutes(), sectionId, isDeparture,
                            showAll, remindSkipped, settings.isActiveConnectionAlert(), settings.isAlertEnabled(), settings.isSoundEnabled(),
                            first, lastAlert, skipIfSoon, settings.getType());
                    if (success) {
                        return true;
                    }
                    first = false;
                }
                if (settings.isLeaveEnabled() && lastAlert) {
                    boolean success = scheduleAlertForSection(trip, i, false, settings.getLeaveMinutes(), sectionId, isDeparture,
                            showAll, remindSkipped, settings.isActiveConnectionAlert(), settings.isAlertEnabled(), settings.isMonitorEnabled(),
                            first, lastAlert, skipIfSoon, settings.getType());
                    if (success) {
                        return true;
                    }
                    first = false;
                }
            }
            else if (i == 0 && settings.isLiveTrackingEnabled()) {
                boolean success = scheduleAlertForSection(trip, i, true, settings.getDefaultMinutes(), sectionId, isDeparture,
                        showAll, remindSkipped, settings.isActiveConnectionAlert(), settings.isAlertEnabled(), settings.isDelayAlertEnabled(),
                        first, lastAlert, skipIfSoon, settings.getType());
                if (success) {
                    return true;
                }
                first = false;
            }

            i++;
        }
        return false;
    }

    private boolean scheduleAlertForSection(FullConnection trip, int i, boolean isDeparture,
            int minutes, int sectionId, boolean isGivenDeparture, boolean showAll, boolean remindSkipped,
            boolean playSound, boolean reconstruct, boolean snooze, boolean isFirstAlert, boolean isLastAlert,
            boolean skipIfSoon, ReminderType type) {

        // Skipped when it comes before the shown section, or when at that section it is a
        // departure and an arrival was shown, or when it is the same event and showAll is set.
        boolean skipped = i < sectionId || (i == sectionId && isDeparture && !isGivenDeparture) ||
                (i == sectionId && isDeparture == isGivenDeparture && showAll);

        long now = new TalnolorDateTime().getZonedMillis();
        ConSection section = trip.getPartAt(i);
        // The snooze flag is passed as actualTime, so actual times are used only for snoozable
        // alerts.
        TalnolorDateTime stopTime = StopAlert.computeAlertTime(trip, section, isDeparture, snooze);
        boolean skippedAlert = remindSkipped && stopTime.getZonedMillis() < now;
        // With skipIfSoon, an alert whose notification time has passed is dropped even if the
        // event itself is still ahead.
        skippedAlert = skipIfSoon && (stopTime.getZonedMillis() - minutes * 60 * 1000 < now) ? true : skippedAlert;

        if (!skippedAlert && !skipped) {
            // The arguments map by position: playSound becomes enabled, reconstruct becomes
            // snoozable and snooze becomes actualTime in the StopAlert constructor.
            StopAlert stopAlert = new StopAlert(context, trip, i, isDeparture, minutes, playSound, reconstruct, snooze,
                    isFirstAlert, isLastAlert, type);
            StopAlertScheduler.scheduleAlert(context, stopAlert);
            return true;
        }
        return false;
    }

    private boolean isTransferPoint(ConSection section) {
        return section.getFrom().isInterchange() || section.getTo().isTerminal();
    }

    /**
     * Get the alert settings for a given connection, if available.
     * @param trip The trip to obtain potential alert settings for.
     * @return the alert settings for the connection or null if no settings exist.
     */
    public ReminderSettings getAlertForTrip(FullConnection trip) {
        if (trip != null) {
            return alertStore.getAlertFor(trip);
        }
        return null;
    }

    /**
     * Get the full set of user defined settings for the requested reminder settings.
     * @param key The key identifying the connection of interest
     * @return the alert settings associated with the given key or null if no settings exist.
     */
    public ReminderSettings getAlertByKey(String key) {
        return alertStore.getAlertById(key);
    }

    /**
     * @return true if the given connection has stored alert settings.
     */
    public boolean hasAlertForTrip(FullConnection trip) {
        return alertStore.contains(trip);
    }

    /**
     * Check if the given settings currently have a checkout reminder associated with them.
     * @param settings The user defined settings to check for checkout reminders.
     * @return true if the checkout reminder is active, otherwise false.
     */
    public boolean hasCheckoutReminder(ReminderSettings settings) {
        return CheckoutReminders.isCheckoutReminderScheduled(settings);
    }

    /**
     * Check if the given settings currently have any stop alerts associated with them.
     * @param settings The user defined settings to check for stop alerts.
     * @return true if stop alerts are active, otherwise false.
     */
    public boolean hasStopAlerts(ReminderSettings settings) {
        return StopAlertScheduler.hasAlertsForConnection(settings.getTrip());
    }

    /**
     * Cancel a potentially active check out reminder for the given settings.
     * @param settings The user defined settings to remove checkout reminders for.
     */
    public void cancelCheckoutReminder(ReminderSettings settings) {
        CheckoutReminders.removeCheckoutReminder(settings);
    }

    /**
     * @return a list of the currently active alerts from any category as defined by the user.
     */
    public List<ReminderSettings> getAllAlerts() {
        return alertStore.getAlerts();
    }

    /**
     * @return a list of the currently active connection reminder alerts as defined by the user.
     */
    public List<ReminderSettings> getConnectionReminders() {
        return alertStore.getAlertsOfType(ReminderType.CONNECTION_REMINDER);
    }

    /**
     * Reschedule the alerts for the given settings and remove the settings entirely if
     * neither stop alerts nor a check out reminder remain afterwards.
     * @param settings The settings of the potential check out reminder or stop
     */
    public void dismissAlert(ReminderSettings settings) {
        // Re-schedules from scratch while skipping past alerts; if nothing remains, the stored
        // settings go away too.
        scheduleAlert(settings, true, true, false);
        if (!hasStopAlerts(settings) && !hasCheckoutReminder(settings)) {
            removeAlert(settings);
        }
    }

    /**
     * Remove all alerts associated with a specific connection.
     *
     * @param settings The settings for the trip to remove all alerts for.
     */
    public void removeAlert(ReminderSettings settings) {
        cancelAlertsForTrip(settings.getTrip());
    }
}
