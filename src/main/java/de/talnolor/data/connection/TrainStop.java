/*
 * Holds one train stop read from a native HLibBasicStop: its location, two platform names, and
 * optional arrival and departure times, with -1 marking a missing time. The Part getters expose
 * the arrival time through getMinutesDelay and the departure time through getDuration, which is
 * how TrainJourney reads them. Most other Part methods return fixed values.
 */
package de.talnolor.data.connection;

import de.talnolor.data.Describable;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Place;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.Platform;
import de.talnolor.jni.HLibBasicStop;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Part implementation for train stops
 *
 */
public class TrainStop implements Part {

    private Place location;

    /**
     * Read from name index 1 and returned as the departure platform.
     */
    private Platform shortName;

    /**
     * Read from name index 0 and returned as the arrival platform.
     */
    private Platform longName;

    // -1 if none
    private int arrivalTime = -1;

    // -1 if none
    private int departureTime = -1;

    /**
     * Messages added through addSection; messageCount and getMessage read from this list.
     */
    private List<Message> sections = new ArrayList<Message>();

    public TrainStop(HLibBasicStop lib) {
        HLibLocation libLoc = lib.a();
        location = LibConverter.fromLibLocation(libLoc);
        libLoc.g();
        longName = new Platform(LibConverter.fromLibString(lib.a(0)));
        shortName = new Platform(LibConverter.fromLibString(lib.a(1)));
        // Each time is read only when lib.c is true for its index, so an absent time stays -1.
        if (lib.c(0)) {
            HLibTime t = lib.b(0);
            arrivalTime = LibConverter.timeToInt(t);
            t.e();
        }
        if (lib.c(1)) {
            HLibTime t = lib.b(1);
            departureTime = LibConverter.timeToInt(t);
            t.e();
        }
    }

    /**
     * Constructor for stops with empty platforms and no times
     */
    protected TrainStop(HLibLocation loc) {
        location = LibConverter.fromLibLocation(loc);
        longName = new Platform("");
        shortName = new Platform("");
        arrivalTime = -1;
        departureTime = -1;
    }

    /**
     * A true flag writes arrivalTime and a false flag writes departureTime.
     */
    protected void setTime(int time, boolean arr) {
        if (arr)
            arrivalTime = time;
        else
            departureTime = time;
    }

    /**
     * isShort replaces the departure platform (shortName); otherwise the arrival platform is
     * replaced.
     */
    protected void setName(String name, boolean isShort) {
        if (isShort)
            shortName = new Platform(name);
        else
            longName = new Platform(name);
    }

    @Override
    public Place getOrigin() {
        return location;
    }

    @Override
    public int messageCount() {
        return sections.size();
    }

    @Override
    public Message getMessage(int i) {
        return sections.get(i);
    }

    void addSection(Message section) {
        sections.add(section);
    }

    @Override
    public Platform getDeparturePlatform() {
        return shortName;
    }

    @Override
    public Platform getArrivalPlatform() {
        return longName;
    }

    /**
     * Returns the arrival time, or -1 when absent; TrainJourney compares it modulo 2400 for
     * backward transfers.
     */
    @Override
    public int getMinutesDelay() {
        return arrivalTime;
    }

    /**
     * Returns the departure time, or -1 when absent; TrainJourney.getTransferTime uses it for
     * forward matches.
     */
    @Override
    public int getDuration() {
        return departureTime;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public int getCapacity() {
        return -1;
    }

    @Override
    public int getIndex() {
        return -1;
    }

    @Override
    public boolean isFirst() {
        return false;
    }

    @Override
    public boolean isLast() {
        return false;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return null;
    }

    @Override
    public boolean isInterchange() {
        return false;
    }

    @Override
    public boolean isTerminal() {
        return false;
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    @Override
    public int getFirstIndex() {
        return 0;
    }

    @Override
    public int getLastIndex() {
        return 0;
    }

    @Override
    public int getChangeCount() {
        return 0;
    }

    @Override
    public int getStopCount() {
        return 0;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }

    @Override
    public boolean isSupplemented() {
        return false;
    }

}
