/*
 * Holds a span with start and end dates, a string with one character per day and a display text,
 * all returned through the TimeSpan accessors. The constructor copies both dates. When a string
 * and both dates are given, it checks that the string has one character for each calendar day.
 */
package de.talnolor.data.impl;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.TimeSpan;

import java.io.Serializable;

public class BitfieldPeriod extends TimeSpan implements Serializable {

    private static final long serialVersionUID = 3105462685839260993L;
    
    private final TalnolorDateTime fromDate;
    private final TalnolorDateTime toDate;
    private final String bitfield;
    private final String text;

    public BitfieldPeriod(TalnolorDateTime fromDate, TalnolorDateTime toDate, String bitfield, String text) {
        this.fromDate = fromDate == null ? null : new TalnolorDateTime(fromDate);
        this.toDate = toDate == null ? null : new TalnolorDateTime(toDate);
        if (bitfield != null) {
            if (fromDate != null && toDate != null) {
                // Both ends count: start day 10 and end day 12 give 12 - 10 + 1 = 3 days, so a
                // 3-character string passes and a 4-character one throws IllegalArgumentException.
                int calendarDays = toDate.getDayNumber() - fromDate.getDayNumber() + 1;
                if (calendarDays != bitfield.length()) {
                    throw new IllegalArgumentException("bitfield does not match period: " + calendarDays + "/" + bitfield.length());
                }
            }
            this.bitfield = bitfield;
        } else {
            this.bitfield = null;
        }
        this.text = text;
    }
    
    /**
     * Builds from another span, using its label as the per-day string and its toString as the
     * text. The same length check runs, so a source whose label does not fit its dates throws. The
     * period itself must not be null.
     */
    public BitfieldPeriod(TimeSpan period) {
        this(period.getStart(),period.getEnd(),period.getLabel(),period.toString());
    }

    @Override
    public TalnolorDateTime getStart() {
        return fromDate;
    }

    @Override
    public TalnolorDateTime getEnd() {
        return toDate;
    }

    @Override
    public String getLabel() {
        return bitfield;
    }

    @Override
    public String toString() {
        return text;
    }
}
