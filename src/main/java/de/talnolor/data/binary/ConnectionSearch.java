/*
 * Builds a day-by-day list of timetable connections from a BinaryTimetableReader and lets callers
 * page through it. The constructor wraps each connection index in a BinaryConnection, leaving out
 * the reader's section index. In the backward modes 3 and 4 it also sorts these by the time of day
 * of the last part. loadRange picks the item nearest a reference time, then walks the items in
 * order, wrapping to the next or previous day. It keeps each item whose day bit is set in the
 * reader. extendStart and extendEnd repeat that walk outward from the first or last loaded
 * connection and merge the result into the shared connections array, so they need a prior load.
 */
package de.talnolor.data.binary;

import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.RouteLeg;

import java.util.Vector;

/**
 * Implements searching for BinaryTimetableReader connections
 */
public final class ConnectionSearch {

    /**
     * Connection templates in walk order. In forward mode they keep the reader's index order; in
     * backward mode they are sorted by the last part's time of day.
     */
    private BinaryConnection[] items;

    /**
     * Result of the latest load or extension, kept in ascending time order; getConnection and
     * createView index into it.
     */
    private BinaryConnection[] connections;

    /**
     * Stays -1 until a load runs, then always equals connections.length.
     */
    private int count = -1;

    /**
     * Built from the reader's section index when there is one; that index is not part of items.
     */
    private FullConnection extraConnection = null;

    private boolean forward = true;

    /**
     * Modes 3 and 4 search backward; modes 1 and 3 make loadRange cover the whole range from
     * earliestTime to latestTime.
     */
    private int mode = 0;

    private BinaryTimetableReader source;

    /**
     * Day number of the reader's date start; subtracting it from a day number gives the offset
     * passed to isBitSet.
     */
    private int baseHour;

    /**
     * endHour - baseHour is the largest day offset that earliestTime and latestTime probe.
     */
    private int endHour;

    /**
     * Starts as the reader's stop count and drops by one when a section index exists, so it equals
     * items.length.
     */
    private int stopCount;

    /**
     * Raises loadAfter's default batch from 3 to 50.
     */
    private boolean extended = false;

    /**
     * Parses lib's connection list.
     */
    public ConnectionSearch(BinaryTimetableReader lib, int mode) {
        this.mode = mode;
        source = lib;
        baseHour = lib.getDateStart();
        endHour = lib.getDateEnd();
        stopCount = lib.getStopCount();
        if (lib.hasExtendedFlag()) {
            extended = true;
        }
        // -1 means there is no section to skip.
        int exSection = lib.getSectionIndex();
        if (exSection != -1) {
            extraConnection = new BinaryConnection(lib, exSection);
            stopCount--;
        }
        items = new BinaryConnection[stopCount];
        int ci = 0;
        // Once past exSection, ci runs one ahead of i. With exSection 2 and a reduced stopCount of
        // 4, items get indices 0, 1, 3, 4.
        for (int i = 0; i < stopCount; i++) {
            if (ci == exSection) {
                ci++;
            }
            items[i] = new BinaryConnection(lib, ci++);
        }
        if (mode == 3 || mode == 4) {
            forward = false;
        }
        // bubblesort according to the last stop's arrival time
        if (!forward) {
            for (int i = 0; i < stopCount - 1; i++) {
                boolean nosw = true;
                for (int j = 0; j < stopCount - 1 - i; j++) {
                    // The % 2400 drops any day overflow, so only the time of day is compared: 2530
                    // sorts as 130, ahead of 600.
                    int ad1 = items[j].getLastPart().getMinutesDelay() % 2400;
                    int ad2 = items[j + 1].getLastPart().getMinutesDelay() % 2400;
                    if (ad1 > ad2) {
                        BinaryConnection t = items[j];
                        items[j] = items[j + 1];
                        items[j + 1] = t;
                        nosw = false;
                    }
                }
                // A pass without swaps means the array is already ordered, so the later passes are
                // skipped.
                if (nosw) {
                    break;
                }
            }
        }
    }

    /**
     * For each item, scans day offsets upward from 0 to the first one with its bit set, capped at
     * endHour - baseHour. It combines that day with the item's first-part or last-part time and
     * returns the smallest resulting instant.
     */
    public TalnolorDateTime earliestTime() {
        long time = 0;
        for (int i = 0; i < items.length; i++) {
            int day = 0;
            // The bit is looked up by the item's connection index, which after the backward sort
            // need not equal its position i.
            while (!source.isBitSet(items[i].getIndex(), day) && (day < endHour - baseHour)) {
                day++;
            }
            TalnolorDateTime item;
            if (forward) {
                item = TalnolorDateTime.fromDayAndTime(day + baseHour, items[i].getFirstPart().getDuration());
            } else {
                item = TalnolorDateTime.fromDayAndTime(day + baseHour, items[i].getLastPart().getMinutesDelay());
            }
            // time == 0 marks that no candidate has been taken yet.
            if (time == 0 || item.getMillis() < time) {
                time = item.getMillis();
            }
        }
        return new TalnolorDateTime().setMillis(time);
    }

    /**
     * Mirror of earliestTime. It scans day offsets downward from endHour - baseHour to the last
     * set bit, stopping at 0, and keeps the largest millisecond value.
     */
    public TalnolorDateTime latestTime() {
        long time = 0;
        for (int i = 0; i < items.length; i++) {
            int day = endHour - baseHour;
            while (!source.isBitSet(items[i].getIndex(), day) && day != 0) {
                day--;
            }
            TalnolorDateTime item;
            if (forward) {
                item = TalnolorDateTime.fromDayAndTime(day + baseHour, items[i].getFirstPart().getDuration());
            } else {
                item = TalnolorDateTime.fromDayAndTime(day + baseHour, items[i].getLastPart().getMinutesDelay());
            }
            if (item.getMillis() > time) {
                time = item.getMillis();
            }
        }
        return new TalnolorDateTime().setMillis(time);
    }

    public FullConnection getConnection(int i) {
        return connections[i];
    }

    public int getCount() {
        return count;
    }

    /**
     * Loads the batch next to start, with a limit of 50 when the reader has its extended flag and
     * 3 otherwise.
     */
    public boolean loadAfter(TalnolorDateTime start) {
        return loadAfterLimit(start, extended ? 50 : 3);
    }

    /**
     * In backward mode the given time is passed as the end, because loadRange walks backward from
     * its end there.
     */
    public boolean loadAfterLimit(TalnolorDateTime start, int count) {
        if (forward) {
            return loadRange(start, null, count);
        } else {
            return loadRange(null, start, count);
        }
    }

    /**
     * Replaces connections with up to count entries near the reference time, where count -1 means
     * no limit. Returns true when at least one connection was found. With no items it stores an
     * empty result and returns false.
     */
    private synchronized boolean loadRange(TalnolorDateTime start, TalnolorDateTime end, int count) {
        if (stopCount == 0) {
            connections = new BinaryConnection[0];
            this.count = 0;
            return false;
        }
        // these modes load the whole available range
        if (mode == 3 || mode == 1) {
            start = earliestTime();
            end = latestTime();
            count = -1;
        }

        // These defaults apply before the backward swap below, and that swap takes the raw end and
        // start arguments.
        TalnolorDateTime referenceTime = (start != null) ? start : new TalnolorDateTime();
        TalnolorDateTime limitTime = (end != null) ? end : new TalnolorDateTime();

        // backwards, the end is the reference time and the start is the limit
        if (!forward) {
            referenceTime = end;
            limitTime = start;
        }

        // mb is the reference hour-minute value compared with the item times below, and sd is its
        // day number.
        int mb = referenceTime.getHourMinute();
        int sd = referenceTime.getDayNumber();

        // find the item to start from
        int i, tm, td; // item index, time, day
        // Forward mode takes the first item whose first-part getDuration is at or after mb, which
        // assumes the items ascend by that value. For example, times 600 and 900 with mb 1000 find
        // no match, so the walk starts at item 0 on the next day.
        if (forward) {
            i = 0;
            while (i < stopCount) {
                int tb = items[i].getFirstPart().getDuration();
                if (tb >= mb) {
                    break;
                }
                i++;
            }
            if (i == stopCount) {
                i = 0;
                sd++;
            }
            tm = items[i].getFirstPart().getDuration();
        } else {
            // Backward mode takes the last item whose time of day is at or before mb. If none
            // qualifies, it starts at the last item of the previous day.
            i = stopCount;
            for (int a = stopCount - 1; a >= 0; a--) {
                int ta = items[a].getLastPart().getMinutesDelay() % 2400;
                if (ta <= mb) {
                    i = a;
                    break;
                }
            }
            if (i == stopCount) {
                i = stopCount - 1;
                sd--;
            }
            tm = items[i].getLastPart().getMinutesDelay() % 2400;
        }

        // collect connections
        Vector<BinaryConnection> vc = new Vector<BinaryConnection>();
        td = sd;
        TalnolorDateTime current = TalnolorDateTime.fromDayAndTime(td, tm);
        if (forward) {
            // basetd and bastm hold the previous position; starting them at -1 keeps the first
            // step from matching.
            int basetd = -1;
            int bastm = -1;
            // Collects while under the limit and within 2880 of the reference time, or up to limitTime.
            // The basetd/bastm test also ends the walk only when the position stops moving.
            while ((count == -1 || vc.size() < count) && (current.getMinutes() <= referenceTime.getMinutes() + 2880 || limitTime != null && current.getMinutes() <= limitTime.getMinutes() || basetd == td && bastm == tm)) {
                // td - baseHour is the day offset in the reader's bit table, so only days on which
                // the connection runs are kept.
                if (source.isBitSet(items[i].getIndex(), td - baseHour)) {
                    BinaryConnection last = new BinaryConnection(source, items[i].getIndex());
                    // Each copy records the day it starts on, so the same index can appear once
                    // per day.
                    last.setStartIndex(td);
                    vc.addElement(last);
                }

                i++;
                basetd = td;
                bastm = tm;
                // Running past the last item wraps to the first item of the next day.
                if (i == stopCount) {
                    i = 0;
                    td++;
                }
                tm = items[i].getFirstPart().getDuration();
                current = TalnolorDateTime.fromDayAndTime(td, tm);
            }
        } else {
            // note: forwards takes fstrt. backwards takes arrt
            int basetd = -1;
            int bastm = -1;
            // With count -1, as modes 1 and 3 set, the size test is never true. The walk then
            // continues only on the limitTime and repeated-position clauses.
            while (vc.size() < count && current.getMinutes() >= referenceTime.getMinutes() - 2880 || limitTime != null && current.getMinutes() >= limitTime.getMinutes() || basetd == td && bastm == tm) {
                // The value / 2400 is how many days the last part lies past the start day. For
                // example, 2530 gives 1, so a connection reached on day td is looked up and
                // started on td - 1.
                int dstof = items[i].getLastPart().getMinutesDelay() / 2400;
                if (source.isBitSet(items[i].getIndex(), td - dstof - baseHour)) {
                    BinaryConnection connection = new BinaryConnection(source, items[i].getIndex());
                    connection.setStartIndex(td - dstof);
                    // Walking backward finds later times first, so inserting each one at the front
                    // keeps the result ascending.
                    vc.insertElementAt(connection, 0);
                }

                basetd = td;
                bastm = tm;
                i--;
                if (i == -1) {
                    i = stopCount - 1;
                    td--;
                }
                tm = items[i].getLastPart().getMinutesDelay() % 2400;
                current = TalnolorDateTime.fromDayAndTime(td, tm);
            }
        }

        connections = new BinaryConnection[vc.size()];
        vc.copyInto(connections);
        this.count = connections.length;
        return vc.size() != 0;
    }

    /**
     * Prepends up to cnt connections that come before the first loaded one, searching at most 2880
     * back from its getMinutes value. Returns false when nothing is found. It needs a previous
     * load, since it reads connections[0].
     */
    public synchronized boolean extendStart(int cnt) {
        if (this.count == 0) {
            return false;
        }

        TalnolorDateTime firstTime;
        if (forward) {
            firstTime = TalnolorDateTime.fromDayAndTime(connections[0].getStart().getDayNumber(), connections[0].getFirstPart().getDuration());
        } else {
            firstTime = TalnolorDateTime.fromDayAndTime(connections[0].getStart().getDayNumber(), connections[0].getLastPart().getMinutesDelay());
        }

        int mb = firstTime.getHourMinute();
        int sd = firstTime.getDayNumber();

        // find the item to start from
        int i, tm, td; // item index, time, day
        if (forward) {
            // Takes the last item strictly before the first loaded time, so that connection is not
            // found again. If none qualifies, the walk wraps to the last item of the previous day.
            i = stopCount;
            for (int a = stopCount - 1; a >= 0; a--) {
                int ta = items[a].getFirstPart().getDuration();
                if (ta < mb) {
                    i = a;
                    break;
                }
            }
            if (i == stopCount) {
                i = stopCount - 1;
                sd--;
            }
            tm = items[i].getFirstPart().getDuration();
        } else {
            i = stopCount;
            for (int a = stopCount - 1; a >= 0; a--) {
                int ta = items[a].getLastPart().getMinutesDelay() % 2400;
                if (ta < mb) {
                    i = a;
                    break;
                }
            }
            if (i == stopCount) {
                i = stopCount - 1;
                sd--;
            }
            tm = items[i].getLastPart().getMinutesDelay() % 2400;
        }

        // collect connections
        Vector<BinaryConnection> vc = new Vector<BinaryConnection>();
        td = sd;
        TalnolorDateTime current = TalnolorDateTime.fromDayAndTime(td, tm);
        if (forward) {
            int basetd = -1, bastm = -1;
            while (vc.size() < cnt && current.getMinutes() >= firstTime.getMinutes() - 2880 || basetd == td && bastm == tm) {
                if (source.isBitSet(items[i].getIndex(), td - baseHour)) {
                    BinaryConnection last = new BinaryConnection(source, items[i].getIndex());
                    last.setStartIndex(td);
                    // Each earlier match goes to the front, keeping vc ascending before the old
                    // connections are appended after it.
                    vc.insertElementAt(last, 0);
                }

                basetd = td;
                bastm = tm;
                i--;
                if (i == -1) {
                    i = stopCount - 1;
                    td--;
                }
                tm = items[i].getFirstPart().getDuration();
                current = TalnolorDateTime.fromDayAndTime(td, tm);
            }
        } else {
            // note: forwards takes fstrt. backwards takes arrt
            int basetd = -1, bastm = -1;
            while (vc.size() < cnt && current.getMinutes() >= firstTime.getMinutes() - 2880 || basetd == td && bastm == tm) {
                int dstof = items[i].getLastPart().getMinutesDelay() / 2400;
                if (source.isBitSet(items[i].getIndex(), td - dstof - baseHour)) {
                    BinaryConnection last = new BinaryConnection(source, items[i].getIndex());
                    last.setStartIndex(td - dstof);
                    vc.insertElementAt(last, 0);
                }

                basetd = td;
                bastm = tm;
                i--;
                if (i == -1) {
                    i = stopCount - 1;
                    td--;
                }
                tm = items[i].getLastPart().getMinutesDelay() % 2400;
                current = TalnolorDateTime.fromDayAndTime(td, tm);
            }

        }

        if (vc.size() == 0) {
            return false;
        }

        // The existing connections follow the new ones, so the array stays in time order.
        for (int jum = 0; jum < connections.length; jum++) {
            vc.addElement(connections[jum]);
        }
        connections = new BinaryConnection[vc.size()];
        vc.copyInto(connections);
        this.count = connections.length;
        return true;
    }

    /**
     * Appends up to cnt connections after the last loaded one, within 2880 past its getMinutes
     * value, and returns false when none is found. Like extendStart, it relies on a previous load.
     */
    public synchronized boolean extendEnd(int cnt) {
        if (this.count == 0) {
            return false;
        }

        TalnolorDateTime lastTime;
        if (forward) {
            lastTime = TalnolorDateTime.fromDayAndTime(connections[count - 1].getStart().getDayNumber(), connections[count - 1].getFirstPart().getDuration());
        } else {
            lastTime = TalnolorDateTime.fromDayAndTime(connections[count - 1].getStart().getDayNumber(), connections[count - 1].getLastPart().getMinutesDelay());
        }

        int mb = lastTime.getHourMinute();
        int sd = lastTime.getDayNumber();

        // find the item to start from
        int i, tm, td; // item index, time, day
        if (forward) {
            // The test is strictly after mb, so the last loaded connection is not repeated; if
            // none qualifies, the walk wraps to item 0 of the next day.
            i = 0;
            while (i < stopCount) {
                int tb = items[i].getFirstPart().getDuration();
                if (tb > mb) {
                    break;
                }
                i++;
            }
            if (i == stopCount) {
                i = 0;
                sd++;
            }
            tm = items[i].getFirstPart().getDuration();
        } else {
            // Backward mode also scans forward here, because extending the end means moving to
            // later times.
            i = 0;
            while (i < stopCount) {
                int ta = items[i].getLastPart().getMinutesDelay() % 2400;
                if (ta > mb) {
                    break;
                }
                i++;
            }
            if (i == stopCount) {
                i = 0;
                sd++;
            }
            tm = items[i].getLastPart().getMinutesDelay() % 2400;
        }

        // collect connections
        Vector<BinaryConnection> vc = new Vector<BinaryConnection>();
        td = sd;
        TalnolorDateTime current = TalnolorDateTime.fromDayAndTime(td, tm);
        if (forward) {
            int basetd = -1;
            int bastm = -1;
            while (vc.size() < cnt && current.getMinutes() <= lastTime.getMinutes() + 2880 || basetd == td && bastm == tm) {
                if (source.isBitSet(items[i].getIndex(), td - baseHour)) {
                    BinaryConnection last = new BinaryConnection(source, items[i].getIndex());
                    last.setStartIndex(td);
                    vc.addElement(last);
                }

                basetd = td;
                bastm = tm;
                i++;
                if (i == stopCount) {
                    i = 0;
                    td++;
                }
                tm = items[i].getFirstPart().getDuration();
                current = TalnolorDateTime.fromDayAndTime(td, tm);
            }
        } else {
            // note: forwards takes fstrt. backwards takes arrt
            int basetd = -1;
            int bastm = -1;
            while (vc.size() < cnt && current.getMinutes() <= lastTime.getMinutes() + 2880 || basetd == td && bastm == tm) {
                int dstof = items[i].getLastPart().getMinutesDelay() / 2400;
                if (source.isBitSet(items[i].getIndex(), td - dstof - baseHour)) {
                    BinaryConnection last = new BinaryConnection(source, items[i].getIndex());
                    last.setStartIndex(td - dstof);
                    vc.addElement(last);
                }

                basetd = td;
                bastm = tm;
                i++;
                if (i == stopCount) {
                    i = 0;
                    td++;
                }
                tm = items[i].getLastPart().getMinutesDelay() % 2400;
                current = TalnolorDateTime.fromDayAndTime(td, tm);
            }

        }

        if (vc.size() == 0) {
            return false;
        }

        // Inserting the old connections at positions 0, 1, 2 and so on puts them ahead of the new
        // ones, in their original order.
        for (int jum = 0; jum < connections.length; jum++) {
            vc.insertElementAt(connections[jum], jum);
        }
        connections = new BinaryConnection[vc.size()];
        vc.copyInto(connections);
        this.count = connections.length;
        return true;
    }

    /**
     * Wraps the loaded connection at index in a CachedDeparture backed by the same reader.
     */
    public RouteLeg createView(int index) {
        return new CachedDeparture(source, connections[index]);
    }

}
