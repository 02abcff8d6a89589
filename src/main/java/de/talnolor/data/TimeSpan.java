/*
 * Abstract time span with a start, an end and a label, where equality and the hash compare start
 * and end only by day number.
 */
package de.talnolor.data;

public abstract class TimeSpan {

    public abstract TalnolorDateTime getStart();

    public abstract TalnolorDateTime getEnd();

    public abstract String getLabel();

    @Override
    public abstract String toString();

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeSpan)) {
            return false;
        }

        // Because times are compared by day number, 08:00 and 20:00 on the same day count as
        // equal; a null time maps to -1.
        if (hashTime(getStart()) != hashTime(((TimeSpan) o).getStart())) {
            return false;
        }

        if (hashTime(getEnd()) != hashTime(((TimeSpan) o).getEnd())) {
            return false;
        }

        // The reference check lets two null labels match, and equals decides otherwise.
        if (getLabel() != ((TimeSpan) o).getLabel()) {
            if (getLabel() == null || !getLabel().equals(((TimeSpan) o).getLabel())) {
                return false;
            }
        }

        // The string forms must also match, but toString is not part of hashCode, so equal spans
        // still share a hash.
        return toString() == o.toString() || toString() != null && toString().equals(((TimeSpan) o).toString());
    }

    @Override
    public int hashCode() {
        int result = 31 * hashTime(getStart()) + hashTime(getEnd());
        return 31 * result + (getLabel() == null ? 0 : getLabel().hashCode());
    }

    private static int hashTime(TalnolorDateTime time) {
        return time == null ? -1 : time.getDayNumber();
    }
}
