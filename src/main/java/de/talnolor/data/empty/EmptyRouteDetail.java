/*
 * Placeholder IvGisStop on top of EmptyRoute; EmptyConnection.getPartAt returns its shared
 * instance for index 0. The type is the UNKNOWN constant rather than null, and the remaining
 * getters return null or false.
 */
package de.talnolor.data.empty;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Itinerary;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.TimedSection;

import java.util.Vector;

/**
 * IvGisStop implementation on top of {@link EmptyRoute} whose methods return
 * fixed placeholder values.
 */
public class EmptyRouteDetail extends EmptyRoute implements IvGisStop {

    @Override
    public TalnolorDataTypes.IVGisType getIvGisType() {
        return TalnolorDataTypes.IVGisType.UNKNOWN;
    }

    @Override
    public Vector<TimedSection> getTimedSections() {
        return null;
    }

    /**
     * Discards the argument, so getTimedSections keeps returning null.
     */
    @Override
    public void setSections(Vector<TimedSection> sections) {
    }

    @Override
    public boolean isPublic() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public Itinerary getTrafficInfo() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean hasAlerts() {
        return false;
    }

}
