/*
 * Provides static helpers for connections: a hex checksum for a whole connection or a span of its
 * sections, lookups by checksum or by time, stop counting, and conversion between minute counts
 * and a packed day-hour-minute format. The checksums read part times as hour-minute numbers, so
 * 930 means 9:30. Several lookups return 0 or -1 when nothing matches.
 */
package de.talnolor.data;

import java.util.List;
import java.util.Locale;

public class ConnectionUtils {

    /**
     * Uses the NORMAL checksum type, which keeps both the start day and the trip names.
     */
    public static String getChecksum(FullConnection connection) {
        return getChecksum(
                connection, TalnolorDataTypes.ConnectionChecksumType.NORMAL
        );
    }

    public static String getChecksum(
            FullConnection connection, TalnolorDataTypes.ConnectionChecksumType type
    ) {
        // Only the low 32 bits matter: each swap masks the higher bits away, and so does the final
        // hex step.
        long cs = 0;

        for (int i = 0; i < connection.getPartCount(); i++) {
            ConSection cn = connection.getPartAt(i);
            // Only MultiConnection parts feed the checksum; other parts are skipped.
            if (cn instanceof MultiConnection) {
                int dayNumber = connection.getStart().getDayNumber();
                if (type == TalnolorDataTypes.ConnectionChecksumType.ANYDAY) {
                    // ANYDAY drops the day, so the same timetable on another date yields the same
                    // checksum.
                    dayNumber = 0;
                }
                int departureTime =
                        cn.getFrom().getDuration();
                int hourminute =
                        (departureTime / 100) * 60 + (departureTime % 100);
                departureTime = hourminute + dayNumber * 24 * 60;

                cs += departureTime;

                int arrivalTime =
                        cn.getTo().getMinutesDelay();
                hourminute =
                        (arrivalTime / 100) * 60 + (arrivalTime % 100);
                arrivalTime = hourminute + dayNumber * 24 * 60;

                // Swaps the two 16-bit halves of the running sum, then adds the arrival minutes.
                cs = ((cs & 0xFFFF0000L) >> 16) + ((cs & 0x0000FFFFL) << 16)
                        + arrivalTime;
                // swap the bytes within each 16-bit half
                cs = ((cs & 0xFF000000L) >> 8) + ((cs & 0x00FF0000L) << 8)
                        + ((cs & 0x0000FF00L) >> 8) + ((cs & 0x000000FFL) << 8);

                // Adds the sub-index of the origin on the from side and on the to side.
                cs += cn.getFrom().getOrigin().getSubIndex()
                        + cn.getTo().getOrigin().getSubIndex();

                if (type != TalnolorDataTypes.ConnectionChecksumType.NOTRAINNAME) {
                    String trip = cn.getId();
                    int h = 1;
                    // Each non-space character is weighted by its position among the non-space
                    // characters, starting at 1; example: trip AB adds 65*1 + 66*2 = 197.
                    for (int j = 0; j < trip.length(); j++) {
                        if (trip.charAt(j) == ' ') {
                            continue;
                        }

                        cs += trip.charAt(j) * h;
                        h++;
                    }
                }

            }
        }

        // Left-pads the hex string with zeros to eight digits, so 1a2b becomes 00001a2b, before
        // upper-casing it and appending _3.
        String sCSLower = Integer.toHexString((int) (cs & 0xffffffffL));
        String sCS =
                "00000000".substring(
                        0, 8 - sCSLower.length()
                ) + sCSLower;

        return sCS.toUpperCase(Locale.ROOT) + "_3";
    }

    /**
     * Uses the same checksum steps as getChecksum on one span of the section list. Departure comes
     * from the section at partIndexStart, arrival from the section at partIndexEnd, and the trip
     * name from the connection's id. Returns an empty string when there is no section list or it
     * is empty.
     */
    public static String getChecksumForRange(
            Connection connection, TalnolorDataTypes.ConnectionChecksumType type,
            int partIndexStart, int partIndexEnd
    ) {
        Journey connectionSection = connection.getSectionList();
        if (connectionSection != null
                && connectionSection.getSectionCount() != 0) {
            long cs = 0;

            int dayNumber =
                    connectionSection.getStartTime().getDayNumber();
            if (type == TalnolorDataTypes.ConnectionChecksumType.ANYDAY) {
                dayNumber = 0;
            }
            int departureTime =
                    connectionSection.getSection(partIndexStart).getDuration();
            int hourminute =
                    (departureTime / 100) * 60 + (departureTime % 100);
            departureTime = hourminute + dayNumber * 24 * 60;

            cs += departureTime;

            int arrivalTime =
                    connectionSection.getSection(partIndexEnd).getMinutesDelay();
            hourminute = (arrivalTime / 100) * 60 + (arrivalTime % 100);
            arrivalTime = hourminute + dayNumber * 24 * 60;

            cs = ((cs & 0xFFFF0000L) >> 16) + ((cs & 0x0000FFFFL) << 16)
                    + arrivalTime;
            // swap the bytes within each 16-bit half
            cs = ((cs & 0xFF000000L) >> 8) + ((cs & 0x00FF0000L) << 8)
                    + ((cs & 0x0000FF00L) >> 8) + ((cs & 0x000000FFL) << 8);

            cs += connectionSection.getSection(partIndexStart).getOrigin().getSubIndex()
                    +
                    connectionSection.getSection(partIndexEnd).getOrigin().getSubIndex();


            if (type != TalnolorDataTypes.ConnectionChecksumType.NOTRAINNAME) {
                String trip = connection.getId();
                int h = 1;
                for (int j = 0; j < trip.length(); j++) {
                    if (trip.charAt(j) == ' ') {
                        continue;
                    }

                    cs += trip.charAt(j) * h;
                    h++;
                }

            }

            String sCSLower = Integer.toHexString((int) (cs & 0xffffffffL));
            String sCS =
                    "00000000".substring(
                            0, 8 - sCSLower.length()
                    ) + sCSLower;

            return sCS.toUpperCase(Locale.ROOT) + "_3";
        }
        return "";
    }

    /**
     * Searches linearly and returns the index of the first element whose checksum equals con's, or
     * -1. con's checksum must not be null, since equals is called on it.
     */
    public static int indexOfConnection(
            List<? extends FullConnection> list, FullConnection con
    ) {
        String key = con.getChecksum();
        int index = -1;

        for (int i = 0; index == -1 && i < list.size(); i++) {
            if (!key.equals(list.get(i).getChecksum())) {
                continue;
            }

            index = i;
        }

        return index;
    }

    public static int countStopsSimple(
            MultiConnection mc, boolean realstops
    ) {
        return countStops(
                mc, realstops, false, -1
        );
    }

    /**
     * Counts the sections after the first one of a ready MultiConnection, and returns 0 when it is
     * not ready. With realstops, sections whose getDuration and getMinutesDelay are both zero or
     * less are skipped. With timecheck, a section counts only when its arrival-side time on day
     * dayNum is later than now.
     */
    public static int countStops(
            MultiConnection mc, boolean realstops, boolean timecheck, int dayNum
    ) {
        if (!mc.isReady()) {
            return 0;
        }

        TalnolorDateTime nnow = new TalnolorDateTime();
        int stops = 0;
        for (int i = 1; i < mc.getSectionCount(); i++) {
            Part part = mc.getSection(i);

            if ((realstops
                    && part.getDuration() <= 0
                    && part.getMinutesDelay() <= 0)) {
                continue;
            }

            if (timecheck) {
                TalnolorDateTime ntime = new TalnolorDateTime(
                        dayNum, ConnectionUtils.getTimeValue(part, false)
                );
                if (nnow.getMinutes() < ntime.getMinutes()) {
                    stops++;
                }

            } else {
                stops++;
            }
        }
        return stops;
    }

    /**
     * Reports whether any connection departs on the same day as time, comparing day numbers only;
     * a null time or list counts as a match. Requests where isSotRequest is true use the start
     * day; all others use getDepartureTime. items.getRequest() must not be null.
     */
    public static boolean isTimeInList(
            TalnolorDateTime time, ConnectionList items
    ) {
        if (time == null || items == null) {
            return true;
        }

        int when = time.getDayNumber();
        boolean sot = items.getRequest().isSotRequest();
        for (int i = 0; i < items.getCount(); i++) {
            FullConnection con = items.getConnectionAt(i);
            if (con == null) {
                continue;
            }

            if (sot) {
                if (con.getStart() != null && con.getStart().getDayNumber() == when) {
                    return true;
                }
            } else {
                if (ConnectionUtils.getDepartureTime(con).getDayNumber()
                        == when) {
                    return true;
                }
            }
        }

        if (sot) {
            return (items.getFirst() != null && items.getFirst().getStart() != null
                    && items.getFirst().getStart().getDayNumber() == when)
                    || (items.getLast() != null && items.getLast().getStart() != null
                    && items.getLast().getStart().getDayNumber() == when);
        } else {

            return (items.getFirst() != null && getDepartureTime(
                    items.getFirst()
            ).getDayNumber() == when)
                    || (items.getLast() != null && getDepartureTime(
                    items.getLast()
            ).getDayNumber() == when);
        }
    }

    /**
     * Returns the first leg that starts on a later day, or on the same day with a part duration at
     * or after the time's hour-minute value. Returns 0 for a null list or when nothing matches;
     * time must not be null.
     */
    public static int getIndexForTimeList(Route list, TalnolorDateTime time) {
        if (list == null) {
            return 0;
        }

        int when = time.getDayNumber();
        int offset = time.getHourMinute();
        for (int i = 0; i < list.getCount(); i++) {
            RouteLeg leg = list.getLeg(i);
            TalnolorDateTime start = leg.getStart();
            int day = start.getDayNumber();
            if (day > when
                    || (day == when && leg.getPart().getDuration() >= offset)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Reads a time through a chain of fallbacks in which -1 means missing. Departure tries
     * getIndex, getDuration, getCapacity, then getMinutesDelay; arrival tries getCapacity,
     * getMinutesDelay, getIndex, then getDuration. Example: a departure part with index -1 and
     * duration 845 yields 845. The last value is returned even if it is -1.
     */
    public static int getTimeValue(Part part, boolean getDeparture) {
        int value =
                getDeparture ? part.getIndex() : part.getCapacity();
        if (value == -1) {
            value =
                    getDeparture ? part.getDuration() : part.getMinutesDelay();
        }

        if (value == -1) {
            value =
                    getDeparture ? part.getCapacity() : part.getIndex();
        }

        return value == -1
                ? (getDeparture ? part.getMinutesDelay() : part.getDuration())
                : value;
    }

    /**
     * Takes its time from the departure side of the first part, combined with the start day.
     */
    public static TalnolorDateTime getDepartureTime(FullConnection con) {
        int minutes = getTimeValue(con.getFirstPart(), true);
        return TalnolorDateTime.fromDayAndTime(con.getStart().getDayNumber(), minutes);
    }

    /**
     * Positive when the given departure lies after the connection's computed departure; example:
     * 610 against 600 total minutes gives 10.
     */
    public static int getDelayMinutes(
            FullConnection con, TalnolorDateTime departure
    ) {
        return departure.getMinutes()
                - getDepartureTime(con).getMinutes();
    }

    /**
     * Skips connections on earlier days and returns the first one on a later day, or on the same
     * day whose larger of first-part getIndex and getDuration is at or after when's hour-minute.
     * Returns 0 for a null list or when nothing matches.
     */
    public static int getIndexForTime(ConnectionList list, TalnolorDateTime when) {
        if (list == null) {
            return 0;
        }

        int d = when.getDayNumber();
        int m = when.getHourMinute();

        for (int i = 0; i < list.getCount(); i++) {
            FullConnection con = list.getConnectionAt(i);
            if (con.getStart().getDayNumber() > d) {
                return i;
            }

            if (con.getStart().getDayNumber() < d) {
                continue;
            }

            if (Math.max(
                    con.getFirstPart().getIndex(),
                    con.getFirstPart().getDuration()
            ) < m) {
                continue;
            }
            return i;
        }

        return 0;
    }

    /**
     * Packs minutes into two-digit groups of days, hours and minutes. Example: 1530 gives h = 25,
     * dayAndHour = 1 + 1*100 = 101, result 30 + 10100 = 10130, which is day 1 at 01:30.
     */
    public static int toTimeFormat(int minutes) {
        int h = minutes / 60;
        int dayAndHour = (h % 24) + (h / 24) * 100;
        return minutes % 60 + dayAndHour * 100;
    }

    /**
     * Inverse of toTimeFormat. Example: 10130 gives h = 101, hours = 1 + 1*24 = 25, result 30 +
     * 25*60 = 1530 minutes.
     */
    public static int fromTimeFormat(int format) {
        int h = format / 100;
        int hours = (h % 100) + (h / 100) * 24;
        return (format % 100) + hours * 60;
    }

    /**
     * Returns the difference in minutes between two packed times, or Integer.MIN_VALUE when either
     * is negative. Example: 10130 and 2330 give 1530 - 1410 = 120.
     */
    public static int getTimeDifference(int time1, int time2) {
        if (time1 < 0
                || time2 < 0) {
            return Integer.MIN_VALUE;
        }

        return fromTimeFormat(time1) - fromTimeFormat(time2);
    }

    public static int getFirstTrainIndex(FullConnection con) {
        for (int i = 0; i < con.getPartCount(); i++) {
            ConSection part = con.getPartAt(i);
            if (part instanceof MultiConnection) {
                return i;
            }
        }

        return -1;
    }

    public static int getLastTrainIndex(FullConnection con) {
        for (int i = con.getPartCount() - 1; i >= 0; i--) {
            ConSection part = con.getPartAt(i);
            if (part instanceof MultiConnection) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns null when the connection has no MultiConnection part; otherwise it returns the first
     * and last such indices, which can be equal.
     */
    @Deprecated
    public static int[] getTrainIndices(FullConnection con) {
        int indexStart = getFirstTrainIndex(con);
        int indexEnd = getLastTrainIndex(con);
        return indexStart == -1 || indexEnd == -1
                ? null
                : new int[]{
                        indexStart, indexEnd
                };
    }
}
