/*
 * Placeholder Connection without a base class that returns null, false, 0 or "-" from its getters.
 * Signature and style objects are created new on each call, while everything else is constant.
 * EmptyStopOption builds on it, and EmptyRequestConfig returns that shared option as every leg of
 * its route.
 */
package de.talnolor.data.empty;

import de.talnolor.data.ChangeSummary;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.DefaultChange;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.Message;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Position;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.LineSection;
import de.talnolor.request.AsyncTaskFactory;

import java.util.List;

/**
 * Connection implementation whose methods return null, zero, false or
 * fixed placeholder values.
 */
public class EmptyStop implements Connection {

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public String getDirection() {
        return null;
    }

    @Override
    public String getId() {
        // Same "-" id as EmptyRoute and EmptyLocation.
        return "-";
    }


    @Override
    public boolean hasDetails() {
        // False, unlike EmptyLocation, which reports true; loadDetails does nothing either way.
        return false;
    }

    @Override
    public void loadDetails(AsyncTaskFactory requestFactory, RequestListener listener) {
    }

    @Override
    public boolean isComplete() {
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
    public String getHeadline() {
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
    public NamedItem getJourneyHandle() {
        return null;
    }

    @Override
    public boolean hasRealtimeData() {
        return false;
    }

    @Override
    public ConnectionSignature getSignature() {
        // Each call builds a new signature, and the style getters below also build new objects, as
        // in EmptyRoute.
        return new DefaultChange(null, null, null);
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        return new LineSection();
    }

    @Override
    public ChangeSummary getDetailStyle() {
        return new LineSection();
    }


    @Override
    public Journey getSectionList() {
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

    /**
     * No base class supplies the message getters here, so they are declared directly: the count is
     * 0 and any index gives null.
     */
    @Override
    public Message getMessage(int index) {
        return null;
    }

    @Override
    public int messageCount() {
        return 0;
    }

    @Override
    public List<String> getWarnings() {
        // Null rather than an empty list, so callers must check it before iterating.
        return null;
    }

    @Override
    public String getOperator() {
        // Null, while EmptyLocation returns an empty string.
        return null;
    }

    @Override
    public String getLineName() {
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
}
