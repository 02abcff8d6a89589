package de.talnolor.data.push;

import de.talnolor.utils.StringTools;

/**
 * This class handles encoding and decoding schedules describing the set of active weekdays and hours.
 */
public class WeekScheduleCodec {

    /**
     * Given a schedule whose second ';'-separated part lists, for each weekday, a comma separated
     * hexadecimal bit set of active hours (an empty entry marks the whole day as active), builds the
     * short form "1;" followed by seven weekday flags and, where needed, two start/end time pairs.
     *
     * @param scheduleUrlStr the schedule with hexadecimal hour bit sets
     * @return shortened schedule string for essential weekdays/times or null if the input is null.
     */
    public static String normalizeSchedule(String scheduleUrlStr) {
        if (scheduleUrlStr == null) {
            return null;
        }

        // Only the part after the first ';' is read; the input needs at least seven
        // comma-separated day entries, or indexing fails.
        String scheduleStr = StringTools.split(scheduleUrlStr, ";")[1];
        String[] days = StringTools.split(scheduleStr, ",");
        boolean[] calendarEventTimes = new boolean[24*7];
        for (int d = 0; d < 7; d++) {
            parseDayBits(d,days[d],calendarEventTimes);
        }
        boolean anyActive = false;
        for (boolean t : calendarEventTimes) {
            anyActive |= t;
        }
        if (!anyActive) {
            // No active hour in the whole week: every weekday is inactive.
            return "1;0000000";
        }

        if (!hasFullDay(calendarEventTimes)){
            // No weekday is active for all 24 hours.
            String encodedDays = encodeDays(calendarEventTimes);
            String result = "1;" + encodedDays;

            // define day night interval
            int firstDayNight = 0;
            // firstDayNight is the last active day before an inactive one, wrapping from day 6 to
            // day 0. With no such day it stays 0.
            for (int d=0; d< encodedDays.length();d++){
                if (encodedDays.charAt(d) == '1' &&  encodedDays.charAt((d+1)%7) == '0'){
                    firstDayNight = d;
                    break;
                }
            }
            int lastDayNight = 0;
            // lastDayNight is the first active day after an inactive one, wrapping from day 6 to
            // day 0.
            for (int d=0; d < encodedDays.length(); d++){
                if (encodedDays.charAt(d) == '0' && encodedDays.charAt((d+1)%7)=='1'){
                    lastDayNight = (d+1)%7;
                    break;
                }
            }
            // This is the first active stretch on or after that day, found by searching the whole
            // week with wrap-around.
            int firstNight = findTransition(true,calendarEventTimes,lastDayNight*24);
            int lastNight = findTransition(false,calendarEventTimes,firstNight);
            result += ";"+formatHour(firstNight)+";"+ formatHour(lastNight);
            // The short form always carries two time pairs, so a single period is written twice.
            if (lastNight/24 != lastDayNight){
                // the active period does not end on the day it starts: repeat it
                result += ";"+formatHour(firstNight)+";"+ formatHour(lastNight);
                return result;
            }
            // Looks for a second active period that starts on firstDayNight at or after the
            // hour-of-day where the first one ended.
            int nextNight = findTransition(true,calendarEventTimes,(firstDayNight*24) + (lastNight%24));
            if (nextNight/24 != firstDayNight){
                result += ";"+formatHour(firstNight)+";"+ formatHour(lastNight);
                return result;
            }
            int nextNightEnd = findTransition(false,calendarEventTimes,nextNight);
            result += ";"+formatHour(nextNight)+";"+ formatHour(nextNightEnd);
            return result;


        }
        // At least one weekday is active for all 24 hours.
        String encodedDays = encodeDays(calendarEventTimes);
        String result = "1;" + encodedDays;
        if (!hasMixedDays(calendarEventTimes)){
            // every day is either fully active or fully inactive: just returning main schedule.
            return result;
        }
        int firstNight = 0;
        int lastNight = 0;
        for (int d=0; d< encodedDays.length() ; d++) {
            if (encodedDays.charAt(d % 7) == '0' && encodedDays.charAt((d + 1)%7) == '1') {
                firstNight = findTransition(true, calendarEventTimes, ((d+1) %7) * 24);
                break;
            }
        }
        for (int d=0; d< encodedDays.length() ; d++) {
            if (encodedDays.charAt(d % 7) == '1' && encodedDays.charAt((d + 1) %7) == '0') {
                lastNight = findTransition(false, calendarEventTimes, ((d + 1) % 7) * 24);
                break;
            }
        }
        // The end is written as the hour after the last active hour; formatHour reduces everything
        // mod 24, so 23 becomes "00:00".
        result += ";" + formatHour(firstNight)+";"+formatHour(lastNight+1);
        result += ";" + formatHour(lastNight+1)+";"+formatHour(lastNight);

        return result;



    }

    /**
     * Only the hour of day is kept. For example, 30 becomes "06:00"; minutes are always "00".
     */
    private static String formatHour(int hour) {
        int hourOverflowMinutes = (hour%24) * 60;
        int minutes = hourOverflowMinutes%60;
        int hours = hourOverflowMinutes/60;
        return  ((hours < 10)?"0":"") + hours + ":" +(minutes < 10 ? "0": "") + minutes;

    }

    /**
     * Returns the first hour of the week, starting at start, whose state equals looking while the
     * preceding hour's state does not.
     */
    private static int findTransition(boolean looking, boolean[] calendarEventTimes, int start) {
        // Adding 24*7 keeps index-1 non-negative when start is 0. With no transition at all, for
        // example an all-false or all-true week, this loop never ends.
        int index = start+(24*7);
        while (!(calendarEventTimes[index%(24*7)] == looking &&
                calendarEventTimes[(index-1)%(24*7)] != looking)) index++;
        return index%(24*7);
    }

    private static String encodeDays(boolean[] calendarEventTimes) {
        StringBuffer buf = new StringBuffer();
        for (int d = 0; d < 7; d++) {
            boolean allDay = true;
            for (int h = 0; h < 24; h++) {
                if (!calendarEventTimes[(d * 24) + h]) {
                    allDay = false;
                }
            }
            if (allDay) {
                buf.append('1');
            } else {
                // A partly active day is flagged '1' only when an active stretch begins within
                // that same day.
                int startTransition = findTransition(true, calendarEventTimes, d * 24);
                if (startTransition/24 == d) {
                    buf.append('1');
                } else {
                    buf.append('0');
                }
            }
        }
        return buf.toString();
    }

    private static boolean hasMixedDays(boolean[] calendarEventTimes) {
        for (int d = 0; d < 7; d++) {
            int dayIndex = d * 24;
            boolean type = calendarEventTimes[dayIndex];
            for (int h = 1; h < 24; h++) {
                if (calendarEventTimes[dayIndex + h] != type) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasFullDay(boolean[] calendarEventTimes) {
        for (int d = 0; d < 7; d++) {
            boolean allDay = true;
            for (int h = 0; h < 24; h++) {
                if (!calendarEventTimes[(d * 24) + h]) {
                    allDay = false;
                }
            }
            if (allDay) {
                return true;
            }
        }
        return false;
    }

    private static void parseDayBits(int d, String dayStr, boolean[] times) {
        dayStr = dayStr.trim();
        int offset = d * 24;
        if (dayStr.length() == 0) {
            for (int h = 0; h < 24; h++) {
                times[offset + h] = true;
            }
        } else {
            for (int i = 0; i < dayStr.length(); i++) {
                // Hex digits are read right to left; the rightmost digit holds hours 0 to 3, with
                // bit j meaning hour 4i+j. Hours past 23 are ignored. For example, "f00" sets
                // hours 8 to 11.
                int v = Integer.parseInt(String.valueOf(dayStr.charAt(dayStr.length() - 1 - i)), 16);
                for (int j = 0; j < 4; j++) {
                    if ((i * 4) + j < 24) {
                        times[(i * 4) + offset + j] = (v & (1 << j)) == (1 << j);
                    }
                }
            }
        }
    }

    /**
     * Expands a short schedule ("1;" followed by weekday flags and optional times) into the
     * "60;" prefixed list of hexadecimal hour bit sets per weekday.
     *
     * @param schedule the short schedule
     * @return the expanded schedule, or null if the input is null or malformed
     */
    public static String expandSchedule(String schedule) {
        if (schedule == null) {
            return null;
        }

        String vorlage = "60;";

        String[] parts = StringTools.split(schedule, ";");

        // versions. must be 1
        if (!parts[0].equals("1")) {
            return null;
        }

        // Valid lengths are 2, 3 (empty trailing part), 6 and 7 (empty trailing part). The
        // length-3 and length-7 cases allow a trailing ';'.
        if (parts.length != 2 && parts.length != 6 && parts.length != 7 && parts.length != 3) {
            return null;
        }

        if (parts.length == 3) {
            if ((parts[2]).length() > 0) {
                return null;
            }
        }

        if (parts.length == 7) {
            if ((parts[6]).length() > 0) {
                return null;
            }
        }

        if (parts[1].length() != 7) {
            return null;
        }


        if (parts.length != 2 && parts.length != 3) {
            // expanded shedule with times
            int time1start = parseHour(parts[2]);
            int time1end = parseHour(parts[3]);
            int time2start = parseHour(parts[4]);
            int time2end = parseHour(parts[5]);

            // An end before the start, or 00:00 to 00:00, is taken to mean the period ends on the
            // next day. For example, 22:00 to 02:00 fills hours 22 to 25.
            if (time1end < time1start || (time1start == 00 && time1end == 00)) {
                time1end += 24;
            }
            if (time2end < time2start || (time2start == 00 && time2end == 00)) {
                time2end += 24;
            }

            boolean[] calendarEventTimes = new boolean[24 * 7];

            for (int i = 0; i < 7; i++) {
                if (parts[1].charAt(i) == '1') {
                    fillRange(i, calendarEventTimes, time1start, time1end);
                    fillRange(i, calendarEventTimes, time2start, time2end);
                }
            }

            for (int i = 0; i < 7; i++) {
                vorlage = vorlage + encodeDayHex(i, calendarEventTimes);
                if (i < 6) {
                    vorlage += ",";
                }
            }
        } else {
            // Without times, an active day stays empty (meaning all hours) and an inactive day
            // gets "0".
            for (int i = 0; i < 7; i++) {
                if (parts[1].charAt(i) == '0') {
                    vorlage = vorlage + "0";
                }
                if (i < 6) {
                    vorlage += ",";
                }
            }

        }

        return vorlage;
    }

    private static String encodeDayHex(int d, boolean[] calendarEventTimes) {
        StringBuffer buf = new StringBuffer();

        int current = 0;
        int offset = d * 24;

        for (int i = 0; i < 24; i++) {
            if (calendarEventTimes[offset+i]) {
                current |= 1 << (i % 4);
            }

            if (i % 4 == 3) {
                buf.insert(0, Integer.toHexString(current));
                current = 0;
            }
        }

        buf.insert(0, Integer.toHexString(current));

        // Leading zero digits are stripped, but at least one digit is kept, so an empty day
        // encodes as "0".
        while (buf.charAt(0) == '0' && buf.length() > 1) {
            buf.deleteCharAt(0);
        }

        return buf.toString();
    }

    private static void fillRange(int i, boolean[] allTimes, int startHour, int endHour) {
        int offset = (i * 24);
        int start = offset + startHour ;
        int end = offset + endHour;
        for (int j = start; j < end; j++) {
            // The modulo lets a period that runs past midnight on day 6 continue into day 0.
            allTimes[j % (24 * 7)] = true;
        }
    }

    private static int parseHour(String hourString) {
        String[] hourNumbers = StringTools.split(hourString, ":");
        // Minutes are truncated away, so "07:45" yields 7.
        return ((((Integer.parseInt(hourNumbers[0]))*60) +
                (Integer.parseInt(hourNumbers[1])))/60);
    }


}
