/*
 * Adapts one section of an HCI connection response to the IvGisStop and LabeledItem views the app
 * reads. The constructor does most of the work up front, and nearly all of it draws on the
 * section's GIS route: it collects messages, builds the remark list, stores the converted timed
 * sections and route polygon, resolves the product and builds the traffic info. Later getters read
 * the HCI section and the shared HCICommon tables directly, using -1, 0 or null when the route or
 * a value is absent. setRemarks and addSegments can extend the prepared lists after construction,
 * and onTripLoaded can replace the polygon.
 */
package de.talnolor.data.result;

import android.text.TextUtils;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.Describable;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.data.TalnolorDataTypes.IVGisType;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.ItemList;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Itinerary;
import de.talnolor.data.LocationInfo;
import de.talnolor.data.Message;
import de.talnolor.data.Part;
import de.talnolor.data.TimedSection;
import de.talnolor.data.Trip;
import de.talnolor.data.impl.Descriptor;
import de.talnolor.data.impl.ValueList;
import de.talnolor.hci.convert.GisRouteConverter;
import de.talnolor.hci.model.HCICommon;
import de.talnolor.hci.model.HCIConSection;
import de.talnolor.hci.model.HCIConSectionType;
import de.talnolor.hci.model.HCIConnection;
import de.talnolor.hci.model.HCIGisRoute;
import de.talnolor.hci.model.HCIIcon;
import de.talnolor.hci.model.HCIProduct;
import de.talnolor.hci.model.HCIRemark;
import de.talnolor.hci.model.HCIRemarkType;
import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.data.callback.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ConnectionSection implements IvGisStop, LabeledItem {
    /**
     * Holds the route polygon: set from the GIS route or the child sections in the constructor,
     * and replaced by any later onTripLoaded call; hasResult only checks it for null.
     */
    private Trip trip;
    /**
     * Timed sections converted from the GIS segments; stays null when the section has no GIS
     * route, which is what hasAlerts reports.
     */
    private Vector<TimedSection> attachments;

    private final HCIConnection connection;
    private final HCICommon common;
    private final HCIConSection section;
    /**
     * Ordered messages: section messages, then GIS route messages, then traffic messages appended
     * by addSegments.
     */
    private List<Message> segments;
    /**
     * Remark entries: child-section product entries first, then route remark references, then the
     * tail managed by setRemarks.
     */
    private ValueList<Describable> remarks;
    /**
     * How many entries at the end of remarks came from the last setRemarks call, so the next call
     * can remove exactly those.
     */
    private int remarkCount;
    private final TripConnection context;
    private final int sectionIndex;
    /**
     * Null when there is no GIS route or its prodX does not resolve.
     */
    private LocationInfo product;
    private Itinerary trafficInfo;

    /**
     * Builds everything from connection.getSecL() at sectionIndex, so the index must be valid for
     * that list; common supplies the shared lookup tables that every index in the section refers
     * to.
     */
    ConnectionSection(TripConnection context, HCIConnection connection, HCICommon common,
                      int sectionIndex) {
        this.context = context;
        this.connection = connection;
        section = connection.getSecL().get(sectionIndex);
        this.common = common;
        this.sectionIndex = sectionIndex;
        segments = new ArrayList<>();
        // Section messages come first and GIS messages second, so messageCount()/getMessage() index the
        // section's own messages before the route's.
        HciUtils.addMessages(segments, section.getMsgL(), common, false, null);
        if (section.getGis() != null) {
            HciUtils.addMessages(segments, section.getGis().getMsgL(), common, false, null);
        }

        // Each child section whose GIS route resolves to a product adds one entry; children
        // without one are skipped.
        remarks = new ValueList<>();
        for (int i = 0; i < section.getChildSecL().size(); i++) {
            HCIConSection childSec = section.getChildSecL().get(i);
            LocationInfo info = createProduct(common, childSec.getGis());
            if (info != null) {
                // With the "baim" request option set, the entry carries the joined remark texts
                // and the distance as key/value pairs; otherwise it carries only the product's
                // departure stop and operator.
                if (ConfigOptions.getInstance().getRequestOptions().containsKey("baim")) {
                    StringBuilder remarkText = new StringBuilder();
                    if (childSec.getGis() != null) {
                        if (childSec.getGis().getRRefL() != null) {
                            for (int x : childSec.getGis().getRRefL()) {
                                // Texts are joined with ", ": reference indices 2 and 5 with texts
                                // "A" and "B" give "A, B".
                                if (remarkText.length() > 0)
                                    remarkText.append(", ");
                                remarkText.append(common.getRemL().get(x).getTxtN());
                            }
                        }
                    }
                    // The distance stays empty when the child route reports a distance of 0.
                    String distance = "";
                    if (childSec.getGis() != null) {
                        if (childSec.getGis().getDist() != 0)
                            distance = childSec.getGis().getDist().toString();
                    }
                    remarks.addValue(new Descriptor(info.getSignature().getStopFrom(), remarkText.toString(), -1, "$WALK_TEXT", remarkText.toString(), "$DIST", distance));
                } else
                    remarks.addValue(new Descriptor(info.getSignature().getStopFrom(), info.getSignature().getOperator(), -1));
            }
        }

        if (section.getGis() != null) {
            if (section.getGis().getRRefL() != null) {
                for (int mRref : section.getGis().getRRefL()) {
                    HCIIcon icon = HciUtils.getItemOrNull(common.getIcoL(), common.getRemL().get(mRref).getIcoX());
                    // Each remark index takes its icon resource, or an empty string when the
                    // section is a DEVIATION or the remark has no icon; the remark's priority is
                    // passed through as well.
                    remarks.addValue(new Descriptor(getIvGisType() != TalnolorDataTypes.IVGisType.DEVIATION && icon != null ? icon.getRes() : "", common.getRemL().get(mRref).getTxtN(), common.getRemL().get(mRref).getPrio()));
                }
            }

            // One converter serves all steps below; its results set the timed sections, polygon,
            // traffic messages, route infos and traffic info from the same GIS route.
            GisRouteConverter converter = new GisRouteConverter();
            setSections(converter.convertSegments(section.getGis().getSegL(), common));
            onTripLoaded(converter.getGisRoutePolygon(common, section.getGis()));
            // The product is resolved here, and only for sections with a GIS route; getId() and
            // getSignature() fall back when it is null.
            product = createProduct(common, section.getGis());
            addSegments(converter.convertTrafficMessages(section.getGis().getTrffMsgL(), common));
            // Because remarkCount starts at 0, this first call only appends; the count it records
            // lets a later setRemarks replace these route infos.
            setRemarks(converter.buildRouteInfos(section.getGis()));
            trafficInfo = converter.buildTrafficInfo(section.getGis().getTrffMsgL(), common);
        }
        // The child sections are used for the polygon only when no trip is loaded.
        if (!hasResult() && section.getChildSecL().size() > 0) {
            onTripLoaded(new GisRouteConverter().getSectionsPolygon(common, section.getChildSecL()));
        }
    }

    /**
     * Returns null when there is no route or the route's prodX does not point to an entry in
     * common's product list.
     */
    private static LocationInfo createProduct(HCICommon common, HCIGisRoute gis) {
        if (gis == null) {
            return null;
        }
        HCIProduct prod = HciUtils.getItemOrNull(common.getProdL(), gis.getProdX());
        return prod != null ? new Product(prod, common) : null;
    }

    @Override
    public String getId() {
        return product != null ? product.getId() : null;
    }

    @Override
    public Part getFrom() {
        return JourneyStop.createFromSection(connection, common, sectionIndex);
    }

    @Override
    public Part getTo() {
        return JourneyStop.createArrivalFromSection(connection, common, sectionIndex);
    }

    /**
     * Returns the GIS route distance, and -1 when there is no route or the distance is 0.
     */
    @Override
    public int getDelay() {
        if (section.getGis() != null && section.getGis().getDist() != 0) {
            return section.getGis().getDist();
        }
        return -1;
    }

    /**
     * Prefers the real-time route duration, then the scheduled one, then the gap between scheduled
     * departure and arrival; returns 0 when none is available.
     */
    @Override
    public int getPlannedDuration() {
        if ((section.getGis() != null) && (section.getGis().getDurR() != null)) {
            return HciUtils.parseTime(section.getGis().getDurR());
        } else if ((section.getGis() != null) && (section.getGis().getDurS() != null)) {
            return HciUtils.parseTime(section.getGis().getDurS());
        } else if ((section.getArr() != null) && (section.getDep() != null)
                && (section.getArr().getATimeS() != null)
                && (section.getDep().getDTimeS() != null)) {
            // Both times are placed on the connection's date, so only their minute difference
            // matters: if getMinutes gives 510 for departure and 555 for arrival, 45 is passed to
            // toTimeFormat.
            int connectionDate = HciUtils.parseDate(connection.getDate()).getDayNumber();
            TalnolorDateTime depTime =
                    new TalnolorDateTime(connectionDate, HciUtils.parseTime(section.getDep().getDTimeS()));
            TalnolorDateTime arrTime =
                    new TalnolorDateTime(connectionDate, HciUtils.parseTime(section.getArr().getATimeS()));
            return ConnectionUtils.toTimeFormat(arrTime.getMinutes() - depTime.getMinutes());
        }
        return 0;
    }

    @Override
    public ConnectionSignature getSignature() {
        // Without a product an IconInfo built from null stands in, so callers always get a
        // signature object.
        return product != null ? product.getSignature() : new IconInfo(null);
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        if (section.getGis() != null) {
            return createStyle(section.getGis().getSumLDrawStyleX(), section.getGis().getProdX());
        }
        return new LineStyleInfo();
    }

    @Override
    public ChangeSummary getDetailStyle() {

        if (section.getGis() != null) {
            return createStyle(section.getGis().getResLDrawStyleX(), section.getGis().getProdX());
        }

        return new LineStyleInfo();
    }

    /**
     * Either index may fail to resolve; getItemOrNull then yields null for that part of the style.
     */
    private ChangeSummary createStyle(Integer styleX, Integer prodX) {
        return new LineStyleInfo(common, HciUtils.getItemOrNull(common.getLDrawStyleL(), styleX),
                HciUtils.getItemOrNull(common.getProdL(), prodX));
    }

    @Override
    public ChangeRating getChangeRating() {
        return ChangeRating.NO_INFO;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        return remarks;
    }

    /**
     * Reads the journey's change duration when the section has a journey, otherwise 0.
     */
    @Override
    public int getPassengers() {
        if (section.getJny() != null) {
            return section.getJny().getChgDurR();
        } else {
            return 0;
        }
    }

    @Override
    public int messageCount() {
        return segments.size();
    }

    @Override
    public Message getMessage(int index) {
        return segments.get(index);
    }

    @Override
    public boolean hasResult() {
        return trip != null;
    }

    @Override
    public Trip getTrip() {
        return trip;
    }

    @Override
    public void onTripLoaded(Trip trip) {
        this.trip = trip;
    }

    /**
     * The factory builds a journey task from the owning TripConnection and this section's index;
     * this object and the listener are passed on to it.
     */
    @Override
    public void handleResponse(AsyncTaskFactory factory, RequestListener listener) {
        factory.createJourneyTask(null, context, sectionIndex, this, listener).execute();
    }

    /**
     * True once setSections has stored a non-null vector, even an empty one.
     */
    @Override
    public boolean hasAlerts() {
        return attachments != null;
    }

    @Override
    public Vector<TimedSection> getTimedSections() {
        return attachments;
    }

    /**
     * Also called by the constructor with the converted GIS segments; getSections and hasAlerts
     * read what is stored here.
     */
    @Override
    public void setSections(Vector<TimedSection> sections) {
        attachments = sections;
    }

    @Override
    public String getLabel() {
        return section.getGis() != null ? section.getGis().getCtx() : null;
    }

    /**
     * Maps each listed section type to its IVGisType by equality checks; any other type gives
     * UNKNOWN.
     */
    @Override
    public IVGisType getIvGisType() {
        if (section.getType() == HCIConSectionType.TRSF) {
            return IVGisType.TRANSFER;
        }
        if (section.getType() == HCIConSectionType.WALK) {
            return IVGisType.WALK;
        }
        if (section.getType() == HCIConSectionType.BIKE) {
            return IVGisType.BIKE;
        }
        if (section.getType() == HCIConSectionType.KISS) {
            return IVGisType.KISSRIDE;
        }
        if (section.getType() == HCIConSectionType.PARK) {
            return IVGisType.PARKRIDE;
        }
        if (section.getType() == HCIConSectionType.TAXI) {
            return IVGisType.TAXI;
        }
        if (section.getType() == HCIConSectionType.TETA) {
            return IVGisType.TETA;
        }
        if (section.getType() == HCIConSectionType.DEVI) {
            return IVGisType.DEVIATION;
        }
        if (section.getType() == HCIConSectionType.CHKI) {
            return IVGisType.CHECKIN;
        }
        if (section.getType() == HCIConSectionType.CHKO) {
            return IVGisType.CHECKOUT;
        }
        return IVGisType.UNKNOWN;
    }

    @Override
    public boolean isPublic() {

        return section.getHide();
    }

    @Override
    public boolean isAvailable() {

        return section.getGis() != null && !TextUtils.isEmpty(section.getGis().getCtx());
    }

    @Override
    public boolean isClosed() {
        // Without a GIS route or its remark reference list there is nothing to check, so the
        // section counts as not closed.
        if (section.getGis() == null || section.getGis().getRRefL() == null)
            return false;

        // A missing remark reference list is treated like an empty one, as in the constructor.
        List<Integer> remarks = section.getGis().getRRefL();
        for (int i = 0; i < remarks.size(); i++) {
            HCIRemark rem = common.getRemL().get(remarks.get(i));
            // Only type A remarks count, and the code is compared case-insensitively, so "Indoor"
            // or "INDOOR" also return true.
            if (rem.getType() == HCIRemarkType.A) {
                if (rem.getCode() != null && "indoor".equals(rem.getCode().toLowerCase())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isCancelled() {
        return section.getIsPref();
    }

    /**
     * This and the next three getters each return one altitude field of the GIS route, or -1 when
     * the route or that field is missing.
     */
    @Override
    public int getDistance() {
        return section.getGis() != null && section.getGis().getPosAlt() != null ? section.getGis().getPosAlt() : -1;
    }

    @Override
    public int getWalkTime() {
        return section.getGis() != null && section.getGis().getNegAlt() != null ? section.getGis().getNegAlt() : -1;
    }

    @Override
    public int getBikeCount() {
        return section.getGis() != null && section.getGis().getMinAlt() != null ? section.getGis().getMinAlt() : -1;
    }

    @Override
    public int getRoutes() {
        return section.getGis() != null && section.getGis().getMaxAlt() != null ? section.getGis().getMaxAlt() : -1;
    }

    /**
     * Sets the altitude data of the GIS route, if there is one.
     */
    public void setAltitudes(int min, int max, int pos, int neg) {
        if (section.getGis() == null)
            return;
        // The values are written into the HCI route object itself, so afterwards getBikeCount
        // returns min, getRoutes max, getDistance pos and getWalkTime neg.
        section.getGis().setMinAlt(min);
        section.getGis().setMaxAlt(max);
        section.getGis().setPosAlt(pos);
        section.getGis().setNegAlt(neg);
    }

    /**
     * Replaces only the tail added by the previous call. With 3 entries from the constructor, a
     * call with 2 items leaves 5 and remarkCount 2; a next call with 1 item removes 2 and adds 1,
     * leaving 4.
     */
    public void setRemarks(List<Describable> newRemarks) {
        if (newRemarks == null) {
            return;
        }

        // drop the remarks added by the previous call before appending the new ones
        for (int i = 0; i < remarkCount; i++) {
            remarks.removeItem(remarks.size() - 1);
        }

        for (int i = 0; i < newRemarks.size(); i++) {
            remarks.addValue(newRemarks.get(i));
        }
        remarkCount = newRemarks.size();
    }

    /**
     * Appends after all existing messages, so messageCount grows and earlier indices keep their
     * messages.
     */
    public void addSegments(List<Message> newSegments) {
        segments.addAll(newSegments);
    }

    /**
     * Builds a new list on each call: departure, then any timed sections in order, then arrival;
     * with 3 timed sections it has 5 items.
     */
    @Override
    public List<? extends ItemList> getSections() {
        List<ItemList> sections = new ArrayList<>();
        sections.add(getFrom());
        if (attachments != null) {
            sections.addAll(attachments);
        }
        sections.add(getTo());
        return sections;
    }

    @Override
    public Itinerary getTrafficInfo() {
        return trafficInfo;
    }

    @Override
    public String getDisplayName() {
        return getLabel();
    }

    @Override
    public boolean isComplete() {
        return false;
    }
}
