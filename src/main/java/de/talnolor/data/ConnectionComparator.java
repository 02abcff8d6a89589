/*
 * Orders FullConnection objects by a chosen sort mode, and always puts the connection with id
 * MASTERCON-0 first. Duration and comfort sort ascending by the difference of those values. Ties,
 * time mode and any unlisted mode fall back to comparing start and end times, both built from the
 * connection's start day.
 */
package de.talnolor.data;

import java.util.Comparator;

public class ConnectionComparator implements Comparator {

    private final TalnolorDataTypes.ConnectionSortMode sortMode;
    private final boolean reverse;

    @Override
    public int compare(Object o1, Object o2) {
        // Casts both arguments, so passing anything other than a FullConnection throws
        // ClassCastException.
        return compareConnections((FullConnection) o1, (FullConnection) o2);
    }

    public ConnectionComparator(
            TalnolorDataTypes.ConnectionSortMode sortMode, boolean reverse
    ) {
        this.sortMode = sortMode;
        this.reverse = reverse;
    }

    public int compareConnections(FullConnection a, FullConnection b) {
        // masterCON always at the first position
        if ("MASTERCON-0".equals(a.getId())) {
            return "MASTERCON-0".equals(b.getId()) ? 0 : -1;
        } else if ("MASTERCON-0".equals(b.getId())) {
            return 1;
        }

        int charResult = 0;
        switch (sortMode) {
            case TIME:
                charResult = compareByPrimary(a, b);
                break;
            case DURATION:
                // Example: durations 90 and 120 give -30, so the shorter connection sorts first.
                charResult = a.getDuration() - b.getDuration();
                break;
            case COMFORT:
                charResult = a.getComfort() - b.getComfort();
                break;
            // Unlisted modes leave 0 here and therefore sort by time alone below.
            default:
        }
        return charResult != 0 || sortMode == TalnolorDataTypes.ConnectionSortMode.TIME
                ? charResult
                : compareByPrimary(a, b);
    }

    private int compareByPrimary(FullConnection a, FullConnection b) {
        int charResult = 0;
        // The reverse flag changes which time is compared first, not the direction of the order:
        // with it, start decides and end breaks ties; without it, end decides and start breaks
        // ties.
        if (reverse) {
            charResult = compareByStart(a, b);
        }

        charResult = charResult != 0 ? charResult : compareByEnd(
                a, b
        );
        return !reverse && charResult == 0
                ? compareByStart(a, b)
                : charResult;
    }

    /**
     * Combines the start day with the first part's getDuration value and compares the total
     * minutes.
     */
    private int compareByStart(FullConnection a, FullConnection b) {
        TalnolorDateTime ca =
                new TalnolorDateTime(
                        a.getStart().getDayNumber(), a.getFirstPart().getDuration()
                );
        TalnolorDateTime cb =
                new TalnolorDateTime(
                        b.getStart().getDayNumber(), b.getFirstPart().getDuration()
                );
        return ca.getMinutes() - cb.getMinutes();
    }

    private int compareByEnd(FullConnection a, FullConnection b) {
        TalnolorDateTime ca =
                new TalnolorDateTime(
                        a.getStart().getDayNumber(),
                        a.getLastPart().getMinutesDelay()
                );
        TalnolorDateTime cb =
                new TalnolorDateTime(
                        b.getStart().getDayNumber(),
                        b.getLastPart().getMinutesDelay()
                );
        return ca.getMinutes() - cb.getMinutes();
    }
}
