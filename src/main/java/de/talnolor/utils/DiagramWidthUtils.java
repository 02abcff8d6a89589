package de.talnolor.utils;

import de.talnolor.data.ConSection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Part;

/**
 * Time spans of the sections of a connection as the route bar diagram draws them, and the common
 * scale of all diagrams of a connection list. Times are minutes; realtime is used where known.
 */
public final class DiagramWidthUtils {

    private DiagramWidthUtils() {
    }

    /**
     * The longest span the diagrams of the list show, so that all of them share one time scale.
     */
    public static int computeMaxWidth(ConnectionList list) {
        int max = 0;
        // A null list, or a null connection in it, adds nothing, so the result is 0.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            FullConnection connection = list.getConnectionAt(i);
            int span = 0;
            for (int n = 0; connection != null && n < connection.getPartCount(); n++) {
                // Negative spans count as 0, so inconsistent times cannot shrink the span.
                span += Math.max(getDiffAt(connection, n), 0) + Math.max(getGapWidth(connection, n), 0);
            }
            max = Math.max(max, span);
        }
        return max;
    }

    /**
     * The longest duration of the connections of the list.
     */
    public static int computeMaxDuration(ConnectionList list) {
        int max = 0;
        for (int i = 0; list != null && i < list.getCount(); i++) {
            FullConnection connection = list.getConnectionAt(i);
            if (connection != null) {
                max = Math.max(max, connection.getDuration());
            }
        }
        return max;
    }

    /**
     * Minutes from the departure to the arrival of section n; 0 when a time is unknown.
     */
    public static int getDiffAt(FullConnection connection, int n) {
        ConSection section = connection.getPartAt(n);
        int departure = departureOf(section.getFrom());
        int arrival = arrivalOf(section.getTo());
        // Example: departure 600, arrival 645 gives 45. If arrival is before departure, the result
        // is negative.
        return departure < 0 || arrival < 0 ? 0 : arrival - departure;
    }

    /**
     * Minutes of waiting between the arrival of section n and the departure of the next; 0 after
     * the last section or when a time is unknown.
     */
    public static int getGapWidth(FullConnection connection, int n) {
        // Also covers n past the end.
        if (n >= connection.getPartCount() - 1) {
            return 0;
        }
        int arrival = arrivalOf(connection.getPartAt(n).getTo());
        int departure = departureOf(connection.getPartAt(n + 1).getFrom());
        // Example: arrival 645, next departure 652 gives 7 minutes of waiting.
        return departure < 0 || arrival < 0 ? 0 : departure - arrival;
    }

    /**
     * Journeys are always shown; other sections (walks, transfers) only when they take time.
     */
    public static boolean isSectionShown(FullConnection connection, int n) {
        // A journey is shown even when its times are unknown and its span is 0.
        return connection.getPartAt(n) instanceof MultiConnection || getDiffAt(connection, n) > 0;
    }

    // Part: getDuration is the planned departure, getIndex the realtime one; getMinutesDelay the
    // planned arrival, getCapacity the realtime one (see JsonStop).
    private static int departureOf(Part stop) {
        if (stop == null) {
            return -1;
        }
        // A negative realtime value counts as unknown, so the planned time is used.
        return stop.getIndex() >= 0 ? stop.getIndex() : stop.getDuration();
    }

    private static int arrivalOf(Part stop) {
        if (stop == null) {
            return -1;
        }
        return stop.getCapacity() >= 0 ? stop.getCapacity() : stop.getMinutesDelay();
    }
}
