/*
 * Exposes one connection of a binary timetable as a FullConnection by reading fields directly from
 * the shared BinaryTimetableReader. Its fields come from the connection's 12-byte record at 74 +
 * 12 × index and from its 20-byte segment records. The constructor resolves the connection's
 * realtime data block and builds one part object per segment along with the message list. Later
 * getters read the byte buffer on demand, and the two checksums are computed once and cached. The
 * realtime getters decode status bits from that block only when the reader reports realtime.
 * setStartIndex fixes the start day and passes the value on to each Departure part.
 */
package de.talnolor.data.binary;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.IvGisStop;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Message;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.SotSettings;
import de.talnolor.data.Part;
import de.talnolor.data.ConSection;
import de.talnolor.data.TripData;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.impl.BitfieldPeriod;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BinaryConnection implements FullConnection {
    private BinaryTimetableReader reader;
    private int connIndex;
    /**
     * Absolute offset of this connection's realtime data block. It is 0 when the reader has no
     * extra block or the per-connection table entry is 0. Status fields are read at +0, +4 and +8.
     */
    private int dataOffset;
    private List<Message> sectionList;
    private Vector<ConSection> segmentList;
    private TripData routeCache;
    /**
     * -1 makes getStart scan the day bitfield. Any other value is returned by getStart directly as
     * a day number.
     */
    private int startIndexOverride = -1;
    /**
     * Lazily computed NORMAL checksum. A null result is not cached, so getChecksum recomputes it
     * on the next call.
     */
    private String checksum = null;
    /**
     * Lazily computed ANYDAY checksum, returned by getDisplayName.
     */
    private String anydayChecksum = null;

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public Part getLastPart() {
        // The last segment index is getPartCount() - 1, taken from the part count in the
        // connection record.
        return PlatformInfo.fromTimetable(this.reader, this.connIndex, getPartCount() - 1, this.dataOffset);
    }

    public BinaryConnection(BinaryTimetableReader reader, int conn) {
        this.reader = reader;
        this.connIndex = conn;
        this.dataOffset = this.reader.getExtraOffset();
        if (this.dataOffset > 0) {
            // The extra block starts with getSectionCount() header bytes, followed by one uint16
            // per connection holding its block offset relative to extraOffset. With extraOffset
            // 1000, section count 4 and conn 3, the entry is read at 1010, and a value of 200
            // gives dataOffset 1200.
            int offset = this.reader.readUInt16(this.dataOffset + this.reader.getSectionCount() + (conn * 2));
            if (offset != 0) {
                this.dataOffset += offset;
            } else {
                // A zero entry means this connection has no realtime block, and dataOffset 0
                // records that.
                this.dataOffset = 0;
            }
        }
        this.sectionList = AnnouncementParser.loadAnnouncements(this.reader, conn, -1);
        this.segmentList = new Vector<>();
        // Builds one part per segment in segment order, because getPartAt and getSubscriptionState
        // index this list by segment number.
        for (int a = 0; a < getPartCount(); a++) {
            // Field +8 of the segment record holds the kind: 2 builds a Departure, and any other
            // value builds a PlnJourney.
            switch (this.reader.readIndexValue(conn, a, 8)) {
                case 2:
                    this.segmentList.add(new Departure(this.reader, conn, a, this.dataOffset));
                    break;
                default:
                    this.segmentList.add(new PlnJourney(this.reader, conn, a, this.dataOffset));
                    break;
            }
        }
    }

    @Override
    public Part getFirstPart() {
        return PlatformInfo.fromHeader(this.reader, this.connIndex, 0, this.dataOffset);
    }

    @Override
    public TalnolorDateTime getStart() {
        int startIndex = this.startIndexOverride;
        if (startIndex == -1) {
            int start = this.reader.getDateStart();
            int dayOffset = 0;
            // max is the inclusive day span. With start 100 and end 104 it is 5, and a first set
            // bit at offset 2 gives day 102.
            int max = (this.reader.getDateEnd() - start) + 1;
            while (dayOffset < max && !this.reader.isBitSet(this.connIndex, dayOffset)) {
                dayOffset++;
            }
            // No day in the whole span is set, so there is no start date and null is returned.
            if (dayOffset >= max) {
                return null;
            }
            return TalnolorDateTime.fromDayNumber(start + dayOffset);
        }
        return TalnolorDateTime.fromDayNumber(startIndex);
    }

    @Override
    public int getDuration() {
        // Duration is the uint16 at +10 of the connection record; comfort sits at +8 and the part
        // count at +6.
        return this.reader.readUInt16((this.connIndex * 12) + 74 + 10);
    }

    @Override
    public int getComfort() {
        return this.reader.readUInt16((this.connIndex * 12) + 74 + 8);
    }

    @Override
    public int getChanges() {
        // Always -1; the hint-based count is returned by getTransferCount.
        return -1;
    }

    @Override
    public int getTransferCount() {
        // Segment -1 selects the connection-level attribute list from the service index table
        // rather than a segment's list.
        Hashtable<String, String> attributes = this.reader.getAttributesAt(this.connIndex, -1);
        if (attributes == null || !attributes.containsKey("HintCode")) {
            return 0;
        }
        try {
            return Integer.parseInt(attributes.get("HintCode"));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public TalnolorDataTypes.ReservationState getReservationState() {
        return TalnolorDataTypes.ReservationState.UNKNOWN;
    }

    @Override
    public String getChecksum() {
        String cached = this.checksum;
        if (cached != null) {
            return cached;
        }
        this.checksum = ConnectionUtils.getChecksum(this, TalnolorDataTypes.ConnectionChecksumType.NORMAL);
        return this.checksum;
    }

    @Override
    public String getDisplayName() {
        String cached = this.anydayChecksum;
        if (cached != null) {
            return cached;
        }
        this.anydayChecksum = ConnectionUtils.getChecksum(this, TalnolorDataTypes.ConnectionChecksumType.ANYDAY);
        return this.anydayChecksum;
    }

    @Override
    public int getPartCount() {
        return this.reader.readUInt16((this.connIndex * 12) + 74 + 6);
    }

    @Override
    public ConSection getPartAt(int i) {
        // Vector.get throws for any i outside 0 to getPartCount() - 1.
        return this.segmentList.get(i);
    }

    @Override
    public TimeSpan getTimeInfo() {
        TalnolorDateTime begin;
        TalnolorDateTime end;
        Hashtable<String, String> attributes = this.reader.getAttributeMap();
        if (attributes != null) {
            // FPBegin and FPEnd come from the file-wide attribute map. A missing key, or a null
            // from parseIso, falls back to the reader's date range.
            if (attributes.containsKey("FPBegin")) {
                begin = TalnolorDateTime.parseIso(attributes.get("FPBegin"));
            } else {
                begin = null;
            }
            if (attributes.containsKey("FPEnd")) {
                end = TalnolorDateTime.parseIso(attributes.get("FPEnd"));
            } else {
                end = null;
            }
        } else {
            begin = null;
            end = null;
        }
        if (begin == null) {
            begin = TalnolorDateTime.fromDayNumber(this.reader.getDateStart());
        }
        if (end == null) {
            end = TalnolorDateTime.fromDayNumber(this.reader.getDateEnd());
        }
        // The record's +0 field points into the day-bitfield area at readInt32(32). The uint16 at
        // +0 of that block is the string index of the period's label, and isBitSet reads its bits
        // from the same block.
        int szua = this.reader.readUInt16((this.connIndex * 12) + 74 + 0);
        return new BitfieldPeriod(begin, end, buildServiceBits(begin, end), this.reader.getStringByIndex(this.reader.readUInt16(this.reader.readInt32(32) + szua + 0)));
    }

    @Override
    public String getId() {
        int stsa = this.reader.getServiceIndex();
        // There is no service index table (offset 0), so the connection has no attributes and no
        // id.
        if (stsa == 0) {
            return null;
        }
        // Each connection has a uint16 entry in that table holding the index of its first
        // attribute pair.
        int szts = this.reader.readUInt16(stsa + (this.connIndex * 2));
        return this.reader.findAttribute(szts, "ConnectionId");
    }

    @Override
    public TalnolorDataTypes.ConnectionGisType getGisType() {
        boolean withBike = false;
        boolean withCar = false;
        // A single GIS part makes a pure route, typed by its GisRoutingType as FOOT, BIKE or CAR.
        // Any other value, or no attribute, gives UNKNOWN.
        if (getPartCount() == 1 && (getPartAt(0) instanceof IvGisStop)) {
            Hashtable<String, String> attributes = this.reader.getAttributesAt(this.connIndex, 0);
            if (attributes != null && attributes.containsKey("GisRoutingType")) {
                String grt = attributes.get("GisRoutingType");
                if (grt.equals("FOOT")) {
                    return TalnolorDataTypes.ConnectionGisType.WALKONLY;
                }
                if (grt.equals("BIKE")) {
                    return TalnolorDataTypes.ConnectionGisType.BIKEONLY;
                }
                if (grt.equals("CAR")) {
                    return TalnolorDataTypes.ConnectionGisType.CARONLY;
                }
            }
            return TalnolorDataTypes.ConnectionGisType.UNKNOWN;
        } else if (!(getPartAt(0) instanceof IvGisStop) && !(getPartAt(getPartCount() - 1) instanceof IvGisStop)) {
            return TalnolorDataTypes.ConnectionGisType.WITHWALK;
        } else {
            // Otherwise the GisRoutingType of the first and last segments decides. CAR or P+R at
            // either end gives WITHCAR, which outranks BIKE; neither gives WITHWALK. For example,
            // first BIKE and last P+R gives WITHCAR.
            Hashtable<String, String> firstAttributes = this.reader.getAttributesAt(this.connIndex, 0);
            if (firstAttributes != null && firstAttributes.containsKey("GisRoutingType")) {
                String firstType = firstAttributes.get("GisRoutingType");
                if (firstType.equals("BIKE")) {
                    withBike = true;
                    withCar = false;
                } else if (firstType.equals("CAR") || firstType.equals("P+R")) {
                    withCar = true;
                    withBike = false;
                }
            }
            Hashtable<String, String> lastAttributes = this.reader.getAttributesAt(this.connIndex, getPartCount() - 1);
            if (lastAttributes != null && lastAttributes.containsKey("GisRoutingType")) {
                String lastType = lastAttributes.get("GisRoutingType");
                if (lastType.equals("BIKE")) {
                    withBike = true;
                } else if (lastType.equals("CAR") || lastType.equals("P+R")) {
                    withCar = true;
                }
            }
            if (withCar) {
                return TalnolorDataTypes.ConnectionGisType.WITHCAR;
            }
            if (withBike) {
                return TalnolorDataTypes.ConnectionGisType.WITHBIKE;
            }
            return TalnolorDataTypes.ConnectionGisType.WITHWALK;
        }
    }

    @Override
    public boolean isRealtime() {
        int stsa = this.reader.getServiceIndex();
        if (stsa == 0) {
            return false;
        }
        int szts = this.reader.readUInt16(stsa + (this.connIndex * 2));
        // True only when the connection's HighPriorityAttr attribute is exactly "1". Without a
        // service table the result is false.
        return "1".equals(this.reader.findAttribute(szts, "HighPriorityAttr"));
    }

    @Override
    public int getProblemCount() {
        if (!this.reader.hasRealtime()) {
            return -1;
        }
        // The count is the uint16 at +4 of the realtime block. 65535 marks an absent count and
        // maps to -1, which is also returned when the reader has no realtime.
        int rv = this.reader.readUInt16(this.dataOffset + 4);
        return rv == 65535 ? -1 : rv;
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        if (!this.reader.hasRealtime()) {
            return TalnolorDataTypes.ProblemState.INTIME;
        }
        // Uses the low byte of the status word at +0: 1 is TOOLATE, 2 and 4 are CANCEL, and 3 or
        // any other value is INTIME.
        int state = this.reader.readInt32(this.dataOffset + 0) & 255;
        switch (state) {
            case 1:
                return TalnolorDataTypes.ProblemState.TOOLATE;
            case 2:
                return TalnolorDataTypes.ProblemState.CANCEL;
            case 3:
            default:
                return TalnolorDataTypes.ProblemState.INTIME;
            case 4:
                return TalnolorDataTypes.ProblemState.CANCEL;
        }
    }

    @Override
    public TalnolorDataTypes.Alternatives getAlternatives() {
        if (!this.reader.hasRealtime()) {
            return TalnolorDataTypes.Alternatives.NO_ALTERNATIVE;
        }
        // Uses the second byte of the same status word: 0x100 marks a connection that has
        // alternatives, 0x200 one that is itself an alternative. A word of 0x0201 gives TOOLATE as
        // the state and IS_ALTERNATIVE here.
        int alter = this.reader.readInt32(this.dataOffset + 0) & 65280;
        switch (alter) {
            case 256:
                return TalnolorDataTypes.Alternatives.HAS_ALTERNATIVE;
            case 512:
                return TalnolorDataTypes.Alternatives.IS_ALTERNATIVE;
            default:
                return TalnolorDataTypes.Alternatives.NO_ALTERNATIVE;
        }
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        if (!this.reader.hasRealtime()) {
            return TalnolorDataTypes.ChangeRating.NO_INFO;
        }
        // Uses the low three bits of the int32 at +8: 1, 2, 4 and 5 map to ratings, while 0, 3, 6
        // and 7 give NO_INFO.
        int rating = this.reader.readInt32(this.dataOffset + 8) & 7;
        switch (rating) {
            case 1:
                return TalnolorDataTypes.ChangeRating.IMPOSSIBLE;
            case 2:
                return TalnolorDataTypes.ChangeRating.UNLIKELY;
            case 3:
            default:
                return TalnolorDataTypes.ChangeRating.NO_INFO;
            case 4:
                return TalnolorDataTypes.ChangeRating.REACHABLE;
            case 5:
                return TalnolorDataTypes.ChangeRating.GUARANTEED;
        }
    }

    @Override
    public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
        // closed counts complete parts of any kind and univ counts MultiConnection parts. With 3
        // parts of which 2 are MultiConnection, 2 complete parts give YES, 1 gives PARTIAL and 0
        // gives NO.
        int closed = 0;
        int univ = 0;
        int a = 0;
        int max = getPartCount();
        while (a < max) {
            ConSection part = getPartAt(a);
            if (part instanceof MultiConnection) {
                univ++;
            }
            if (part.isComplete()) {
                closed++;
            }
            a++;
        }
        return closed == 0 ? TalnolorDataTypes.SubscriptionState.NO : closed == univ ? TalnolorDataTypes.SubscriptionState.YES : TalnolorDataTypes.SubscriptionState.PARTIAL;
    }

    @Override
    public SotSettings getSotInfo() {
        return null;
    }

    @Override
    public boolean isBookable() {
        return false;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public int getPriceClass() {
        return 0;
    }

    @Override
    public double getPrice() {
        return -1.0d;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public TripData getTripData() {
        // A set routeCache is returned as it is. Otherwise each call builds a new ByteRecord over
        // the trip table, or returns null when the file has no trip table.
        if (this.routeCache != null) {
            return this.routeCache;
        }
        int sbua = this.reader.getTripIndex();
        if (sbua == 0) {
            return null;
        }
        return new ByteRecord(this.reader, sbua, this.connIndex);
    }

    /** Builds a string of '0'/'1' per day, from the hex "ServiceBits" attribute or the day bitfield. */
    private String buildServiceBits(TalnolorDateTime firstDay, TalnolorDateTime lastDay) {
        int stsa = this.reader.getServiceIndex();
        // Without a service index table the result is null, before the day bitfield is consulted.
        if (stsa == 0) {
            return null;
        }
        int szts = this.reader.readUInt16(stsa + (this.connIndex * 2));
        Hashtable<String, String> attributes = this.reader.readAttributeMap(szts);
        // The fallback writes one char per day from isBitSet over the reader's whole date range.
        // Its length is getDateEnd() - getDateStart() + 1, regardless of the firstDay and lastDay
        // arguments.
        if (attributes == null || !attributes.containsKey("ServiceBits")) {
            StringBuffer sb = new StringBuffer();
            for (int a = 0; a <= this.reader.getDateEnd() - this.reader.getDateStart(); a++) {
                if (this.reader.isBitSet(this.connIndex, a)) {
                    sb.append('1');
                } else {
                    sb.append('0');
                }
            }
            return sb.toString();
        }
        // Each hex digit expands to four chars, most significant bit first, so "A3" becomes
        // "10100011".
        String hexBits = attributes.get("ServiceBits");
        char[] out = new char[hexBits.length() * 4];
        int i = 0;
        while (i < hexBits.length()) {
            String res = Integer.toBinaryString(Integer.parseInt(String.valueOf(hexBits.charAt(i)), 16));
            // Integer.toBinaryString drops leading zeros, so "3" gives "11", which is padded to
            // "0011".
            while (res.length() < 4) {
                res = '0' + res;
            }
            for (int b = 3; b >= 0; b--) {
                out[(i * 4) + b] = res.charAt(b);
            }
            i++;
        }
        // The expansion is cut to the inclusive day span; "A3" with a 5-day span gives "10100".
        return new String(out).substring(0, lastDay.getDayNumber() - firstDay.getDayNumber() + 1);
    }

    @Override
    public int messageCount() {
        return this.sectionList.size();
    }

    @Override
    public Message getMessage(int i) {
        return this.sectionList.get(i);
    }

    /**
     * Stores the value that getStart returns as a day number and passes it to every Departure
     * part. PlnJourney parts are left unchanged.
     */
    public void setStartIndex(int startIndex) {
        this.startIndexOverride = startIndex;
        Iterator<ConSection> it = this.segmentList.iterator();
        while (it.hasNext()) {
            ConSection part = it.next();
            if (part instanceof Departure) {
                ((Departure) part).setStopIndex(startIndex);
            }
        }
    }

    protected int getIndex() {
        return this.connIndex;
    }

    @Override
    public void setTripData(TripData rd) {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FullConnection)) {
            return false;
        }
        // With a non-null checksum, this object equals any FullConnection whose NORMAL checksum
        // matches, whatever its class. Otherwise object identity decides.
        if (getChecksum() != null) {
            return getChecksum().equals(((FullConnection) obj).getChecksum());
        }
        return super.equals(obj);
    }

    @Override
    public TalnolorDataTypes.ConnectionErrorType getErrorType() {
        return TalnolorDataTypes.ConnectionErrorType.OK;
    }
}
