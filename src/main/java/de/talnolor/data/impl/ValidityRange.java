/*
 * Holds a from day, a to day and an optional time span, and compares ranges on all three.
 */
package de.talnolor.data.impl;

import de.talnolor.data.TimeSpan;
import de.talnolor.data.Validity;

import java.io.Serializable;

public class ValidityRange implements Validity, Serializable {

    private static final long serialVersionUID = -6092897202424733301L;
    
    private final int fromDay;
    private final int toDay;
    private final TimeSpan period;

    public ValidityRange(int fromDay, int toDay, TimeSpan period) {
        this.fromDay = fromDay;
        this.toDay = toDay;
        // The span is rebuilt as a BitfieldPeriod from its dates, label and text, so a label whose
        // length does not fit the dates throws here.
        this.period = period != null ? new BitfieldPeriod(period) : null;
    }

    @Override
    public int getStart() {
        return fromDay;
    }

    @Override
    public int getEnd() {
        return toDay;
    }

    @Override
    public TimeSpan getPeriod() {
        return period;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Validity)) {
            return false;
        }
        if(fromDay != ((Validity) obj).getStart()) {
            return false;
        }
        if(toDay != ((Validity) obj).getEnd()) {
            return false;
        }
        // The same reference, including both null, passes. Otherwise this span must be non-null
        // and equal the other's.
        if(period != ((Validity) obj).getPeriod()) {
            if(period == null || (!period.equals(((Validity) obj).getPeriod()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the two days, which equal ranges share; for example, days 3 and 5 give 31 *
        // 3 + 5 = 98.
        return 31 * fromDay + toDay;
    }
}
