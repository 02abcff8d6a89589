package de.talnolor.utils;

import java.util.Calendar;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Part;
import de.talnolor.data.ConnectionUtils;

/**
 * Diverse Hilfsmethoden zum Umgang mit Datum und Uhrzeit
 */
public class DateTimeUtils {


    /**
     * Versteht "d", "h" und "min"
     */
    public static TalnolorDateTime parseDuration(String duration) {
        // The result is the current time plus an offset in minutes. Only the last unit found takes
        // effect: "d" overrides "h", which overrides "m", and with none of them the offset is 5
        // minutes.
        TalnolorDateTime hdt = new TalnolorDateTime();
        int min;
        int h;
        int d;

        // Each unit is read from the start of the string up to its letter, so only a single-unit
        // string such as "30min" or "2h" parses. A mixed string like "1h30min" makes parseInt
        // throw.
        int i = duration.indexOf("m");
        if (i > 0) {
            min = Integer.parseInt(duration.substring(0, i));
        } else {
            min = 5;
        }
        i = duration.indexOf("h");
        if (i > 0) {
            h = Integer.parseInt(duration.substring(0, i)) * 60;
        } else {
            h = min;
        }
        i = duration.indexOf("d");
        if (i > 0) {
            d = Integer.parseInt(duration.substring(0, i)) * 60 * 24;
        } else {
            d = h;
        }
        // The offset is computed in int milliseconds. For example, "2d" gives 2880 minutes, which
        // is 172,800,000 ms.
        hdt.setMillis(hdt.getMillis() + (d * 60 * 1000));
        return hdt;

    }

    /**
     * s soll ein Datum folgender Form enthalten:
     * "Fri, 06 Jun 2003 06:49:07 GMT".
     *
     * @return die gelesene Zeit, falls erfolgreich;
     * null, falls fehlgeschlagen
     */
    public static TalnolorDateTime parseDate(String s) {
        // A null or empty input returns null rather than throwing.
        if (s == null || s.length() == 0) {
            return null;
        }
        try {
            TalnolorDateTime hdt = new TalnolorDateTime();
            int pos = s.indexOf(',');
            if (pos != -1) {
                // pos now points at the space after the comma, and the loop below skips it.
                // Without a comma, parsing starts at the day.
                ++pos; // auf Space positionieren
            } else {
                pos = 0;
            }
            // fuehrende Leerzeichen ueberspringen
            while (pos + 1 < s.length() && s.charAt(pos) == ' ') {
                ++pos;
            }
            // Beginn Tag
            int end_pos = s.indexOf(' ', pos);
            if (end_pos == -1) {
                return null;
            }
            // A day that is not numeric throws. The catch below turns that into null.
            int day = Integer.parseInt(s.substring(pos, end_pos));
            hdt.setField(Calendar.DAY_OF_MONTH, day);

            // Beginn Monat
            pos = end_pos + 1;
            end_pos = s.indexOf(' ', pos);
            if (end_pos == -1) {
                return null;
            }
            String month = s.substring(pos, end_pos);
            // Month names must be the exact three-letter English abbreviations. Matching is
            // case-sensitive, and any other name yields null.
            if (month.equals("Jan")) {
                hdt.setField(Calendar.MONTH, Calendar.JANUARY);
            } else if (month.equals("Feb")) {
                hdt.setField(Calendar.MONTH, Calendar.FEBRUARY);
            } else if (month.equals("Mar")) {
                hdt.setField(Calendar.MONTH, Calendar.MARCH);
            } else if (month.equals("Apr")) {
                hdt.setField(Calendar.MONTH, Calendar.APRIL);
            } else if (month.equals("May")) {
                hdt.setField(Calendar.MONTH, Calendar.MAY);
            } else if (month.equals("Jun")) {
                hdt.setField(Calendar.MONTH, Calendar.JUNE);
            } else if (month.equals("Jul")) {
                hdt.setField(Calendar.MONTH, Calendar.JULY);
            } else if (month.equals("Aug")) {
                hdt.setField(Calendar.MONTH, Calendar.AUGUST);
            } else if (month.equals("Sep")) {
                hdt.setField(Calendar.MONTH, Calendar.SEPTEMBER);
            } else if (month.equals("Oct")) {
                hdt.setField(Calendar.MONTH, Calendar.OCTOBER);
            } else if (month.equals("Nov")) {
                hdt.setField(Calendar.MONTH, Calendar.NOVEMBER);
            } else if (month.equals("Dec")) {
                hdt.setField(Calendar.MONTH, Calendar.DECEMBER);
            } else {
                return null;
            }
            // Beginn Jahr
            pos = end_pos + 1;
            end_pos = s.indexOf(' ', pos);
            if (end_pos == -1) {
                return null;
            }
            int year = Integer.parseInt(s.substring(pos, end_pos));
            hdt.setField(Calendar.YEAR, year);


            // Beginn Stunden
            pos = end_pos + 1;
            end_pos = s.indexOf(':', pos);
            if (end_pos == -1) {
                return null;
            }
            int hours = Integer.parseInt(s.substring(pos, end_pos));
            hdt.setField(Calendar.HOUR_OF_DAY, hours);


            // Beginn Minuten
            pos = end_pos + 1;
            end_pos = s.indexOf(':', pos);
            if (end_pos == -1) {
                return null;
            }
            int minutes = Integer.parseInt(s.substring(pos, end_pos));
            hdt.setField(Calendar.MINUTE, minutes);


            // Beginn Sekunden
            pos = end_pos + 1;
            end_pos = s.indexOf(' ', pos);
            // The seconds may end the string or be followed by a zone token such as "GMT". The
            // zone token is never read, so the time zone of the TalnolorDateTime applies.
            int seconds = Integer.parseInt(s.substring(pos, end_pos == -1 ? s.length() : end_pos));
            hdt.setField(Calendar.SECOND, seconds);


            // Milliseconds are cleared so the result holds only whole seconds from the input.
            hdt.setField(Calendar.MILLISECOND, 0);

            return hdt;
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * Creates a TalnolorDateTime from the date of valueSource and the time of the part of
     * requested that is selected by leftTime.
     *
     * @param valueSource the connection which provides the date
     * @param requested   the connection which provides the time
     * @param leftTime    selects the first (true) or the last (false) part of requested
     * @return TalnolorDateTime constructed from the date of valueSource and the selected time
     */
    public static TalnolorDateTime createDateTime(FullConnection valueSource, ConSection requested, boolean leftTime) {

        // leftTime selects the first part (departure side) or the last part (arrival side). The
        // same flag is passed to getPartTime.
        Part part = leftTime ? requested.getFrom() : requested.getTo();
        int valuedDate = valueSource.getStart().getDayNumber();
        int mergedTime = ConnectionUtils.getTimeValue(part, leftTime);
        return new TalnolorDateTime(valuedDate, mergedTime);

    }


    /**
     * Returns a negative, zero or positive minute difference, so the result works as a comparator
     * value.
     */
    public static int compareTimes(int time1, int time2) {

        return ConnectionUtils.fromTimeFormat(time1) - ConnectionUtils.fromTimeFormat(time2);

    }

    public static long timeUntilNextMinute() {
        TalnolorDateTime now = new TalnolorDateTime();
        TalnolorDateTime nextMinute = new TalnolorDateTime();
        // Truncates to the start of the current minute before adding one. Calendar rolls a minute
        // of 60 over into the next hour.
        nextMinute.setField(Calendar.MILLISECOND, 0);
        nextMinute.setField(Calendar.SECOND, 0);
        nextMinute.setField(Calendar.MINUTE, nextMinute.getField(Calendar.MINUTE) + 1);
        return nextMinute.getMillis() - now.getMillis();
    }

    /**
     * Converts a time in hour of day, minute of hour format into time since daystart in minutes.
     * This method does not check >24*60
     */
    public static int hhmmToMinutes(int hhmm) {
        // For example, 1435 gives 14 hours, which is 840 minutes, plus 35, so 875.
        int min = hhmm / 100;
        min *= 60;

        min += hhmm % 100;
        return min;
    }




}
