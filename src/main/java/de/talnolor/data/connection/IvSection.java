/*
 * Wraps a native connection section of type 0 or 1 as a walk or transfer leg between two stops.
 * The constructor loads the class 0 attributes, maps the type, then builds the departure and
 * arrival TrainStops from the section's first and last stop. Each native stop handle is released
 * once its TrainStop has been built. The stops and the type are set only in the constructor and
 * returned as they are, while the other getters return fixed values.
 */
package de.talnolor.data.connection;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.Part;
import de.talnolor.data.TimedSection;
import de.talnolor.data.impl.ValueEntry;
import de.talnolor.jni.HLibBasicStop;
import de.talnolor.jni.HLibConSection;
import de.talnolor.jni.HLibJourneyAttribute;
import de.talnolor.utils.LineStyles;

import java.util.Vector;

public class IvSection extends AbstractConnectionSection implements IvGisStop {

    private TrainStop departureStop;
    private TrainStop arrivalStop;
    private TalnolorDataTypes.IVGisType ivType;

    /**
     * Attributes are loaded before the type check, so a section of any other type still reaches
     * loadAttributes before it fails with IllegalArgumentException.
     */
    IvSection(HLibConSection section) {
        super(section);
        loadAttributes(section);
        if (section.getType() == 0) {
            this.ivType = TalnolorDataTypes.IVGisType.WALK;
        } else if (section.getType() == 1) {
            this.ivType = TalnolorDataTypes.IVGisType.TRANSFER;
        } else {
            throw new IllegalArgumentException("no IV section");
        }
        HLibBasicStop firstStop = section.getFirstStop();
        departureStop = new TrainStop(firstStop);
        firstStop.release();
        HLibBasicStop lastStop = section.getLastStop();
        arrivalStop = new TrainStop(lastStop);
        lastStop.release();
    }

    /**
     * Walks only attribute class 0. Each entry pairs the attribute with the validity info from
     * createAttributeInfo, and the native attribute is released after both have been read.
     */
    private void loadAttributes(HLibConSection h) {
        for (int i = 0; i < h.getAttributeCount(0); i++) {
            HLibJourneyAttribute attr = h.getAttribute(0, i);
            attributes.addItem(new ValueEntry(createAttribute(attr), createAttributeInfo(attr)));
            attr.release();
        }

    }

    @Override
    public TalnolorDataTypes.IVGisType getIvGisType() {
        return ivType;
    }

    @Override
    public Part getFrom() {
        return departureStop;
    }

    @Override
    public Part getTo() {
        return arrivalStop;
    }

    /**
     * Goes through getId, so the product name is whatever getId returns, here null.
     */
    @Override
    public String getProductName() {
        return getId();
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * The style is chosen by LineStyles from this section, whereas journey sections always use
     * SOLID.
     */
    @Override
    TalnolorDataTypes.LineStyle getLineStyle() {
        return LineStyles.getLineStyle(this);
    }

    @Override
    public String getSignatureLine() {
        return "";
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public Vector<TimedSection> getTimedSections() {
        return null;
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
    public boolean hasAlerts() {
        return false;
    }

    @Override
    public int getRoutes() {
        return -1;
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
    public void setSections(Vector<TimedSection> sections) {

    }
}
