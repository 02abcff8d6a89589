/*
 * Represents one hit of a native train search as a matched journey. The constructor reads the
 * trimmed name, origin, destination and train id, and wraps the hit's label as a single
 * JourneyLabel with no code. Headline and summary come from these stored strings. First and last
 * part, date, journey handle and category need the full TrainJourney, which getSectionList builds
 * from the train id on first use and caches.
 */
package de.talnolor.data.connection;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.DefaultChange;
import de.talnolor.data.Describable;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Journey;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.Position;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.MatchedJourney;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.LocationItem;
import de.talnolor.data.impl.ValueList;
import de.talnolor.jni.HLibTrainHandle;
import de.talnolor.jni.HLibTrainSearch;
import de.talnolor.request.AsyncTaskFactory;

import java.util.List;

public class TrainSearchJourney implements MatchedJourney {

    private TrainJourney train;
    private final String origin, destination, trainId;
    private final String name;
    private final ValueList<TimeSpan> attributes;

    /**
     * An index at or past the result count throws IllegalArgumentException. Each string handle is
     * released by its conversion.
     */
    public TrainSearchJourney(HLibTrainSearch train, int index) {
        if (index >= train.getCount()) {
            throw new IllegalArgumentException("Wrong journey index");
        }
        name = LibConverter.fromLibString(train.getName(index)).trim();
        origin = LibConverter.fromLibString(train.getOrigin(index));
        destination = LibConverter.fromLibString(train.getDestination(index));
        attributes = new ValueList<>();
        attributes.addValue(new JourneyLabel(train.getLabel(index), null));
        trainId = LibConverter.fromLibString(train.getTrainHandle(index).getId());
    }

    @Override
    public Part getFirstPart() {
        return getFirstSection();
    }

    /**
     * Loads the full journey and returns its section 0.
     */
    public Part getFirstSection() {
        getSectionList();
        return train.getSection(0);
    }

    /**
     * The last part is section count - 1 of the full journey.
     */
    @Override
    public Part getLastPart() {
        getSectionList();
        return train.getSection(train.getSectionCount() - 1);
    }

    /**
     * Returns the one-entry list that holds the search hit's label, not the journey's stops.
     */
    @Override
    public IndexedList<TimeSpan> getStops() {
        return attributes;
    }

    /**
     * The date is the full journey's start time, so calling this loads the journey.
     */
    @Override
    public TalnolorDateTime getDate() {
        getSectionList();
        return train.getStartTime();
    }

    @Override
    public String getHeadline() {
        return origin;
    }

    @Override
    public String getSummary() {
        return destination;
    }

    /**
     * A new handle is made on each call from the train id, the first section and the journey's
     * start time.
     */
    @Override
    public NamedItem getJourneyHandle() {
        getSectionList();
        return new LocationItem(trainId, train.getSection(0), train.getStartTime());
    }

    /**
     * The native handle is released once the TrainJourney is made, and later calls reuse the
     * cached journey.
     */
    @Override
    public Journey getSectionList() {
        if (train == null) {
            HLibTrainHandle th = new HLibTrainHandle(LibConverter.toLibString(trainId));
            train = new TrainJourney(th);
            th.release();
        }
        return train;
    }

    @Override
    public String getLineName() {
        return name;
    }

    @Override
    public String getId() {
        return name;
    }

    /**
     * From and to are both the name, so the signature shows the same text at both ends.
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
        return getOverviewStyle();
    }

    private String getStopTo() {
        return name;
    }

    private String getStopFrom() {
        return name;
    }

    /**
     * The category is the transfer time at the first section of the full journey, with the flag
     * set to true.
     */
    @Override
    public int getCategory() {
        getSectionList();
        return train.getTransferTime(getFirstSection(), true);
    }

    @Override
    public List<String> getWarnings() {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Message getMessage(int index) {
        return null;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean hasDetails() {
        return true;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public IndexedList<Describable> getLocations() {
        return null;
    }

    @Override
    public void loadDetails(AsyncTaskFactory factory, RequestListener requestListener) {

    }

    @Override
    public String getOperator() {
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
    public boolean isCancelled() {
        return false;
    }

    @Override
    public String getNameText() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return null;
    }

    @Override
    public String getTrackName() {
        return null;
    }

    @Override
    public String getDirection() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getNote() {
        return null;
    }

    @Override
    public Position getPosition() {
        return null;
    }

    @Override
    public GeoPoint search(long time, int[] indices, boolean next) {
        return null;
    }

    @Override
    public void setTime(long time) {

    }

    @Override
    public Part getPreviousStop() {
        return null;
    }

    @Override
    public Part getNextStop() {
        return null;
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
