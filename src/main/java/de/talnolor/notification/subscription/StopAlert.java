package de.talnolor.notification.subscription;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.notification.subscription.ReminderSettings.ReminderType;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.StopTimeFormatter;

/**
 * Wrapper class around a scheduled alert.
 */
public class StopAlert {

    private boolean snoozable;
    private ReminderType alertType;

    private String shortText;
    private String longText;
    private TalnolorDateTime time;
    private boolean departure;
    private int minutesBefore;
    private boolean isSection;
    private int sectionIndex;
    private boolean enabled;

    private String reconstructionKey;
    private String checksum;

    public StopAlert() {
        shortText = "";
        longText = "";
        time = new TalnolorDateTime();
        departure = false;
        minutesBefore = 0;
        isSection = false;
        sectionIndex = 0;
        enabled = true;
        snoozable = true;
        reconstructionKey = "";
        alertType = ReminderType.DEFAULT;
        checksum = "";
    }

    /**
     * Record an alert for an arrival/departure event.
     * @param context         Context required to format text of the notification
     * @param trip            Connection potentially holding the arrival/departure
     * @param sectionIndex    Index of the arrival/departure in the connection
     * @param isDeparture     Flag to indicate if the event is a departure
     * @param minutesInAdvance Minutes before the event at which the notification should appear
     * @param enabled         Flag to indicate if the connection is enabled
     * @param snoozable       Flag to indicate if the notification should allow a snooze interval
     * @param actualTime      Flag to indicate whether the actual times should be taken into account
     *                        in the computation of the alert time.
     * @param isFirstAlert    Flag to indicate whether this alert is the first alert for this connection.
     * @param isLastAlert     Flag to indicate whether no further section of the connection follows
     *                        for which an arrival alert could be raised.
     * @param type            Type of the alert
     */
    public StopAlert(Context context, FullConnection trip, int sectionIndex, boolean isDeparture, int minutesInAdvance, boolean enabled,
                     boolean snoozable, boolean actualTime, boolean isFirstAlert, boolean isLastAlert, ReminderType type) {
        // An index past the last part leaves every field null, zero or false, since no defaults
        // are set here; callers must pass a valid index or the alert cannot be serialized.
        if (trip.getPartCount() > sectionIndex) {
            ConSection part = trip.getPartAt(sectionIndex);
            departure = isDeparture;
            minutesBefore = minutesInAdvance;
            // Only MultiConnection parts count as sections; other parts such as walks are still
            // alerted on but flagged as not being a section.
            isSection = part instanceof MultiConnection;
            this.sectionIndex = sectionIndex;
            this.enabled = enabled;
            this.reconstructionKey = trip.getSubtitle();
            this.checksum = trip.getChecksum();
            this.snoozable = snoozable;
            this.alertType = type;

            if (isDeparture) {
                // Both branches compute the time the same way; only the text builders differ,
                // since arrival text needs the next section and departure text the trip's final
                // stop.
                time = computeAlertTime(trip, part, isDeparture, actualTime);
                shortText = buildDepartureText(context, false, isFirstAlert, trip, sectionIndex, minutesInAdvance);
                longText = buildDepartureText(context, true, isFirstAlert, trip, sectionIndex, minutesInAdvance);
            }
            else {
                time = computeAlertTime(trip, part, isDeparture, actualTime);
                shortText = buildArrivalText(context, false, isLastAlert, trip, sectionIndex, minutesInAdvance);
                longText = buildArrivalText(context, true, isLastAlert, trip, sectionIndex, minutesInAdvance);
            }
        }
    }

    /**
     * Compute the time of the departure or arrival of the given part of the connection.
     */
    public static TalnolorDateTime computeAlertTime(FullConnection trip, ConSection part, boolean isDeparture, boolean actualTime) {
        if (isDeparture) {
            Part from = part.getFrom();
            // A negative index means no actual time is known, so the planned value is used even
            // when actual times are requested.
            if (from.getIndex() >= 0 && actualTime) {
                // The trip's start day is used as the date for every part, so the minute value
                // carries any day overflow for parts after midnight.
                return new TalnolorDateTime(trip.getStart().getDayNumber(), from.getIndex());
            }
            return new TalnolorDateTime(trip.getStart().getDayNumber(), from.getDuration());
        }

        Part to = part.getTo();
        // Arrival mirrors departure: a negative actual value falls back to the planned one.
        if (to.getCapacity() >= 0 && actualTime) {
            return new TalnolorDateTime(trip.getStart().getDayNumber(), to.getCapacity());
        }
        return new TalnolorDateTime(trip.getStart().getDayNumber(), to.getMinutesDelay());
    }

    private String buildDepartureText(Context context, boolean longText, boolean isFirstAlert,
                                      FullConnection trip, int sectionIndex, int minutesInAdvance){
        ConSection part = trip.getPartAt(sectionIndex);

        Part from = part.getFrom();
        String time = formatStopTime(context, trip.getStart().getDayNumber(), from.getIndex(), from.getDuration(),
                from.isLast(), from.getDeparturePlatform(), longText);
        String mode = DisplayFormatter.getEventTitle(context, part);
        String stop = from.getOrigin().getLabel();
        String destination = trip.getLastPart().getOrigin().getLabel();

        Resources resources = context.getResources();
        // Only first alerts get their own wording; a first alert for an IvGisStop part uses the
        // same text in short and long form.
        int resource = R.string.haf_notification_departure;
        if (isFirstAlert) {
            if (part instanceof IvGisStop) {
                resource = R.string.haf_notification_first_departure_iv;
            }
            else {
                resource = longText ? R.string.haf_notification_first_departure_long : resource;
            }
        }
        else {
            resource = longText ? R.string.haf_notification_departure_long : resource;
        }
        // All variants receive the same five arguments in the same order, so every string resource
        // must read them by that position.
        return resources.getString(resource, mode, stop, time, minutesInAdvance, destination);
    }

    /**
     * Build the text of an arrival notification.
     *
     * @param context    The context required for string resources
     * @param longText   Flag to indicate the long text version.
     * @param isLastAlert  Flag to indicate whether this is the last alert for the connection.
     * @param trip       The connection triggering the alert
     * @param sectionIndex Index of the section in the connection that received an alert
     * @param minutesInAdvance Minutes before the arrival that the notification is triggered.
     * @return the text of the arrival notification most appropriate for the given connection.
     */
    private String buildArrivalText(Context context, boolean longText, boolean isLastAlert,
                                    FullConnection trip, int sectionIndex, int minutesInAdvance) {
        ConSection part = trip.getPartAt(sectionIndex);
        Part to = part.getTo();
        String time = formatStopTime(context, trip.getStart().getDayNumber(), to.getCapacity(), to.getMinutesDelay(),
                to.isFirst(), to.getArrivalPlatform(), longText);
        String stop = to.getOrigin().getLabel();

        // Without a later MultiConnection the transfer fields stay empty strings, so the resource
        // still gets all seven arguments.
        MultiConnection nextPart = findNextSection(trip, sectionIndex);
        String mode = "";
        String nextTime = "";
        String departure = "";
        String differentStop = "";
        if (nextPart != null) {
            mode = nextPart.getId();
            Part nextFrom = nextPart.getFrom();
            nextTime = formatStopTime(context, trip.getStart().getDayNumber(), nextFrom.getIndex(), nextFrom.getDuration(),
                    nextFrom.isLast(), nextFrom.getDeparturePlatform(), longText);
            departure = nextPart.getDirection();
            String nextStop = nextPart.getFrom().getOrigin().getLabel();

            // The hint is shown only when the next departure stop's name differs exactly from the
            // arrival stop's; case or spelling differences count as different.
            if (stop.compareTo(nextStop) != 0) {
                differentStop = " " + context.getResources().getString(R.string.haf_notification_different_stop, nextStop);
            }
        }

        int resource = R.string.haf_notification_arrival;
        if (isLastAlert) {
            resource = longText ? R.string.haf_notification_last_arrival_long : R.string.haf_notification_last_arrival;
        }
        else {
            resource = longText ? R.string.haf_notification_arrival_long : R.string.haf_notification_arrival;
        }
        // The argument order here differs from the departure text; arrival resources must match
        // this order.
        return context.getResources().getString(resource, stop, time, mode, differentStop, nextTime, departure, minutesInAdvance);
    }

    private String formatStopTime(Context context, int bdate, int actualTime, int plannedTime, boolean cancelled, Platform platform, boolean longText) {
        // The shown clock time is always the planned one; the actual time only shows up in the
        // delay text appended after it.
        TalnolorDateTime dateTime = new TalnolorDateTime(bdate, plannedTime);
        String timeText = dateTime.formatTimeShort();
        StopTimeFormatter formatter = new StopTimeFormatter(context);
        String delay = formatter.formatDelayTextFromTimes(actualTime, plannedTime, cancelled);
        // An empty delay text, for example when on time, adds nothing, so no stray space is left.
        if (delay.length() > 0) {
            timeText += " " + delay;
        }
        if (longText) {
            String platformText = DisplayFormatter.formatShortPlatform(context, platform, de.talnolor.android.R.string.haf_descr_platform);
            if (platformText.length() > 0) {
                timeText += ", " + platformText;
            }
        }
        return timeText;
    }

    private MultiConnection findNextSection(FullConnection trip, int sectionIndex) {
        ConSection part;
        // Searching starts after the given index, so the section itself is never returned.
        for (int i = sectionIndex + 1; i < trip.getPartCount(); i++) {
            part = trip.getPartAt(i);
            if (part instanceof  MultiConnection) {
                return (MultiConnection) part;
            }
        }
        return null;
    }

    /**
     * Rebuilds an alert from the string made by serialize(). Fields are matched by position, so
     * their order must stay in step with serialize(). Missing trailing fields keep Java defaults
     * such as null, and text that itself contains the separator shifts all later fields.
     */
    public StopAlert(String data) {
        String[] parts = data.split("#=#");
        for (int i = 0; i < parts.length; i++) {
            switch (i) {
                case 0:
                    shortText = parts[i];
                    break;
                case 1:
                    longText = parts[i];
                    break;
                case 2:
                    time = TalnolorDateTime.parseIso(parts[i]);
                    break;
                case 3:
                    departure = "1".equals(parts[i]);
                    break;
                case 4:
                    // A non-numeric field throws NumberFormatException, and an unknown type name
                    // at index 10 throws IllegalArgumentException.
                    minutesBefore = Integer.parseInt(parts[i]);
                    break;
                case 5:
                    isSection = "1".equals(parts[i]);
                    break;
                case 6:
                    sectionIndex = Integer.parseInt(parts[i]);
                    break;
                case 7:
                    enabled = "1".equals(parts[i]);
                    break;
                case 8:
                    snoozable = "1".equals(parts[i]);
                    break;
                case 9:
                    reconstructionKey = parts[i];
                    break;
                case 10:
                    alertType = ReminderType.valueOf(parts[i]);
                    break;
                case 11:
                    checksum = parts[i];
                    break;
            }
        }
    }

    /**
     * @return the flag indicating if the alert refers to a departure or arrival.
     */
    public boolean isDeparture() {
        return departure;
    }

    /**
     * @return the flag indicating if the connection is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return the key by which the original connection can be reconstructed at a later time.
     */
    public String getReconstructionKey() {
        return reconstructionKey;
    }

    /**
     * @return the checksum of the connection this notification was originally based on.
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * @return the type of this alert.
     */
    public ReminderType getAlertType() {
        return this.alertType;
    }

    /**
     * @return true if a snooze interval may be chosen, otherwise false.
     */
    public boolean canSnooze() {
        return snoozable;
    }

    /**
     * @return the index of the section in the connection that is associated with
     * the alert.
     */
    public int getSectionIndex() {
        return sectionIndex;
    }

    /**
     * @return the offset in milliseconds before the arrival or departure event
     * associated with this alert.
     */
    public int getOffsetMillis() {
        // Example: 15 minutes gives 15 * 60 * 1000 = 900000 ms.
        return minutesBefore * 60 * 1000;
    }

    /**
     * @return the time in milliseconds (UNIX time) at which the alert should be
     * raised.
     */
    public long getAlertTimeMillis() {
        // Example: an event at 10:00 with minutesBefore 5 raises the alert at 09:55.
        return time.getZonedMillis() - getOffsetMillis();
    }

    /**
     * Obtain textual content for displaying in a notification.
     * @param longText  Flag to indicate that a long version of the text should
     *                  be used.
     * @return the text to be displayed for the arrival/departure of interest.
     */
    public String getText(boolean longText) {
        if (longText) {
            return this.longText;
        }
        return shortText;
    }

    /**
     * Serialize an alert into a string.
     * @return a String representation of this alert.
     */
    public String serialize() {
        // Only the short text is checked; a null in another text field ends up as the word "null"
        // in the stored string.
        if (this.shortText == null) {
            throw new IllegalArgumentException("name was null! StopNotificationManager cannot store alert without name!");
        }

        // This order defines the stored format read back by StopAlert(String); reordering breaks
        // alerts that are already stored.
        String[] data = {
                shortText,
                longText,
                time.formatIso(),
                departure ? "1" : "0",
                String.valueOf(minutesBefore),
                isSection ? "1" : "0",
                String.valueOf(sectionIndex),
                enabled ? "1" : "0",
                canSnooze() ? "1" : "0",
                reconstructionKey,
                alertType.toString(),
                checksum
        };

        String serialized = "";
        // The separator is written only between fields, so an empty first field leaves out the
        // first separator and moves every later field one place forward when parsed.
        for (int i = 0; i < data.length; i++) {
            if( serialized.length() > 0) {
                serialized += "#=#";
            }
            serialized += data[i];
        }
        return serialized;
    }
}
