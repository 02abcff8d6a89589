/*
 * Holds the reminder and alert preferences for one trip and its request, and converts them to and
 * from a single string. New settings come from createActiveConnectionAlert or
 * createConnectionReminder, which overwrite the field defaults with resource values and fixed
 * values. Stored settings are restored by the string constructor from what serialize produced.
 * Both sides depend on the same fixed order of eighteen values joined by #=#, so adding or moving
 * a field means changing both.
 */
package de.talnolor.notification.subscription;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.DisplayFormatter;

public class ReminderSettings {

    private final FullConnection trip;
    private final ConnectionRequest request;
    /**
     * These initial values matter only for instances built by the private constructor, until
     * createReminder overwrites them. The string constructor replaces every field except trip and
     * request.
     */
    private boolean activeConnectionAlert = true;
    private boolean alertEnabled = true;
    private boolean reminderEnabled = true;
    private boolean delayAlertEnabled = true;
    private boolean boardEnabled = true;
    private int boardMinutes = 5;
    private boolean liveTrackingEnabled = false;
    private boolean soundEnabled = true;
    private boolean vibrationEnabled = false;
    /**
     * defaultMinutes has no setter, so it stays 5 unless it is restored from a serialized string.
     */
    private int defaultMinutes = 5;
    private boolean changeEnabled = true;
    private int changeMinutes = 5;
    private boolean monitorEnabled = true;
    private boolean leaveEnabled = true;
    private int leaveMinutes = 5;
    private boolean checkOutEnabled = false;
    private int checkOutMinutes = 0;
    private ReminderType type;

    private ReminderSettings(FullConnection trip, ConnectionRequest request, ReminderType type) {
        this.type = type;
        this.request = request;
        this.trip = trip;
    }

    /**
     * Expects at least eighteen values separated by #=#, in the order written by serialize. Fewer
     * values throw ArrayIndexOutOfBoundsException, an unknown type name throws
     * IllegalArgumentException from valueOf, and non-numeric minutes throw NumberFormatException.
     * A flag is true only for exactly 1; any other text reads as false.
     */
    public ReminderSettings(FullConnection trip, ConnectionRequest request, String reminderSettings) {
        this.trip = trip;
        this.request = request;

        String[] params = reminderSettings.split("#=#");
        type = ReminderType.valueOf(params[0]);
        activeConnectionAlert = "1".equals(params[1]);
        alertEnabled = "1".equals(params[2]);
        reminderEnabled = "1".equals(params[3]);
        delayAlertEnabled = "1".equals(params[4]);
        boardEnabled = "1".equals(params[5]);
        boardMinutes = Integer.parseInt(params[6]);
        liveTrackingEnabled = "1".equals(params[7]);
        soundEnabled = "1".equals(params[8]);
        vibrationEnabled = "1".equals(params[9]);
        defaultMinutes = Integer.parseInt(params[10]);
        changeEnabled = "1".equals(params[11]);
        changeMinutes = Integer.parseInt(params[12]);
        monitorEnabled = "1".equals(params[13]);
        leaveEnabled = "1".equals(params[14]);
        leaveMinutes = Integer.parseInt(params[15]);

        checkOutEnabled = "1".equals(params[16]);
        checkOutMinutes = Integer.parseInt(params[17]);
    }

    public static ReminderSettings createActiveConnectionAlert(Context context, FullConnection trip,
                                                               ConnectionRequest request) {
        return createReminder(context, trip, request, ReminderType.ACTIVE_CONNECTION_ALERT);
    }

    public static ReminderSettings createConnectionReminder(Context context, FullConnection trip,
                                                            ConnectionRequest request) {
        return createReminder(context, trip, request, ReminderType.CONNECTION_REMINDER);
    }

    private static ReminderSettings createReminder(Context context, FullConnection trip, ConnectionRequest request,
                                                   ReminderType type) {
        // Minute values come from resource integer arrays at a default index that is also stored
        // in resources. Each reminder kind is enabled only when its value is above zero. Example:
        // a value of 0 stores 0 minutes and disables that reminder, while 10 stores 10 and enables
        // it.
        ReminderSettings result = new ReminderSettings(trip, request, type);

        int periodBoard = getMinutesFromArray(context,
                R.array.haf_push_reminder_time_board_minutes,
                R.integer.haf_push_reminder_time_board_minutes_default_index);
        int periodChange = getMinutesFromArray(context,
                R.array.haf_push_reminder_time_change_minutes,
                R.integer.haf_push_reminder_time_change_minutes_default_index);
        int periodLeave = getMinutesFromArray(context,
                R.array.haf_push_reminder_time_leave_minutes,
                R.integer.haf_push_reminder_time_leave_minutes_default_index);
        int periodCheckOut = getMinutesFromArray(context,
                R.array.haf_push_reminder_time_check_out_minutes,
                R.integer.haf_push_reminder_time_check_out_minutes_default_index);

        result.setBoardEnabled(periodBoard > 0);
        result.setBoardMinutes(periodBoard);
        result.setChangeEnabled(periodChange > 0);
        result.setChangeMinutes(periodChange);
        result.setLeaveEnabled(periodLeave > 0);
        result.setLeaveMinutes(periodLeave);
        result.setCheckOutEnabled(periodCheckOut > 0);
        result.setCheckOutMinutes(periodCheckOut);
        // Only the ACTIVE_CONNECTION_ALERT type sets the active-connection-alert flag. For both
        // types, reminders stay on while alert, delay alert, live tracking, sound, vibration and
        // monitoring are switched off.
        result.setActiveConnectionAlert(ReminderType.ACTIVE_CONNECTION_ALERT == type);
        result.setAlertEnabled(false);
        result.setReminderEnabled(true);
        result.setDelayAlertEnabled(false);
        result.setLiveTrackingEnabled(false);
        result.setSoundEnabled(false);
        result.setVibrationEnabled(false);
        result.setMonitorEnabled(false);
        return result;
    }

    private static int getMinutesFromArray(Context context, int times, int pos) {
        // The default index must lie within the resource array; otherwise indexing the returned
        // array throws ArrayIndexOutOfBoundsException.
        return context.getResources().getIntArray(times)[context.getResources().getInteger(pos)];
    }

    public FullConnection getTrip() {
        return trip;
    }

    public String getOriginName() {
        return trip.getFirstPart().getOrigin().getLabel();
    }

    public String getDestinationName() {
        return trip.getLastPart().getOrigin().getLabel();
    }

    /**
     * Joins the trip's formatted start date and the formatted time value of its first part with a
     * comma and a space.
     */
    public String getDescription(Context context) {
        StringBuilder result = new StringBuilder();
        result.append(DisplayFormatter.formatDateWithStyle(context, trip.getStart(), true, DisplayFormatter.DateStyle.NORMAL));
        result.append(", ");
        result.append(DisplayFormatter.formatTimeOrPlaceholder(context, trip.getFirstPart().getDuration(),
                false));
        return result.toString();
    }

    public ConnectionRequest getRequest() {
        return request;
    }

    public ReminderType getType() {
        return type;
    }

    public void setType(ReminderType type) {
        this.type = type;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public boolean isAlertEnabled() {
        return alertEnabled;
    }

    public void setAlertEnabled(boolean alertEnabled) {
        this.alertEnabled = alertEnabled;
    }

    public boolean isLiveTrackingEnabled() {
        return liveTrackingEnabled;
    }

    public void setLiveTrackingEnabled(boolean liveTrackingEnabled) {
        this.liveTrackingEnabled = liveTrackingEnabled;
    }

    public boolean isBoardEnabled() {
        return boardEnabled;
    }

    public void setBoardEnabled(boolean boardEnabled) {
        this.boardEnabled = boardEnabled;
    }

    public int getBoardMinutes() {
        return boardMinutes;
    }

    public void setBoardMinutes(int boardMinutes) {
        this.boardMinutes = boardMinutes;
    }

    public boolean isDelayAlertEnabled() {
        return delayAlertEnabled;
    }

    public void setDelayAlertEnabled(boolean delayAlertEnabled) {
        this.delayAlertEnabled = delayAlertEnabled;
    }

    public boolean isChangeEnabled() {
        return changeEnabled;
    }

    public void setChangeEnabled(boolean changeEnabled) {
        this.changeEnabled = changeEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }

    public boolean isLeaveEnabled() {
        return leaveEnabled;
    }

    public void setLeaveEnabled(boolean leaveEnabled) {
        this.leaveEnabled = leaveEnabled;
    }

    public int getLeaveMinutes() {
        return leaveMinutes;
    }

    public void setLeaveMinutes(int leaveMinutes) {
        this.leaveMinutes = leaveMinutes;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public void setMonitorEnabled(boolean monitorEnabled) {
        this.monitorEnabled = monitorEnabled;
    }

    public boolean isActiveConnectionAlert() {
        return activeConnectionAlert;
    }

    public void setActiveConnectionAlert(boolean activeConnectionAlert) {
        this.activeConnectionAlert = activeConnectionAlert;
    }

    public int getChangeMinutes() {
        return changeMinutes;
    }

    public void setChangeMinutes(int changeMinutes) {
        this.changeMinutes = changeMinutes;
    }

    public int getDefaultMinutes() {
        return defaultMinutes;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isCheckOutEnabled() {
        return checkOutEnabled;
    }

    public void setCheckOutEnabled(boolean checkOutEnabled) {
        this.checkOutEnabled = checkOutEnabled;
    }

    public int getCheckOutMinutes() {
        return checkOutMinutes;
    }

    public void setCheckOutMinutes(int checkOutMinutes) {
        this.checkOutMinutes = checkOutMinutes;
    }

    /**
     * Writes the eighteen values in exactly the order the string constructor reads them. The type
     * name comes first, then flags as 1 or 0 and minute counts as decimal text. A null type throws
     * NullPointerException.
     */
    public final String serialize() {
        String[] params = new String[]{
                type.toString(),
                activeConnectionAlert ? "1" : "0",
                alertEnabled ? "1" : "0",
                reminderEnabled ? "1" : "0",
                delayAlertEnabled ? "1" : "0",
                boardEnabled ? "1" : "0",
                String.valueOf(boardMinutes),
                liveTrackingEnabled ? "1" : "0",
                soundEnabled ? "1" : "0",
                vibrationEnabled ? "1" : "0",
                String.valueOf(defaultMinutes),
                changeEnabled ? "1" : "0",
                String.valueOf(changeMinutes),
                monitorEnabled ? "1" : "0",
                leaveEnabled ? "1" : "0",
                String.valueOf(leaveMinutes),
                checkOutEnabled ? "1" : "0",
                String.valueOf(checkOutMinutes)
        };

        StringBuilder sb = new StringBuilder();
        for (String param : params) {
            // The separator goes only between values, never before the first or after the last, so
            // splitting in the constructor yields exactly eighteen parts.
            if (0 < sb.length()) {
                sb.append("#=#");
            }
            sb.append(param);
        }
        return sb.toString();
    }

    /**
     * The constant's name is stored as the first serialized value, so renaming a constant makes
     * strings written earlier fail in valueOf.
     */
    public enum ReminderType {
        DEFAULT, ACTIVE_CONNECTION_ALERT, CONNECTION_REMINDER
    }

}
