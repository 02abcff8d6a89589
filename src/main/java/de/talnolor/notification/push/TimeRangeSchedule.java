/*
 * Converts between a semicolon-separated schedule string of the form 1;mask;start;end;start;end
 * and alert objects. fromString and fromAlerts build the day mask and a duplicate-free list of
 * time ranges, and serialize writes them back. distributeAlerts maps the ranges onto existing or
 * new alerts. A schedule without a mask stands for a single alert on all days.
 */
package de.talnolor.notification.push;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushAbo.PushAboBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TimeRangeSchedule {

    /**
     * A start/end pair of HH:MM strings; 24:00 is stored as 23:59 and written back as 24:00, so an
     * input of 23:59 also serializes as 24:00.
     */
    private static class TimeRange {
        private final String FULL_DAY_END = "24:00";
        private final String LAST_MINUTE = "23:59";

        private final String start;
        private final String end;

        TimeRange(String start, String end) {
            this.start = start.equals(FULL_DAY_END) ? LAST_MINUTE : start;
            this.end = end.equals(FULL_DAY_END) ? LAST_MINUTE : end;
        }

        TalnolorDateTime startTime() {
            // The colon is removed and the digits parsed, so 07:30 becomes 730 on day 0; 23:59
            // also gets 59 seconds.
            TalnolorDateTime startTime = TalnolorDateTime.fromDayAndTime(0, Integer.parseInt(start.replace(":", "")));

            if (start.equals(LAST_MINUTE)) {
                // for last minute of the day before, we set seconds close to the next day
                startTime.setField(Calendar.SECOND, 59);
            }

            return startTime;
        }

        TalnolorDateTime endTime() {
            int startMinutes = Integer.parseInt(start.replace(":", ""));
            int endMinutes = Integer.parseInt(end.replace(":", ""));
            // An end earlier than the start moves to day 1: for 22:00 to 06:00, 2200 is compared
            // with 600, so the range ends on the next day.
            TalnolorDateTime endTime = TalnolorDateTime.fromDayAndTime(startMinutes > endMinutes ? 1 : 0, endMinutes);

            if (end.equals(LAST_MINUTE)) {
                // for last minute of the day before, we set seconds close to the next day
                endTime.setField(Calendar.SECOND, 59);
            }

            return endTime;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;

            if (getClass() != obj.getClass())
                return false;

            // Ranges are equal when their serialized text matches, which addRange relies on to
            // skip duplicates.
            return this.toString().equals(obj.toString());
        }

        @Override
        public String toString() {
            String start = this.start.equals(LAST_MINUTE) ? FULL_DAY_END : this.start;
            String end = this.end.equals(LAST_MINUTE) ? FULL_DAY_END : this.end;
            return start + ";" + end;
        }
    }

    public static final boolean[] ALL_DAYS = {true, true, true, true, true, true, true};

    private String dayMask = null;
    private List<TimeRange> ranges = new ArrayList<>();

    private TimeRangeSchedule() {

    }

    public static TimeRangeSchedule fromString(String fromServer) {
        TimeRangeSchedule schedule = new TimeRangeSchedule();

        // A null string, fewer than two fields or a first field other than 1 gives an empty
        // schedule with no mask.
        if (fromServer == null) {
            return schedule;
        }
        String[] times = fromServer.split(";");

        if (times.length < 2) {
            return schedule;
        }

        if (!times[0].equals("1")) {
            return schedule;
        }

        schedule.dayMask = times[1];

        // Fields after the mask are read in pairs and an unpaired last field is ignored, so
        // 1;1111100;08:00;09:00;10:00 yields one range.
        for (int i = 2; i < times.length-1; i += 2) {
            addRange(schedule, new TimeRange(times[i], times[i+1]));
        }

        return schedule;
    }

    private static void addRange(TimeRangeSchedule schedule, TimeRange range) {
        if (!schedule.ranges.contains(range)) {
            schedule.ranges.add(range);
        }
    }

    public String serialize() {
        // A schedule without a mask serializes to null, and one with no ranges ends in a trailing
        // semicolon.
        if (dayMask == null)
            return null;

        StringBuilder sb = new StringBuilder();
        sb.append("1").append(";").append(dayMask).append(";");

        for (int i = 0; i < ranges.size(); i++) {
            sb.append(ranges.get(i).toString());
            if (i < ranges.size()-1) {
                sb.append(";");
            }
        }

        // a single range is written twice
        if (ranges.size() == 1) {
            // One range from 08:00 to 09:00 with mask 1111100 gives
            // 1;1111100;08:00;09:00;08:00;09:00.
            sb.append(";");
            sb.append(ranges.get(0).toString());
        }
        return sb.toString();
    }

    public static TimeRangeSchedule fromAlerts(List<PushAbo> alerts) {
        TimeRangeSchedule schedule = new TimeRangeSchedule();

        // An empty list, or a first alert lacking either time, yields an empty schedule; the day
        // mask comes from the first alert's flags only.
        if (alerts.size() == 0 || alerts.get(0).getScheduledTime() == null || alerts.get(0).getEstimatedTime() == null)
            return schedule;

        StringBuilder mask = new StringBuilder();
        for (boolean day : alerts.get(0).getFlags()) {
            mask.append(day ? "1" : "0");
        }
        schedule.dayMask = mask.toString();

        for (PushAbo alert : alerts) {
            if (alert.getScheduledTime() == null || alert.getEstimatedTime() == null) {
                continue;
            }

            // The scheduled time becomes the range start and the estimated time its end; day 1 at
            // 00:00 is written as 24:00, and alerts missing a time are skipped.
            TalnolorDateTime start = alert.getScheduledTime();
            String startTimeString;

            if (start.getDayNumber() == 1 && start.getHourMinute() == 0) {
                startTimeString = "24:00";
            } else {
                startTimeString = start.formatTimeShort();
            }
            TalnolorDateTime end = alert.getEstimatedTime();
            String endTimeString;

            if (end.getDayNumber() == 1 && end.getHourMinute() == 0) {
                endTimeString = "24:00";
            } else {
                endTimeString = end.formatTimeShort();
            }

            addRange(schedule, new TimeRange(startTimeString, endTimeString));
        }

        return schedule;
    }


    /**
     * Checks whether an alert needs to be modified or created
     *
     * @param toBeReplaced   will get all Alarms for which the server route should be changed
     */
    public void distributeAlerts(String routeUrl,
                                 List<PushAbo> serverAlerts,
                                 List<PushAbo> toBeReplaced,
                                 List<PushAbo> toBeCancelled) {
        // Without a mask, one alert covers all days: the first server alert is reused or a new one
        // is created, and every other server alert ends up cancelled.
        if (parseDayMask() == null) {
            // only one alarm for all allowed
            toBeReplaced.add(serverAlerts.size() > 0 ? serverAlerts.get(0) : createAlert(routeUrl, ALL_DAYS, null));
        } else {
            for (int i = 0; i < ranges.size(); i++) {
                // Ranges are paired with server alerts by index; each reused alert gets the mask
                // and the range times, and ranges beyond the server alerts get new alerts.
                if (i < serverAlerts.size()) {
                    PushAbo existingAlert = serverAlerts.get(i);
                    existingAlert.setFlags(parseDayMask());
                    existingAlert.setEstimatedTime(ranges.get(i).startTime(), 0, 0);
                    existingAlert.setScheduledTime(ranges.get(i).endTime(), 0, 0);
                    toBeReplaced.add(existingAlert);
                } else {
                    toBeReplaced.add(createAlert(routeUrl, parseDayMask(), ranges.get(i)));
                }
            }
        }

        // Cancelling starts at the size of toBeReplaced, so the list should be empty on entry:
        // with 3 server alerts and 2 ranges, index 2 is cancelled.
        for (int j = toBeReplaced.size(); j < serverAlerts.size(); j++) {
            toBeCancelled.add(serverAlerts.get(j));
        }
    }

    private PushAbo createAlert(String routeUrl, boolean[] days, TimeRange range) {
        // New alerts carry the route as their time spec and the description ACTIVE; without a
        // range, no interval is set.
        PushAboBuilder alertBuilder = new PushAboBuilder()
                .withTimeSpec(routeUrl)
                .withWeekdays(days)
                .withDescription("ACTIVE");
        if (range != null) {
            alertBuilder.withIntervalStart(range.startTime());
            alertBuilder.withIntervalEnd(range.endTime());
        }

        return alertBuilder.build();
    }

    private boolean[] parseDayMask() {
        if (dayMask == null)
            return null;

        // Each call returns a new array, so every alert gets its own copy; characters other than 1
        // mean false, and days beyond the mask's length stay false.
        boolean[] bitmap = new boolean[7];
        for (int i = 0; i < dayMask.length(); i++) {
            bitmap[i] = dayMask.charAt(i) == '1';
        }
        return bitmap;
    }
}
