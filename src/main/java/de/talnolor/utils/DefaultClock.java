/*
 * Reads the system clock on every call, returning epoch milliseconds, a new Date or a
 * default-locale Calendar.
 */
package de.talnolor.utils;

import java.util.Calendar;
import java.util.Date;

public class DefaultClock extends Clock {
    @Override
    public long currentMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Date getDate() {
        return new Date();
    }

    @Override
    public Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
