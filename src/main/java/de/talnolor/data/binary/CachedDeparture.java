/*
 * Presents the first part of a BinaryConnection as a RouteLeg. The constructor snapshots the
 * connection's index and start time and keeps part 0 as a Departure; a part of any other type
 * fails the cast with ClassCastException. Most queries are forwarded to that Departure. The
 * headline and direction fall back to station names from the departure's endpoints when the
 * departure supplies none. Values with no binary source, such as position, attributes, warnings
 * and messages, come back as fixed empty or null values.
 */
package de.talnolor.data.binary;

import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Journey;
import de.talnolor.data.Message;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Part;
import de.talnolor.data.Position;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.ValueList;
import de.talnolor.request.AsyncTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class CachedDeparture implements RouteLeg {

    /**
     * Captured once from journey.getStart(); getStart returns this snapshot rather than re-reading
     * the connection.
     */
    private final TalnolorDateTime time;
    private final int index;
    private final Departure departure;
    private final BinaryTimetableReader source;


    public CachedDeparture(BinaryTimetableReader reader, BinaryConnection journey) {
        this.source = reader;
        this.index = journey.getIndex();
        this.time = journey.getStart();
        departure = (Departure) journey.getPartAt(0);
    }

    @Override
    public String getId() {
        return departure.getId();
    }

    public String getTitle() {
        return getName();
    }

    @Override
    public ConnectionSignature getSignature() {
        return departure.getSignature();
    }

    @Override
    public String getRemark() {
        return departure.getRemark();
    }

    @Override
    public String getNote() {
        return departure.getNote();
    }

    @Override
    public String getNameText() {
        return departure.getNameText();
    }

    @Override
    public String getLineName() {
        return departure.getLineName();
    }

    public String getAdminCode() {
        return departure.getAdminCode();
    }

    @Override
    public String getOperator() {
        return departure.getOperator();
    }

    @Override
    public int getCategory() {
        return departure.getCategory();
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return departure.getProblemState();
    }

    public String getInfoText() {
        return departure.getInfoText();
    }

    @Override
    public String getHeadline() {
        // Departure.getHeadline always returns null, so this always falls through to the display
        // name of the departure's origin place.
        String headline = departure.getHeadline();
        if (headline == null || headline.isEmpty()) {
            headline = departure.getFrom().getOrigin().getDisplayName();
        }
        return headline;
    }

    @Override
    public String getDirection() {
        // Departure.getDirection returns null when no direction is stored or the stored value is
        // "---"; in that case the display name of the destination place is used.
        String departurePart = departure.getDirection();
        if (departurePart == null || departurePart.isEmpty()) {
            departurePart = departure.getTo().getOrigin().getDisplayName();
        }
        return departurePart;
    }

    @Override
    public NamedItem getJourneyHandle() {
        return departure.getJourneyHandle();
    }

    @Override
    public boolean hasDetails() {
        return departure.hasDetails();
    }

    @Override
    public void loadDetails(AsyncTaskFactory factory, RequestListener listener) {
        // The listener is passed unwrapped, so this path leaves the departure's hasDetails flag
        // unchanged.
        factory.createRealtimeTask(true, departure, listener).execute(new Void[0]);
    }

    @Override
    public Journey getSectionList() {
        return departure.getSectionList();
    }

    @Override
    public Part getPart() {
        // The leg's part is the departure's origin, which PlatformInfo rebuilds on every call.
        return departure.getFrom();
    }

    @Override
    public Position getPosition() {
        return null;
    }

    @Override
    public TalnolorDateTime getStart() {
        return time;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return new ValueList<Describable>();
    }

    @Override
    public List<String> getWarnings() {
        return new ArrayList<String>();
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        return departure.getOverviewStyle();
    }

    @Override
    public ChangeSummary getDetailStyle() {
        return departure.getDetailStyle();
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
    public boolean isComplete() {
        // Always reports the leg as incomplete, whereas Departure.isComplete checks the ABO
        // attribute.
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

    @Override
    public String getTrackName() {
        return departure.getTrackName();
    }

    @Override
    public String getPlatformName() {
        return departure.getPlatformName();
    }

    @Override
    public String getSummary() {
        // The summary equals the direction, including its fallback to the destination name.
        return getDirection();
    }
}
