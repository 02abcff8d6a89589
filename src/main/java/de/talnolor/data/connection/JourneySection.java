/*
 * Wraps a native connection section of type 2, a ride over a list of stops, and also serves as a
 * MultiConnection. The constructor reads the start date, the stops, the class 0 attributes and the
 * text attribute classes. It then builds a route handle from the train id, the first stop and the
 * start date. The full TrainJourney is built lazily by getSectionList from that route's name and
 * cached in train, and getIndex, getHeadline and getSummary load it first. Line name, id, product
 * name and signature line all resolve to the label of the via names list.
 */
package de.talnolor.data.connection;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Named;
import de.talnolor.data.Part;
import de.talnolor.data.Journey;
import de.talnolor.data.Position;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Validity;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.LocationItem;
import de.talnolor.data.impl.ValidityRange;
import de.talnolor.data.impl.ValueEntry;
import de.talnolor.data.impl.ValueList;
import de.talnolor.jni.HLibBasicStop;
import de.talnolor.jni.HLibConSection;
import de.talnolor.jni.HLibDate;
import de.talnolor.jni.HLibJourneyAttribute;
import de.talnolor.jni.HLibTrainHandle;
import de.talnolor.request.AsyncTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class JourneySection extends AbstractConnectionSection implements MultiConnection {

    private ArrayList<TrainStop> stops = new ArrayList<>();
    private String direction = null;
    private TrainJourney train = null;
    private ValueList<String> originNames = new ValueList<>();
    private ValueList<String> viaNames = new ValueList<>();
    private ValueList<String> destNames = new ValueList<>();
    private TalnolorDateTime startDate;
    private NamedItem route;
    private Named reservation;

    /**
     * Delegates to stopAt, so a position outside 0 to stop count - 1 throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Part getSection(int position) {
        return stopAt(position);
    }

    /**
     * Stops must load before attributes and texts, because their ranges are checked against the
     * stop count and station messages are added to stops by index. The route is built last because
     * getFrom reads the first stop, so at least one stop is needed.
     */
    protected JourneySection(HLibConSection h) {
        super(h);
        if (h.getType() != 2) {
            throw new IllegalArgumentException("section is no journey");
        }

        // The date handle is released right after conversion, and an invalid date leaves startDate
        // null.
        HLibDate d = h.getDate();
        startDate = LibConverter.fromLibDate(d);
        d.release();

        loadStops(h);
        loadAttributes(h);
        loadTexts(h);
        route = new LocationItem(LibConverter.fromLibString(h.getTrainHandle().getId()), getFrom(), getStartTime());
    }

    /**
     * A class 0 attribute whose range covers exactly one stop becomes a message on that stop when
     * the station message tag is configured. All other attributes go to the attribute list,
     * including those with no valid range.
     */
    private void loadAttributes(HLibConSection h) {
        for (int i = 0; i < h.getAttributeCount(0); i++) {
            HLibJourneyAttribute attr = h.getAttribute(0, i);
            Describable el = createAttribute(attr);
            Validity info = createAttributeInfo(attr);
            if (LibConverter.isStationMessageRange(info)) {
                LibConverter.addStationMessages(stops, el, info);
            } else {
                attributes.addItem(new ValueEntry(el, info));
            }
            attr.release();
        }
    }

    /**
     * Creates the validity information as a range of stop indices of this
     * journey.
     */
    @Override
    protected Validity createAttributeInfo(HLibJourneyAttribute attr) {
        // With five stops, first 1 and last 3 give the range 1..3, while first 3 and last 1, a
        // negative first, or a last of 5 give null.
        short start = attr.getFirstIndex();
        short end = attr.getLastIndex();

        if (start < 0 || end < start || end >= getSectionCount()) {
            return null;
        }
        return new ValidityRange(start, end, null);

    }

    /**
     * Loads the text attributes: direction (class 2), origin names (class 1),
     * via names (class 4) and destination names (class 10).
     *
     * @param h
     */
    private void loadTexts(HLibConSection h) {
        // Direction stays null when the section has no class 2 attribute; otherwise it takes the
        // label of the collected list.
        ValueList<String> busyDirections = new ValueList<>();
        loadTextAttributes(h, 2, busyDirections);
        if (busyDirections.size() > 0) {
            direction = busyDirections.getLabel();
        }

        loadTextAttributes(h, 1, originNames);
        loadTextAttributes(h, 4, viaNames);
        loadTextAttributes(h, 10, destNames);
    }

    /**
     * Every attribute of the class is added, even one whose range is invalid, in which case the
     * entry carries null validity. The range rule matches createAttributeInfo and is checked
     * against the stops already loaded.
     */
    private void loadTextAttributes(HLibConSection h, int cls, ValueList<String> values) {
        for (int i = 0; i < h.getAttributeCount(cls); i++) {
            HLibJourneyAttribute attr = h.getAttribute(cls, i);
            short start = attr.getFirstIndex();
            short end = attr.getLastIndex();
            String name = LibConverter.fromLibString(attr.getInfo().getText());
            ValidityRange info = null;
            if (start >= 0 && end >= start && end < stops.size()) {
                info = new ValidityRange(start, end, null);
            }
            values.addItem(new ValueEntry(name, info));
            attr.release();
        }
    }

    /**
     * Stop order follows the native index, so index 0 is the departure and the last index is the
     * arrival, as used by getFrom and getTo.
     */
    private void loadStops(HLibConSection h) {
        for (int i = 0; i < h.getStopCount(); i++) {
            HLibBasicStop s = h.getStop(i);
            stops.add(new TrainStop(s));
            s.release();
        }
    }

    @Override
    public String getLineName() {
        return viaNames.getLabel();
    }

    @Override
    public String getId() {
        return getLineName();
    }

    @Override
    String getProductName() {
        return getLineName();
    }

    @Override
    TalnolorDataTypes.LineStyle getLineStyle() {
        return TalnolorDataTypes.LineStyle.SOLID;
    }

    @Override
    String getSignatureLine() {
        return getProductName();
    }

    @Override
    public int getSectionCount() {
        return stops.size();
    }

    public TrainStop stopAt(int index) {
        return stops.get(index);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getDirection() {
        return direction;
    }

    /**
     * Loads the full journey first, then asks it for the transfer time at this section's first
     * stop with the flag set to true.
     */
    @Override
    public int getIndex() {
        getSectionList();
        return train.getTransferTime(getFrom(), true);
    }

    @Override
    public String getTrackName() {
        return destNames.getLabel();
    }

    @Override
    public String getNameText() {
        return getPlatformName();
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return TalnolorDataTypes.ProblemState.NOINFO;
    }

    /**
     * Reads the origin label of section 0 of the full journey, loading the journey on first use.
     */
    @Override
    public String getHeadline() {
        getSectionList();
        return train.getSection(0).getOrigin().getLabel();
    }

    /**
     * Uses the origin names label when the list is non-empty and the label is neither null nor
     * empty. Otherwise it falls back to the origin label of the last section of the full journey.
     */
    @Override
    public String getSummary() {
        String s = originNames.size() > 0 ? originNames.getLabel() : null;
        if (s == null || s.length() == 0) {
            getSectionList();
            s = train.getSection(train.getSectionCount() - 1).getOrigin().getLabel();
        }
        return s;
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
     * made, and later calls return the cached object.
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
    public TalnolorDateTime getStartTime() {
        return startDate;
    }

    /**
     * Returns a new empty list on each call.
     */
    @Override
    public IndexedList<TimeSpan> getTimes() {
        return new ValueList<>();
    }

    /**
     * Returns the live list, so changes made by a caller reach this section.
     */
    @Override
    public IndexedList<String> getNames() {
        return viaNames;
    }

    @Override
    public IndexedList<String> getLabels() {
        return destNames;
    }

    @Override
    public IndexedList<String> getNotes() {
        return originNames;
    }

    @Override
    public Part getFrom() {
        return stops.get(0);
    }

    @Override
    public Part getTo() {
        return stops.get(stops.size() - 1);
    }

    @Override
    public void setReservation(Named reservation) {
        this.reservation = reservation;
    }

    @Override
    public Named getReservation() {
        return this.reservation;
    }

    @Override
    public List<String> getWarnings() {
        return new ArrayList<>();
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean hasRealtimeData() {
        return true;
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
    public int getChangeCount() {
        return -1;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public int getPassengers() {
        return 0;
    }

    @Override
    public int getDistance() {
        return -1;
    }

    @Override
    public int getWalkTime() {
        return -1;
    }

    @Override
    public int getBikeCount() {
        return -1;
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public int getRoutes() {
        return -1;
    }

    @Override
    public boolean isRealtime() {
        return true;
    }

    @Override
    public Connection getPart(int i) {
        return null;
    }

    @Override
    public ConnectionGroup getSectionsGroup() {
        return null;
    }

}
