/*
 * Placeholder MultiConnection that inherits the route getters of EmptyRoute, such as from, to,
 * distance and attributes, and the empty message list of EmptyBase. It adds the connection and
 * journey getters, most of which return null, false or 0. EmptyConnection.getPartAt returns the
 * shared instance of this class for every index except 0. Setters and loadDetails do nothing, so
 * nothing set or loaded ever shows up in the getters.
 */
package de.talnolor.data.empty;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Journey;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Named;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Part;
import de.talnolor.data.Position;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.request.AsyncTaskFactory;

import java.util.List;

/**
 * MultiConnection implementation on top of {@link EmptyRoute} whose methods
 * return fixed placeholder values.
 */
public class EmptyLocation extends EmptyRoute implements MultiConnection {

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public NamedItem getJourneyHandle() {
        return null;
    }

    /**
     * Null for every index, so results need a null check.
     */
    @Override
    public Connection getPart(int i) {
        return null;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public Named getReservation() {
        return null;
    }

    /**
     * Discards the argument, so getReservation stays null.
     */
    @Override
    public void setReservation(Named info) {
    }

    @Override
    public int getChangeCount() {
        // -1 here, unlike the change count of 0 in EmptyInfo; getPriority below also returns -1.
        return -1;
    }

    @Override
    public int getPriority() {
        return -1;
    }

    /**
     * Same "-" id as EmptyRoute and EmptyStop.
     */
    @Override
    public String getId() {
        return "-";
    }

    @Override
    public boolean hasDetails() {
        // Reports details as available, although getSectionList is null and getSectionCount is 0.
        return true;
    }

    @Override
    public String getDirection() {
        return null;
    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public Journey getSectionList() {
        return null;
    }

    @Override
    public Part getSection(int index) {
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
    public Position getPosition() {
        return null;
    }

    @Override
    public String getOperator() {
        // Empty string rather than null, unlike EmptyStop.getOperator.
        return "";
    }

    @Override
    public TalnolorDateTime getStartTime() {
        return null;
    }

    @Override
    public String getLineName() {
        return null;
    }

    /**
     * Does nothing, so the listener is never called and no details appear.
     */
    @Override
    public void loadDetails(AsyncTaskFactory requestFactory, RequestListener listener) {

    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public IndexedList<TimeSpan> getTimes() {
        return null;
    }

    @Override
    public IndexedList<String> getNames() {
        return null;
    }

    @Override
    public IndexedList<String> getLabels() {
        return null;
    }

    @Override
    public IndexedList<String> getNotes() {
        return null;
    }

    /**
     * Null rather than an empty list, so callers must check it before iterating.
     */
    @Override
    public List<String> getWarnings() {
        return null;
    }

    @Override
    public String getNote() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public int getCategory() {
        return 0;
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
    public String getSummary() {
        return null;
    }

    @Override
    public ConnectionGroup getSectionsGroup() {
        return null;
    }

    @Override
    public boolean hasRealtimeData() {
        return false;
    }

    @Override
    public boolean isRealtime() {
        return false;
    }
}
