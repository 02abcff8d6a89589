package de.talnolor.data;

import de.talnolor.app.ConfigOptions;
import de.talnolor.utils.Clock;
import de.talnolor.utils.StringTools;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Represents a set of values for zoned time and date.
 * Timezones and daylight savings are taken into account.
 * <p>
 * We manage two sets of values for this: a list of fields
 * with date and time values, plus a number of milliseconds.
 * <p>
 * Accessors 'set-field', 'get-field' always return zoned
 * values, not millisecond values, i.e. if you create
 * a TalnolorDateTime for right now and set the field
 * "HOUR_OF_DAY" to 13, you get a silly but valid date.
 */
public class TalnolorDateTime implements Serializable {

    private static final long serialVersionUID = 7012311450809735574L;

    /**
     * Cumulative day count before each zero-based month in a non-leap year, e.g. index 2 (March)
     * is 31 + 28 = 59.
     */
    public static final int[] monthStartDays =
            {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * Offset added to the current time, see setGlobalOffset
     */
    private static long globalOffset = 0;

    /**
     * Zone offset cached by localOffset, recomputed only when the UTC hour in cachedHour changes.
     */
    private static long cachedZoneOffset = 0;

    private static long cachedHour = 0;

    /**
     * An integer list of calendar fields representing this TalnolorDateTime. Calculating the
     * fields is an expensive operation, so do not compute this unless explicitly asked for.
     * At the moment we compute
     * DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY, MINUTE, SECOND, MILLISECOND, DAY_OF_WEEK
     * in this order, see fieldIndex.
     */
    private int[] fields = null;

    /**
     * True when fields were derived from millis and no field has been set since, so millis and
     * fields agree.
     */
    private boolean fieldsAhead = false;  // set when fields are in sync with millis
    private boolean fieldsReady = false;  // set when we have correct field list
    /**
     * False after setField until computeMillis rebuilds millis from the fields.
     */
    private boolean millisValid = true;   // millis are valid and in sync with the fields
    /**
     * Milliseconds of local wall-clock time counted as if it were UTC, so fields are derived
     * without any zone lookup.
     */
    private long millis;

    private static final String initialTimestamp = null;

    /**
     * Constructor for the current time.
     */
    public TalnolorDateTime() {
        long ti = Clock.getInstance().currentMillis();
        // Shifts the UTC clock by the current zone offset and the simulated offset, giving the
        // zoned millis the fields are based on.
        millis = ti + localOffset() + globalOffset;
        // optional fixed start time in the form yyyy-mm-dd hh:mm[:ss]
        if(initialTimestamp != null) {
            String[] dateTimeSeparator = StringTools.split(initialTimestamp, " ");

            String[] dateParts = StringTools.split(dateTimeSeparator[0], "-");
            int y = Integer.parseInt(dateParts[0]);
            int d = Integer.parseInt(dateParts[2]);
            if (y < 1000) {
                throw new RuntimeException();
            }
            setField(Calendar.YEAR, y);
            setField(Calendar.DAY_OF_MONTH, d);
            // The month is set last, after year and day, and made zero-based as Calendar expects.
            setField(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);

            String[] timeParts = StringTools.split(dateTimeSeparator[1], ":");

            setField(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));

            setField(Calendar.MINUTE, Integer.parseInt(timeParts[1]));

            if (timeParts.length > 2) {
                setField(Calendar.SECOND, Integer.parseInt(timeParts[2]));
            } else {
                setField(Calendar.SECOND, 0);
            }
        }
    }

    /**
     * Minutes are taken as zoned minutes since 01 Jan 1970 00:00, e.g. 1440 gives 02 Jan 1970
     * 00:00.
     */
    public TalnolorDateTime(int minutes) {
        millis = minutes * 60000L;
    }

    /**
     * Creates a TalnolorDateTime with identical values from an existing object
     *
     * @param base An existing TalnolorDateTime object, not null
     */
    public TalnolorDateTime(TalnolorDateTime base) {
        this.millis = base.getMillis();
    }

    /**
     * Constructor based on a Date object
     *
     * @param date the java date, not null
     */
    public TalnolorDateTime(Date date) {
        // getTimezoneOffset is minutes west of GMT, so subtracting it moves UTC millis to zoned
        // millis, e.g. -60 for UTC+1 adds one hour.
        int offsetMills = date.getTimezoneOffset() * 60 * 1000;
        this.millis = date.getTime() - offsetMills;
    }

    /**
     * Creates a TalnolorDateTime from a string in ISO annotation.
     * The time zone information will be ignored.
     * Format xxxx-xx-xxTxx:xx:xx+xx:xx
     * The second "+xx:xx" is optional and will be ignored
     * The seconds are optional
     */
    public static TalnolorDateTime parseIso(String s) {
        TalnolorDateTime dt = new TalnolorDateTime();
        // Starts from 01 Jan 1970 00:00 so that fields not given in the string stay zero.
        dt.setMillis(0);
        int pos = s.indexOf("T");
        if (pos != -1) {
            // time
            String times = s.substring(pos + 1);
            s = s.substring(0, pos);
            int plusPos = times.indexOf("+");
            if (plusPos != -1) {
                times = times.substring(0, plusPos);
            }
            // Cuts off a negative zone offset such as -05:00; the date part was already split off
            // at 'T', so its hyphens are not affected.
            int minusPos = times.indexOf("-");
            if (minusPos != -1) {
                times = times.substring(0, minusPos);
            }

            String[] hhmmss = StringTools.split(times, ":");
            int hour = Integer.parseInt(hhmmss[0]);
            if (hour < 0 || hour > 23) {
                throw new RuntimeException("ISO 8601 hour malformed");
            }
            int minute = Integer.parseInt(hhmmss[1]);
            if (minute < 0 || minute > 59) {
                throw new RuntimeException("ISO 8601 minute malformed");
            }
            int second = 0;
            if (hhmmss.length > 2) {
                second = Integer.parseInt(hhmmss[2]);
                if (second < 0 || second > 59) {
                    throw new RuntimeException("ISO 8601 second malformed");
                }
            }
            dt.setField(Calendar.HOUR_OF_DAY, hour);
            dt.setField(Calendar.MINUTE, minute);
            dt.setField(Calendar.SECOND, second);
            dt.setField(Calendar.MILLISECOND, 0);
        }
        String[] daysys = StringTools.split(s, "-");
        int year = Integer.parseInt(daysys[0]);
        int month = Integer.parseInt(daysys[1]);
        int day = Integer.parseInt(daysys[2]);

        // A year written with other than four digits is taken as 2000-based, e.g. "24" gives 2024;
        // a three-digit year still ends below 1000 and is rejected.
        if (daysys[0].length() != 4) {
            year += 2000;
        }
        if (year < 1000) {
            throw new RuntimeException("ISO 8601 year malformed");
        }
        if (month < 1 || month > 12) {
            throw new RuntimeException("ISO 8601 month malformed");
        }
        // Only 1 to 31 is checked, so a day such as 31 Feb is accepted and later rolls over when
        // millis are computed.
        if (day < 1 || day > 31) {
            throw new RuntimeException("ISO 8601 day malformed");
        }
        dt.setField(Calendar.YEAR, year);
        dt.setField(Calendar.MONTH, month - 1);
        dt.setField(Calendar.DAY_OF_MONTH, day);
        return dt;
    }

    /**
     * Constructor based on a TalnoLor day and time pair,
     * day number 1 corresponds to 01 Jan 1980
     *
     * @param haDayNumber A day number
     * @param haTime      A TalnoLor time (hhmm)
     */
    public static TalnolorDateTime fromDayAndTime(int haDayNumber, int haTime) {
        // Times of 2400 or more carry into the following days, e.g. haTime 2530 moves one day
        // ahead and gives 01:30.
        TalnolorDateTime dt = fromDayNumber(haDayNumber + (haTime / 2400));
        dt.setField(Calendar.HOUR_OF_DAY, (haTime % 2400) / 100);
        dt.setField(Calendar.MINUTE, haTime % 100);
        return dt;
    }

    /**
     * Create a clean 'zoned' TalnolorDateTime for a given TalnoLor day number.
     *
     * @param dn Day number, 1 corresponds to 01 Jan 1980.
     */
    public static TalnolorDateTime fromDayNumber(int dn) {
        // Year 0 is 1980, a leap year, so the first block holds 366 days; every fourth year (1984,
        // 1988, ...) again has 366.
        int num = 366;
        int year = 0;
        while (dn > num) {
            dn -= num;
            year++;
            if (year % 4 == 0) {
                num = 366;
            } else {
                num = 365;
            }
        }
        // From 29 Feb onwards in a leap year one day is taken out so the non-leap monthStartDays
        // table applies.
        boolean isLeap = (year % 4 == 0) && (dn >= 60);
        if (isLeap) {
            dn--; // now between 0 and 364
        }
        int w = 11;
        // Finds the last month whose start is below dn, e.g. dn 45 stops at month 1 (February),
        // giving day 45 - 31 = 14.
        while (w > 0 && monthStartDays[w] >= dn) {
            w--;
        }

        // now monthStartDays[w] < dn -> w contains the zero-based month,
        // days starting with 1
        int m = w;
        // Day 60 of a leap year became 59 above, which the table puts on 28 Feb; using 60 again
        // gives 29 Feb.
        w = (isLeap && dn == 59) ? 60 : dn;
        // Built from zero millis, so the time fields come out as 00:00:00.000.
        return new TalnolorDateTime(0)
                .setField(Calendar.DAY_OF_MONTH, w - monthStartDays[m])
                .setField(Calendar.MONTH, m + 1 - 1)
                .setField(Calendar.YEAR, year + 1980);
    }

    /**
     * The offset of the current time zone in milliseconds.
     * For efficiency, the function caches this value that
     * is valid and needed once per hour.
     *
     * @return local zone offset in milliseconds east of GMT
     */
    private static long localOffset() {
        // millis since unix base time
        long ti = Clock.getInstance().currentMillis();
        // Recomputes only when the UTC hour number changes, so one TimeZone lookup serves a whole
        // hour.
        if (cachedHour != ti / 1000 / 3600) {
            cachedHour = ti / 1000 / 3600;
            Calendar c = Clock.getInstance().getCalendar();
            TimeZone tz = TimeZone.getDefault();
            // The offset is taken for the clock calendar's date and time, which includes daylight
            // saving at that moment.
            cachedZoneOffset = tz.getOffset(GregorianCalendar.AD,
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.DAY_OF_WEEK),
                    c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                            + c.get(Calendar.MINUTE) * 60 * 1000);
        }
        return cachedZoneOffset;
    }

    /**
     * Constructor based on a Talnolor day and time pair.
     *
     * @param dn   A day number, 1 corresponds to 01 Jan 1980
     * @param time A Talnolor time (hhmm)
     */
    public TalnolorDateTime(int dn, int time) {
        this(fromDayAndTime(dn, time));
    }

    /**
     * Computes the field list from millis.
     */
    private void computeFields() {
        if (fields == null) {
            fields = new int[8];
        }
        // Negative millis, i.e. dates before 1970, are clamped to 01 Jan 1970 00:00 and this
        // changes the stored value.
        if (millis < 0) {
            millis = 0;
        }
        long ti = millis;
        int utcMinutes = (int) (ti / 1000 / 60);
        int minutes = 60 * 24;
        // day number, 1 corresponds to 01 Jan 1968
        int dn = (1052640 + utcMinutes + minutes) / minutes;
        // 01 Jan 1970 is day 732, giving 732 % 7 + 1 = 5, which is Calendar.THURSDAY.
        int dayOfWeek = dn % 7 + 1;
        int num = 366;
        int year = 0;
        while (dn > num) {
            dn -= num;
            year++;
            if (year % 4 == 0) {
                num = 366;
            } else {
                num = 365;
            }
        }
        boolean isLeap = (year % 4 == 0) && (dn >= 60);
        if (isLeap) {
            dn--; // now between 0 and 364
        }
        int month = 11;
        while (month > 0 && monthStartDays[month] >= dn) {
            month--;
        }
        int d = (isLeap && dn == 59) ? 60 : dn; // remove infamous february leap bug
        fields[0] = d - monthStartDays[month];
        fields[1] = month + 1 - 1; // months start with 0
        // Year 0 of this loop is 1968.
        fields[2] = year + 1988 - 20;
        // Hour and minute come straight from the zoned minute count, so no zone lookup is needed
        // here.
        fields[3] = (utcMinutes % minutes) / 60;
        fields[4] = utcMinutes % 60;
        fields[5] = (int) (ti % (1000 * 60)) / 1000;
        fields[6] = (int) (ti % 1000);
        fields[7] = dayOfWeek;
        fieldsAhead = true;
        fieldsReady = true;
    }

    /**
     * Inverse of computeFields; months outside 0..11 are first moved into the year, e.g. month 13
     * of 2020 becomes February 2021.
     */
    private void computeMillis() {
        int dom = fields[0];
        int month;
        int year;
        if (fields[1] >= 0) {
            month = fields[1] % 12 + 1;
            year = fields[2] + fields[1] / 12;
        } else {
            // Negative months count back into earlier years, e.g. -1 gives month 12 of the year
            // before.
            month = 12 - (-1 - fields[1]) % 12;
            year = fields[2] - (11 - fields[1]) / 12;
        }
        // Years before 1970 are raised to 1970, because millis cannot hold dates before the epoch.
        year = Math.max(1970, year);
        year -= 1968; // leap year 1968 is year 0
        // (year + 3) / 4 counts the leap years before this year since 1968, e.g. year 3 (1971)
        // counts 1.
        int dn = year * 365 + (year + 3) / 4 + monthStartDays[month - 1];
        // add February 29 in leap years
        if (month > 2 && year % 4 == 0) {
            dn++;
        }
        // Day and hour fields are not checked, so out-of-range values such as day 32 or hour 25
        // roll over into the next day or month.
        dn += dom;
        // Inverse of the day-number formula in computeFields, giving minutes since the 1970 epoch.
        int minutes = dn * 60 * 24 - 1052640 - 60 * 24;
        minutes += fields[3] * 60;
        minutes += fields[4];
        millis = minutes * 60L * 1000;
        millis += fields[5] * 1000L;
        millis += fields[6];
        millisValid = true;
    }

    /**
     * Fields are built from millis before the first change, so unset fields keep their current
     * values.
     */
    public TalnolorDateTime setField(int field, int value) {
        int i = fieldIndex(field);
        if (!fieldsReady) {
            computeFields();
        }
        fields[i] = value;
        fieldsAhead = false;
        fieldsReady = true;
        millisValid = false;
        return this;
    }

    public int getField(int field) {
        int i = fieldIndex(field);
        // Fields edited with setField may be out of range, so they are normalised through millis
        // before being read; this also fills DAY_OF_WEEK.
        if (fieldsReady && !fieldsAhead) {
            computeMillis();
            computeFields();
        } else if (!fieldsReady) {
            computeFields();
        }
        return fields[i];
    }

    public long getMillis() {
        if (!millisValid) {
            computeMillis();
        }

        return millis;
    }

    public long getZonedMillis() {
        // Subtracting the zone offset for the stored date turns the zoned millis back into real
        // UTC millis.
        return getMillis() - fieldZoneOffset();
    }

    public int getMinutes() {
        return (int) (getMillis() / 1000 / 60);
    }

    /**
     * The value must be zoned millis; fields are rebuilt from it on the next read.
     */
    public TalnolorDateTime setMillis(long ti) {
        millis = ti;
        fieldsAhead = false;
        fieldsReady = false;
        millisValid = true;
        return this;
    }

    /**
     * Adds the given number of minutes to this object.
     *
     * @param minutes number of minutes to add, may be negative
     * @return this object
     */
    public TalnolorDateTime addMinutes(long minutes) {
        setMillis(getMillis() + minutes * 60 * 1000);
        return this;
    }

    public Date toDate() {
        return new Date(getZonedMillis());
    }

    /**
     * Returns the date as yyyy-mm-dd.
     */
    public String formatDate() {
        StringBuffer b = new StringBuffer();
        b.append(getField(Calendar.YEAR));
        b.append("-");
        int m = getField(Calendar.MONTH) + 1;
        if (m < 10) {
            b.append("0");
        }
        b.append(m);
        b.append("-");
        int d = getField(Calendar.DAY_OF_MONTH);
        if (d < 10) {
            b.append("0");
        }
        b.append(d);
        return b.toString();
    }

    /**
     * Returns the time as hh:mm (without seconds).
     */
    public String formatTimeShort() {
        return formatTimeHhMm();
    }

    public String formatTimeOptional(boolean isBuHo) {
        return formatTime(isBuHo);
    }

    public String formatIso() {
        return formatDate() + "T" + formatTimeShort();
    }

    public String formatIsoTime(boolean isBuHo) {
        return formatDate() + "T" + formatTimeOptional(isBuHo);
    }

    /**
     * @return Day number, 1 corresponds to 01 Jan 1980
     */
    public int getDay() {
        return getDayNumber();
    }

    /**
     * @return Day number, 1 corresponds to 01 Jan 1980
     */
    public int getDayNumber() {
        int day = getField(Calendar.DAY_OF_MONTH);
        int month = getField(Calendar.MONTH) + 1;
        int year = getField(Calendar.YEAR);
        // Dates before 1980 have no day number and give 0.
        if (year < 1980) {
            return 0;
        }
        year -= 1980; // leap year 1980 is year 0
        // Year 0 is the leap year 1980, e.g. 02 Jan 1981 is 366 + 0 + 2 = 368.
        int dayNumber = year * 365 + (year + 3) / 4 + monthStartDays[month - 1];
        // add February 29 in leap years
        if (month > 2 && year % 4 == 0) {
            dayNumber++;
        }
        dayNumber += day;
        return dayNumber;
    }

    /**
     * @return Talnolor time (hhmm)
     */
    public int getHourMinute() {
        return getField(Calendar.HOUR_OF_DAY) * 100 + getField(Calendar.MINUTE);
    }

    /**
     * @return Formatted date string (yyyy-mm-dd or dd.mm.yyyy).
     */
    public String formatDateLocalized() {
        StringBuffer b = new StringBuffer();
        if (ConfigOptions.getInstance().isIsoDateFormat()) {
            b.append(getField(Calendar.YEAR));
            b.append("-");
            int m = getField(Calendar.MONTH) + 1;
            if (m < 10) {
                b.append("0");
            }
            b.append(m);
            b.append("-");
            int d = getField(Calendar.DAY_OF_MONTH);
            if (d < 10) {
                b.append("0");
            }
            b.append(d);
        } else {
            int d = getField(Calendar.DAY_OF_MONTH);
            if (d < 10) {
                b.append("0");
            }
            b.append(d);
            b.append(".");
            int m = getField(Calendar.MONTH) + 1;
            if (m < 10) {
                b.append("0");
            }
            b.append(m);
            b.append(".");
            b.append(getField(Calendar.YEAR));
        }
        return b.toString();
    }

    /**
     * Returns the time as hh:mm or hh:mm:ss.
     *
     * @return Formatted time string (hh:mm or hh:mm:ss)
     */
    public String formatTime(boolean with_seconds) {
        StringBuffer b = new StringBuffer();

        int h = getField(Calendar.HOUR_OF_DAY);
        if (h < 10) {
            b.append("0");
        }
        b.append(h);
        b.append(":");
        int m = getField(Calendar.MINUTE);
        if (m < 10) {
            b.append("0");
        }
        b.append(m);
        if (with_seconds) {
            b.append(":");
            int s = getField(Calendar.SECOND);
            if (s < 10) {
                b.append("0");
            }
            b.append(s);
        }
        return b.toString();
    }

    /**
     * Returns the time as hh:mm (without seconds, with zero padding).
     */
    public String formatTimeHhMm() {
        return formatTime(false);
    }

    /**
     * Keeps an internal offset that is added to the current time
     * to retrieve the simulated timer value.
     *
     * @param arg a simulated time as TalnolorDateTime
     */
    public static void setGlobalOffset(TalnolorDateTime arg) {
        // Later calls to new TalnolorDateTime() add this difference, so the simulated clock runs on
        // from arg.
        globalOffset = arg.getZonedMillis() - Clock.getInstance().currentMillis();
    }

    @Override
    public String toString() {
        return formatIso();
    }

    /**
     * Compute timezone offset depending on the date maintained in this object.
     * This is needed as we store TalnolorDateTime with zoned fields. On the other hand,
     * the implementation works only with millis.
     * Calls the Daylight Saving Time method of TimeZone, may be slow.
     *
     * @return millis corresponding to the time zone according to the
     * date stored in the fields.
     */
    private int fieldZoneOffset() {
        // Uses the zone and daylight saving rules for the stored date, not for the current time.
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(GregorianCalendar.AD,
                getField(Calendar.YEAR),
                getField(Calendar.MONTH),
                getField(Calendar.DAY_OF_MONTH),
                getField(Calendar.DAY_OF_WEEK),
                getField(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                        + getField(Calendar.MINUTE) * 60 * 1000);
    }

    /**
     * Maps a Calendar constant to an index in fields; unknown constants fall back to the
     * MILLISECOND slot.
     */
    private int fieldIndex(int field) {
        int value;
        if (field == Calendar.YEAR) {
            value = 2;
        } else if (field == Calendar.MONTH) {
            value = 1;
        } else if (field == Calendar.DAY_OF_MONTH) {
            value = 0;
        } else if (field == Calendar.HOUR_OF_DAY) {
            value = 3;
        } else if (field == Calendar.MINUTE) {
            value = 4;
        } else if (field == Calendar.SECOND) {
            value = 5;
        } else if (field == Calendar.MILLISECOND) {
            value = 6;
        } else if (field == Calendar.DAY_OF_WEEK) {
            value = 7;
        } else {
            value = 6;
        }

        return value;
    }

}
