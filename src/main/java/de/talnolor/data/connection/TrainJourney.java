/*
 * Builds a train's Journey from a native HLibTrain handle in one constructor pass. It reads the
 * date, one TrainStop per stop, three string lists, attributes, warnings and per-stop transfer
 * times, and the getters then return these stored values. Attributes that LibConverter classifies
 * as a station message range are attached to the stops; the others become journey hints.
 * getTransferTime and getRemarkFor find a stop by matching its origin against a given Part and
 * return the value stored for that stop position.
 */
package de.talnolor.data.connection;

import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Journey;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Trip;
import de.talnolor.data.Validity;
import de.talnolor.data.ValueEntry;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValidityRange;
import de.talnolor.data.impl.ValueList;
import de.talnolor.jni.HLibBasicStop;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibTrain;
import de.talnolor.jni.HLibTrainHandle;

import java.util.ArrayList;

/**
 * Journey implementation for trains
 *
 */
public class TrainJourney implements Journey {

    /**
     * Set once from the handle's date and returned by getStartTime.
     */
    private TalnolorDateTime date;

    private ArrayList<TrainStop> stops = new ArrayList<TrainStop>();

    private ValueList<Describable> hints = new ValueList<Describable>();

    private ValueList<TimeSpan> warnings = new ValueList<TimeSpan>();

    private ValueList<String> lineNames = new ValueList<String>();

    private ValueList<String> categoryNames = new ValueList<String>();

    private ValueList<String> remarks = new ValueList<String>();

    /**
     * Per-stop values taken from lib.a(-1, i); the first stop keeps 0.
     */
    private short[] backwardTimes;

    /**
     * Per-stop values taken from lib.a(i, -1); the last stop keeps 0.
     */
    private short[] forwardTimes;

    /**
     * Loads this journey from a HLibTrain handle
     */
    protected TrainJourney(HLibTrainHandle handle) {
        HLibTrain lib = new HLibTrain(handle);

        HLibDate date = lib.a();
        this.date = LibConverter.fromLibDate(date);
        date.e();

        // convert stops
        loadStops(lib);

        // add names and categories
        loadStrings(lib, lineNames, 0);
        loadStrings(lib, categoryNames, 6);
        loadStrings(lib, remarks, 7);

        // Must run after loadStops, because station-range attributes are attached to the stops.
        loadAttributes(lib);

        loadWarnings(lib);

        // Also depends on loadStops, because both arrays are sized by the stop count.
        computeDelays(lib);

        lib.e();
    }

    private void loadStops(HLibTrain lib) {
        int n = lib.b();
        for (int i = 0; i < n; i++) {
            HLibBasicStop stop = lib.a(i);
            stops.add(new TrainStop(stop));
            stop.b();
        }
    }

    /**
     * Adds one entry per index below lib.b(lang). Each entry gets a ValidityRange built from the
     * start and end read back out of the one-element arrays passed to lib.a.
     */
    private void loadStrings(HLibTrain lib, ValueList<String> list, int lang) {
        for (int i = 0; i < lib.b(lang); i++) {
            String text = LibConverter.fromLibString(lib.b(i, lang));
            int[] start = new int[1];
            int[] end = new int[1];
            lib.a(i, start, end, lang);
            ValidityRange range = new ValidityRange(start[0], end[0], null);
            ValueEntry<String> e = new de.talnolor.data.impl.ValueEntry<String>(text, range);
            list.addItem(e);
        }
    }

    private void loadAttributes(HLibTrain lib) {
        for (int i = 0; i < lib.d(); i++) {
            String name = LibConverter.fromLibString(lib.d(i));
            String value = LibConverter.fromLibString(lib.e(i));
            int[] start = new int[1];
            int[] end = new int[1];
            lib.b(i, start, end);
            JourneyLabel l = new JourneyLabel(null, lib.f(i));
            Descriptor descr = new Descriptor(name, value, 99);
            ValidityRange range = new ValidityRange(start[0], end[0], l);
            // Station-range attributes are attached to the matching stops instead of being listed
            // as hints.
            if (LibConverter.isStationMessageRange(range)) {
                LibConverter.addStationMessages(stops, descr, range);
            } else {
                hints.addItem(new de.talnolor.data.impl.ValueEntry<Describable>(descr, range));
            }
        }
    }

    private void loadWarnings(HLibTrain lib) {
        for (int j = 0; j < lib.c(); j++) {
            JourneyLabel l = new JourneyLabel(lib.c(j), null);
            int start[] = new int[1];
            int end[] = new int[1];
            lib.a(j, start, end);
            ValidityRange range = new ValidityRange(start[0], end[0], null);
            ValueEntry<TimeSpan> we = new de.talnolor.data.impl.ValueEntry<TimeSpan>(l, range);
            warnings.addItem(we);
        }
    }

    private void computeDelays(HLibTrain lib) {
        backwardTimes = new short[stops.size()];
        forwardTimes = new short[stops.size()];
        for (int i = 0; i < stops.size(); i++) {
            // Only positions with a following stop get a forward value, and only positions with a
            // preceding stop get a backward one.
            forwardTimes[i] = (i < stops.size() - 1) ? (short) lib.a(i, -1) : 0;
            backwardTimes[i] = (i > 0) ? (short) lib.a(-1, i) : 0;
        }
    }

    /**
     * Nothing to request; the listener is notified right away
     */
    @Override
    public void handleResponse(AsyncTaskFactory f, RequestListener r) {
        if (r != null) {
            r.onFinished();
        }
    }

    @Override
    public TalnolorDateTime getStartTime() {
        return date;
    }

    @Override
    public int getSectionCount() {
        return stops.size();
    }

    @Override
    public Part getSection(int i) {
        return stops.get(i);
    }

    @Override
    public int messageCount() {
        return 0;
    }

    @Override
    public Message getMessage(int i) {
        return null;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return hints;
    }

    @Override
    public IndexedList<TimeSpan> getTimes() {
        return warnings;
    }

    @Override
    public IndexedList<String> getNames() {
        return lineNames;
    }

    @Override
    public IndexedList<String> getLabels() {
        return categoryNames;
    }

    @Override
    public IndexedList<String> getNotes() {
        return null;
    }

    @Override
    public int getChangeCount() {
        return -1;
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public boolean hasResult() {
        return false;
    }

    @Override
    public Trip getTrip() {
        return null;
    }

    @Override
    public void onTripLoaded(Trip t) {

    }

    @Override
    public boolean isRealtime() {
        return true;
    }

    /**
     * Returns the stored time for the first stop at p's origin whose time of day matches p's.
     * Forward compares departure (getDuration) and backward compares arrival (getMinutesDelay).
     * The % 2400 ignores day overflow, so 2530 matches 130. Returns 0 when no stop matches.
     */
    public int getTransferTime(Part p, boolean forward) {
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).getOrigin().equals(p.getOrigin())) {
                if (forward && (stops.get(i).getDuration() % 2400 == p.getDuration() % 2400)) {
                    return forwardTimes[i];
                } else if (!forward && (stops.get(i).getMinutesDelay() % 2400 == p.getMinutesDelay() % 2400)) {
                    return backwardTimes[i];
                }
            }
        }
        return 0;
    }

    /**
     * Finds the first stop position with p's origin and returns the first remark whose range
     * covers that position. Returns null when the origin is absent or no range covers it.
     */
    public String getRemarkFor(Part p, boolean forward) {
        int postion = 0;

        while (postion < stops.size() && !stops.get(postion).getOrigin().equals(p.getOrigin())) {
            postion++;
        }

        if (postion == stops.size()) {
            return null;
        }

        for (int i = 0; i < remarks.size(); i++) {
            ValueEntry<String> ve = remarks.get(i);
            Validity vr = ve.getRange();
            // A remark without a range applies at every stop.
            if (vr == null) {
                return ve.getValue();
            }
            int from = vr.getStart();
            int to = vr.getEnd();
            // Forward ranges include from and exclude to, while backward ranges exclude from and
            // include to; a negative to leaves the range open. For example, from 2 and to 5 covers
            // positions 2 to 4 forward and 3 to 5 backward.
            if (forward && (postion >= from && (postion < to || to < 0))) {
                return ve.getValue();
            } else if (!forward && (postion > from && (postion <= to || to < 0))) {
                return ve.getValue();
            }
        }
        return null;
    }

}
