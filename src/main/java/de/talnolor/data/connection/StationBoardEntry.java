/*
 * Represents one row of a native station board result as a route leg. The constructor reads the
 * line name, text 6 as the direction, the row flags and the stop, whose time and name are set
 * according to the parent's filtered state. It then builds a route handle from the train id, the
 * stop and the start time. The full TrainJourney is built lazily from that handle's name and
 * cached, and remark, category, headline and summary all load it first. The parent list supplies
 * both the request and the filtered flag.
 */
package de.talnolor.data.connection;

import de.talnolor.data.DefaultChange;
import de.talnolor.data.Describable;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Message;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Part;
import de.talnolor.data.Position;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.Journey;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.LocationItem;
import de.talnolor.data.impl.ValueList;
import de.talnolor.jni.HLibStationBoardResult;
import de.talnolor.jni.HLibTime;
import de.talnolor.jni.HLibTrainHandle;
import de.talnolor.request.AsyncTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class StationBoardEntry implements RouteLeg {

    private String name;
    private String number;
    private int flags;
    private TrainJourney train = null;
    private TrainStop stop;
    private NamedItem route;
    private StationBoardList parent;

    /**
     * Text index 0 feeds the line name and index 6 the direction. The parent's request must
     * already be set, because isFiltered and getStart read it here. The time handle is released
     * after conversion, and an invalid time gives -1. The route is made last because getStart
     * reads the stop set above.
     */
    protected StationBoardEntry(StationBoardList parent, HLibStationBoardResult sb, int i) {
        this.parent = parent;
        this.name = LibConverter.fromLibString(sb.getText(i, 0));
        this.number = LibConverter.fromLibString(sb.getText(i, 6));
        this.flags = sb.getFlags(i);
        this.stop = new TrainStop(sb.getStop(i));

        HLibTime t = sb.getTime(i);
        int time = LibConverter.timeToInt(t);
        t.release();
        this.stop.setTime(time, parent.isFiltered());
        String sname = LibConverter.fromLibString(sb.getStopName(i));
        this.stop.setName(sname, parent.isFiltered());

        route = new LocationItem(LibConverter.fromLibString(sb.getTrainHandle(i).getId()), getPart(), getStart());
    }

    @Override
    public String getLineName() {
        return name;
    }

    @Override
    public String getId() {
        return getLineName();
    }

    /**
     * Both ends of the signature are the line name, so from and to show the same text.
     */
    @Override
    public ConnectionSignature getSignature() {
        return new DefaultChange("", getStopFrom(), getStopTo());
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        return new DefaultChange("", getStopFrom(), getStopTo());
    }

    @Override
    public ChangeSummary getDetailStyle() {
        return this.getOverviewStyle();
    }

    private String getStopTo() {
        return getLineName();
    }

    private String getStopFrom() {
        return this.getStopTo();
    }

    /**
     * The remark for this stop comes from the full journey and depends on the parent's filtered
     * state.
     */
    @Override
    public String getRemark() {
        getSectionList();
        return train.getRemarkFor(getPart(), this.parent.isFiltered());
    }

    @Override
    public String getDirection() {
        return this.number;
    }

    @Override
    public String getNameText() {
        return this.getNote();
    }

    /**
     * The category is not fixed: it is the transfer time the full journey reports for this stop
     * under the parent's filtered state.
     */
    @Override
    public int getCategory() {
        getSectionList();
        return train.getTransferTime(getPart(), this.parent.isFiltered());
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return TalnolorDataTypes.ProblemState.NOINFO;
    }

    @Override
    public String getHeadline() {
        getSectionList();
        return train.getSection(0).getOrigin().getLabel();
    }

    /**
     * Reads the origin label of the journey's last section, loading the journey on first use.
     */
    @Override
    public String getSummary() {
        getSectionList();
        return train.getSection(train.getSectionCount() - 1).getOrigin().getLabel();
    }

    @Override
    public NamedItem getJourneyHandle() {
        return route;
    }

    @Override
    public void loadDetails(AsyncTaskFactory factory, RequestListener requestListener) {
        requestListener.onFinished();
    }

    /**
     * Built once from the route name. The native handle is released after the TrainJourney is
     * made.
     */
    @Override
    public Journey getSectionList() {
        if (train == null) {
            HLibTrainHandle th = new HLibTrainHandle(LibConverter.toLibString(route.getName()));
            train = new TrainJourney(th);
            th.release();
        }
        return train;
    }

    @Override
    public Part getPart() {
        return stop;
    }

    @Override
    public TalnolorDateTime getStart() {
        // Takes the day from the request date, or from a new TalnolorDateTime when the request has
        // none. The minutes are arrival when filtered and departure otherwise.
        TalnolorDateTime startTime = this.parent.getRequest().getTime();
        if (startTime == null) {
            startTime = new TalnolorDateTime();
        }
        int dayNumber = startTime.getDayNumber();
        int minutes;
        if (this.parent.isFiltered()) {
            minutes = this.stop.getMinutesDelay();
        } else {
            minutes = this.stop.getDuration();
        }

        // A new object is built on each call, so the result follows the request time as it is at
        // the moment of the call.
        return new TalnolorDateTime(dayNumber, minutes);
    }

    /**
     * These are the raw row flags; StationBoardList drops an entry when any of the low four bits
     * is set.
     */
    public int getFlags() {
        return flags;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return new ValueList<>();
    }

    @Override
    public List<String> getWarnings() {
        return new ArrayList<>();
    }

    @Override
    public boolean hasDetails() {
        return true;
    }

    @Override
    public String getOperator() {
        return null;
    }

    @Override
    public String getNote() {
        return null;
    }

    @Override
    public String getTrackName() {
        return null;
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public int messageCount() {
        return 0;
    }

    @Override
    public Position getPosition() {
        return null;
    }

    @Override
    public Message getMessage(int index) {
        return null;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public ConnectionGroup getSectionsGroup() {
        return null;
    }

    @Override
    public boolean hasRealtimeData() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return null;
    }
}
