/*
 * Holds one lazily created Clock shared through getInstance, whose subclasses report the current
 * time as milliseconds, a Date and a Calendar.
 */
package de.talnolor.utils;

import java.util.Calendar;
import java.util.Date;

public abstract class Clock {

    private static Clock instance;

    public static Clock getInstance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    /**
     * Replaces any existing instance with a new DefaultClock.
     */
    public static void initialize() {
        instance = new DefaultClock();
    }

    public abstract long currentMillis();

    public abstract Date getDate();

    public abstract Calendar getCalendar();
}
