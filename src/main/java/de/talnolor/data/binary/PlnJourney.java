/*
 * Models one journey section whose values are read from the binary timetable at a (group, item)
 * index entry, with offset locating its realtime record. The constructor loads announcements and
 * then, only for available sections, builds the stops and a single-segment route. Stops are either
 * PlnStop views into fixed 12-byte records or one GisPlace made from a name field. The route is
 * built from 8-byte coordinate pairs. The stop records sit directly after the coordinate block, so
 * stop addressing depends on getStopCount. Both style methods build a DefaultChange from the
 * section's Icon attribute.
 */
package de.talnolor.data.binary;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.DefaultChange;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.IndexedList;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.Itinerary;
import de.talnolor.data.Message;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.Describable;
import de.talnolor.data.Part;
import de.talnolor.data.TimedSection;
import de.talnolor.data.Trip;
import de.talnolor.data.TripSegment;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.GisPlace;
import de.talnolor.data.impl.ValueList;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.request.AsyncTaskFactory;
import de.talnolor.utils.LineStyles;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * One journey section, read lazily from the reader at (group, item). Stops and route are built
 * only when isAvailable() holds, so otherwise hasAlerts() and hasResult() are false.
 */
public class PlnJourney implements IvGisStop
{
    private final BinaryTimetableReader data;
    /**
     * Null until buildRoute succeeds or onTripLoaded supplies a trip; hasResult tests exactly
     * this.
     */
    private Trip route;
    private final int group;
    private final int item;
    /**
     * Base of the realtime record read by getChangeRating, also passed to PlatformInfo for both
     * ends.
     */
    private final int offset;
    /**
     * Null for sections that are not available, which is what hasAlerts reports.
     */
    private Vector<TimedSection> stops;
    private List<Message> attributes;
    
    /**
     * Reads every field from the reader on each call rather than caching it. Record i lies at
     * stopsOffset+2+i*12 and holds uint16 fields: name index at 0, delay at 2, count at 4, code
     * index at 6 and type index at 8. For example, stop 2 starts at stopsOffset+26.
     */
    class PlnStop implements TimedSection
    {
        private final int stopIndex;
        
        PlnStop(int stopIndex) {
            this.stopIndex = stopIndex;
        }

        @Override
        public String getName()
        {
            return data.getStringByIndex(data.readUInt16(
                    getStopsOffset() + 2 + stopIndex * 12 + 0));
        }

        @Override
        public String getCode()
        {
            String s = data.getStringByIndex(data.readUInt16(
                    getStopsOffset() + 2 + stopIndex * 12 + 6));
            // The "---" placeholder string is reported as null; code and type share this rule.
            if ("---".equals(s))
                return null;
            return s;
        }

        @Override
        public String getType()
        {
            String s = data.getStringByIndex(data.readUInt16(
                    getStopsOffset() + 2 + stopIndex * 12 + 8));
            if ("---".equals(s))
                return null;
            return s;
        }

        @Override
        public int getDelay()
        {
            return data.readUInt16(getStopsOffset() + 2 + stopIndex * 12 + 2);
        }

        @Override
        public int getCount()
        {
            return data.readUInt16(getStopsOffset() + 2 + stopIndex * 12 + 4);
        }

        @Override
        public int getIndex()
        {
            return 0;
        }

        @Override
        public IndexedList<Describable> getAttributes()
        {
            return new ValueList<Describable>();
        }

        @Override
        public int messageCount()
        {
            return 0;
        }

        @Override
        public Message getMessage(int index)
        {
            return null;
        }
    }
    
    
    public PlnJourney(BinaryTimetableReader data, int group, int item, int offset) {
        this.data = data;
        this.group = group;
        this.item = item;
        this.offset = offset;
        // Loaded before the availability check, so messages exist even for sections without stops
        // or route.
        this.attributes = AnnouncementParser.loadAnnouncements(data, group, item);
        // isAvailable reads the reader through group and item, which is why those fields are set
        // before this call.
        if (isAvailable()) {
            buildStops();
            buildRoute();
        }
    }
    
    
    private void buildRoute() {
        if (getStopCount() == 0)
            return;
        
        Vector<GeoPoint> polyline = new Vector<>();
        // Index field 14 is a relative offset into the coordinate area, whose absolute base is the
        // int at header position 62.
        int poff = data.readIndexValue(group, item, 14);

        for (int i = 0; i < getStopCount(); i++) {
            // The points follow a 2-byte count, 8 bytes each, latitude then longitude. Point 3 is
            // read at base+poff+26, and GeoPoint receives longitude first.
            int lpos = data.readInt32(62) + poff + 2 + i * 8;
            int lat = data.readInt32(lpos + 0);
            int lon = data.readInt32(lpos + 4);
            polyline.add(new GeoPoint(lon, lat));
        }

        // The segment carries the same DefaultChange style as the overview.
        ChangeSummary fi = getOverviewStyle();
        TripSegment segment = new TripSegment(polyline, fi);
        
        route = new Trip.TripBuilder().addSegment(segment).build();
    }

    
    
    private int getStopCount() {
        // no pointers?
        if (data.readInt32(62) == 0)
            return 0;
        int ppos = data.readIndexValue(group, item, 14);
        return data.readUInt16(data.readInt32(62)+ppos+0);
    }

    private void buildStops() {
        stops = new Vector<>();

        // Bit 0 of the header int at 66 selects per-stop records. Without it, the name from index
        // field 12 becomes a single place, and only when non-empty, so stops may stay empty.
        if (hasStopList()) {
            for (int i = 0; i < getStopListSize(); i++) {
                stops.add(new PlnStop(i));
            }
        } else {
            String stopName = data.readStringValue(group, item, 12);
            if (stopName != null && stopName.length() > 0)
                stops.add(new GisPlace(stopName));
        }
    }
    
    private String getEmptyName() {
        return "";
    }
    
    private String getIconName() {
        return getId();
    }

    @Override
    public Part getFrom() {
        return PlatformInfo.fromHeader(data, group, item, offset);
    }

    @Override
    public Part getTo() {
        return PlatformInfo.fromTimetable(data, group, item, offset);
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public int getDistance() {
        return -1;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public int getPlannedDuration() {
        // Passes index field 4 first and field 0 second to getTimeDifference, then converts the
        // result with toTimeFormat.
        return ConnectionUtils.toTimeFormat(ConnectionUtils.getTimeDifference(
                data.readIndexValue(group, item, 4),
                data.readIndexValue(group, item, 0)));
    }

	@Override
	public ConnectionSignature getSignature() {
        Hashtable<String, String> map = data.getAttributesAt(group, item);

        // Without an attribute map or Icon key, the icon stays empty. The name is always empty and
        // the icon name is getId, which is null.
        String icon = "";
        
        if (map != null && map.containsKey("Icon")) {
            icon = map.get("Icon");
        }
        return new DefaultChange(icon, getEmptyName(), getIconName(), LineStyles.getLineStyle(this));
	}

    /**
     * The cast relies on getSignature() always returning a DefaultChange.
     */
    @Override
    public ChangeSummary getOverviewStyle() {
        return (DefaultChange)getSignature();
    }

    
    @Override
    public ChangeSummary getDetailStyle() {
        return getOverviewStyle();
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        // Without realtime data the record is not read at all.
        if (!data.hasRealtime())
            return TalnolorDataTypes.ChangeRating.NO_INFO;
        
        // The record sits at offset + sizeA + item*sizeB, with the rating in the low three bits of
        // the int at +8. For example, 13 & 7 = 5 gives GUARANTEED, and 0, 3, 6 or 7 give NO_INFO.
        int diff = data.readInt32(offset + data.getFieldSizeA() + item * data.getFieldSizeB() + 8);
        switch (diff&7) {
        case 1:
            return TalnolorDataTypes.ChangeRating.IMPOSSIBLE;
        case 2:
            return TalnolorDataTypes.ChangeRating.UNLIKELY;
        case 4:
            return TalnolorDataTypes.ChangeRating.REACHABLE;
        case 5:
            return TalnolorDataTypes.ChangeRating.GUARANTEED;
        }
        return TalnolorDataTypes.ChangeRating.NO_INFO;
    }

    
    private boolean hasStopList()
    {
        return (data.readInt32(66) & 1) == 1;
    }

    private int getStopsOffset()
    {
        int ppos = data.readIndexValue(group, item, 14);
        // Stop records start after the coordinate block's 2-byte count and its count*8 bytes; with
        // 5 points they start at base+ppos+42.
        return data.readInt32(62) + ppos + 2 + getStopCount() * 8;
    }

    private int getStopListSize()
    {
        if (!hasStopList())
            return 0;
        
        // no pointers?
        if (data.readInt32(62) <= 0 || data.readIndexValue(group, item, 14) <= 0) 
            return 0;
            
        // The stop-record count is its own uint16 at the stop area's start, separate from the
        // coordinate count.
        return data.readUInt16(getStopsOffset()+0);
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        // A new BinaryLocationList is built on every call.
        return new BinaryLocationList(data, group, item);
    }
    
    @Override
    public int messageCount() {
        return attributes.size();
    }
    
    @Override
    public Message getMessage(int index) {
        return attributes.get(index);
    }
    
    @Override
    public boolean hasResult() {
        return route != null;
    }
    
    @Override
    public Trip getTrip() {
        return route;
    }
    @Override
    public void onTripLoaded(Trip trip) {
        // Replaces any built route; a null trip makes hasResult false.
        this.route = trip;
    }

    @Override
    public Itinerary getTrafficInfo() {
        return null;
    }

    @Override
    public void handleResponse(AsyncTaskFactory taskFactory, RequestListener listener)
    {
        // Reports an UNKNOWN error with empty text straight to the listener, without using the
        // task factory.
        listener.onRequestChanged(new RequestError(ErrorCode.UNKNOWN, ""));
    }

    @Override
    public boolean hasAlerts() {
        return stops != null;
    }

    @Override
    public Vector<TimedSection> getTimedSections() {
        return stops;
    }

    @Override
    public void setSections(Vector<TimedSection> stops) {
        // Replaces the stop list; passing null makes hasAlerts false.
        this.stops = stops;
    }

    @Override
    public TalnolorDataTypes.IVGisType getIvGisType() {
        // Type code 3 is a transfer and 4 a deviation. Code 1 is refined by GisRoutingType, with a
        // missing map, key or unknown value falling back to WALK. Every other code gives UNKNOWN.
        int type = data.readIndexValue(group, item, 8);
        if (type == 3) {
            return TalnolorDataTypes.IVGisType.TRANSFER;
        }
        else if (type == 1) {
            Hashtable<String, String> map = data.getAttributesAt(group, item);
            if (map != null) {
                if (map.containsKey("GisRoutingType")) {
                    String s = map.get("GisRoutingType");
                    switch (s) {
                    case "FOOT":
                        return TalnolorDataTypes.IVGisType.WALK;
                    case "CAR":
                        return TalnolorDataTypes.IVGisType.CAR;
                    case "BIKE":
                        return TalnolorDataTypes.IVGisType.BIKE;
                    default:
                        break;
                    }
                }
            }
            return TalnolorDataTypes.IVGisType.WALK;
        }
        else if (type == 4) {
            return TalnolorDataTypes.IVGisType.DEVIATION;
        }
        return TalnolorDataTypes.IVGisType.UNKNOWN;
    }

    @Override
    public boolean isPublic() {
        Hashtable<String, String> map = data.getAttributesAt(group, item);
        if (map != null) {
            // True exactly when the Hide attribute equals "1"; a missing map or key gives false.
            String sup = map.get("Hide");
            if (sup != null && sup.equals("1"))
                return true;
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Group headers are 12 bytes each, starting at 74, with the item count as a uint16 at +6;
        // for example, group 2 reads from 104.
        int count = data.readUInt16(group*12
                +74+6);
        // Only the first or last item of its group qualifies, and only as walk, car or bike. With
        // a count of 0, count-1 is -1, so only item 0 can pass.
        if (item == 0 || item == count - 1) {
            if (getIvGisType() != TalnolorDataTypes.IVGisType.TRANSFER &&
                    getIvGisType() != TalnolorDataTypes.IVGisType.DEVIATION &&
                    getIvGisType() != TalnolorDataTypes.IVGisType.UNKNOWN) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isClosed() {
        return false;
    }


    @Override
    public int getPassengers() {
        return 0;
    }


    @Override
    public boolean isComplete() {
        return false;
    }

    
    @Override
    public int getDelay() {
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
    public int getRoutes() {
        return -1;
    }


    @Override
    public String getDisplayName() {
        return null;
    }
    
}
