/*
 * Presents one connection of a binary timetable as a MultiConnection, addressed by list,
 * connection and sequence indices into a shared BinaryTimetableReader. Static values come from the
 * connection's attribute map and index fields. Realtime values come from a record at
 * getFieldSizeA() + seqIndex + connIndex * getFieldSizeB(), and are read only when the reader
 * reports realtime. Sections and endpoints are new PlatformInfo objects built on each call.
 * Announcements are fixed at construction. The footprint, reservation, forced start day, loaded
 * trip and details flag are the mutable state, changed through setters and callbacks.
 */
package de.talnolor.data.binary;

import de.talnolor.data.DefaultChange;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.IndexedList;
import de.talnolor.data.Journey;
import de.talnolor.data.Message;
import de.talnolor.data.MultiConnection;
import de.talnolor.data.Named;
import de.talnolor.data.NamedItem;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ChangeSummary;
import de.talnolor.data.ConnectionSignature;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.Describable;
import de.talnolor.data.Part;
import de.talnolor.data.Position;
import de.talnolor.data.TimeSpan;
import de.talnolor.data.Trip;
import de.talnolor.data.callback.RequestListener;
import de.talnolor.data.impl.LocationItem;
import de.talnolor.data.impl.ValueList;
import de.talnolor.data.request.RequestError;
import de.talnolor.request.AsyncTaskFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Departure implements MultiConnection {
    private BinaryTimetableReader source;
    private int listIndex;
    private int connIndex;
    private int seqIndex;
    private Journey footprint;
    private Named reservation;
    /**
     * Set by ForwardingListener: true after a details request finishes, false after it reports a
     * change or error; hasDetails returns it.
     */
    private boolean updating = false;
    /**
     * -1 means no day is forced, so getStartTime searches the day bitmap instead.
     */
    private int forcedIndex = -1;
    /**
     * Filled by onTripLoaded and null until then, which is what hasResult tests.
     */
    private Trip realtime;
    private List<Message> entries;

    public Departure(BinaryTimetableReader reader, int listIndex, int connIndex, int seqIndex) {
        this.source = reader;
        this.listIndex = listIndex;
        this.connIndex = connIndex;
        this.seqIndex = seqIndex;
        // Announcements are loaded once at construction, so messageCount and getMessage only ever see this
        // snapshot.
        this.entries = AnnouncementParser.loadAnnouncements(reader, listIndex, connIndex);
    }

    @Override
    public String getId() {
        // Raw text field 10 is trimmed, then each pass deletes one space of the first double space
        // until none remain, so "IC   12" becomes "IC 12".
        StringBuilder sb = new StringBuilder(getRawText(10).trim());
        int pos;
        while ((pos = sb.toString().indexOf("  ")) != -1) {
            sb.deleteCharAt(pos);
        }
        return sb.toString().trim();
    }

    public String getTitle() {
        return getName();
    }

    @Override
    public ConnectionSignature getSignature() {
        Hashtable<String, String> attrs = source.getAttributesAt(listIndex, connIndex);
        // A missing map or Icon key gives an empty icon; the label is the line name, or the
        // category when the line is empty.
        String icon = (attrs != null && attrs.containsKey("Icon")) ? attrs.get("Icon") : "";
        return new DefaultChange(icon, getLineOrCategory(), getPlainText());
    }

    @Override
    public ChangeSummary getOverviewStyle() {
        // The cast holds because getSignature always builds a DefaultChange.
        return (DefaultChange) getSignature();
    }

    @Override
    public ChangeSummary getDetailStyle() {
        // Departure has a single signature, so the overview and detail styles are the same
        // object type with the same content.
        return getOverviewStyle();
    }

    @Override
    public String getRemark() {
        return getAttribute("Category");
    }

    @Override
    public String getNote() {
        return getAttribute("Number");
    }

    @Override
    public String getNameText() {
        return getLineName();
    }

    @Override
    public String getLineName() {
        return getAttribute("Line");
    }

    private String getAttribute(String key) {
        // Values are trimmed, and a null map, a missing key or a blank value all give "", so
        // callers can test the length instead of null.
        Hashtable<String, String> attrs = source.getAttributesAt(listIndex, connIndex);
        if (attrs != null) {
            String val = attrs.get(key);
            if (val != null && !val.trim().equals("")) {
                return val.trim();
            }
        }
        return "";
    }

    public String getAdminCode() {
        // Unlike getAttribute, returns the untrimmed value, and null when the map or the key is
        // missing.
        Hashtable<String, String> attrs = source.getAttributesAt(listIndex, connIndex);
        return attrs != null ? attrs.get("AdminCode") : null;
    }

    @Override
    public String getOperator() {
        // Same null behaviour as getAdminCode; getPlatformName also returns this value.
        Hashtable<String, String> attrs = source.getAttributesAt(listIndex, connIndex);
        return attrs != null ? attrs.get("Operator") : null;
    }

    @Override
    public int getCategory() {
        // Before version 6 no class lookup is made and the category is 0.
        if (!source.isVersion6OrLater()) return 0;
        // Index field 16 holds a string reference whose Class attribute is parsed; a missing or
        // non-numeric value lands in the catch and gives 0.
        int strRef = source.readIndexValue(listIndex, connIndex, 16);
        try {
            return Integer.parseInt(source.findAttribute(strRef, "Class"));
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        if (!source.hasRealtime()) return TalnolorDataTypes.ProblemState.INTIME;
        // The flags are the int32 8 bytes into the realtime record; bit 16 or bit 32 marks a
        // cancellation, so flags 16, 32 or 48 give CANCEL and flags 4 gives INTIME.
        int flags = source.readInt32(source.getFieldSizeA() + seqIndex + connIndex * source.getFieldSizeB() + 8);
        return ((flags & 32) == 32 || (flags & 16) == 16) ? TalnolorDataTypes.ProblemState.CANCEL : TalnolorDataTypes.ProblemState.INTIME;
    }

    private String getPlainText() {
        return getName();
    }

    private String getLineOrCategory() {
        String line = getLineName();
        return line.length() == 0 ? getRemark() : line;
    }

    @Override
    public String getDirection() {
        String result;
        // Version 6 and later read Direction from the attribute string referenced by index field
        // 16, and older files read raw text field 16; a leading "Dir. " or "nach " is then removed
        // and "---" becomes null, so "Dir. Central" gives "Central".
        if (source.isVersion6OrLater()) {
            int strRef = source.readIndexValue(listIndex, connIndex, 16);
            result = stripDirectionPrefix(source.findAttribute(strRef, "Direction"));
        } else {
            result = getRawText(16) != null ? stripDirectionPrefix(getRawText(16).trim()) : null;
        }
        return "---".equals(result) ? null : result;
    }

    private static String stripDirectionPrefix(String text) {
        String[] prefixes = new String[]{"Dir. ", "nach "};
        // Only the first matching prefix is removed, once, after trimming.
        String trimmed = text.trim();
        for (String prefix : prefixes) {
            if (trimmed.startsWith(prefix)) {
                return trimmed.substring(prefix.length());
            }
        }
        return trimmed;
    }

    @Override
    public NamedItem getJourneyHandle() {
        // The handle has no name and pairs the origin part with the first running day from
        // getStartTime.
        return new LocationItem(null, getFrom(), getStartTime());
    }

    @Override
    public boolean hasDetails() {
        return updating;
    }

    @Override
    public void loadDetails(AsyncTaskFactory factory, RequestListener listener) {
        // The listener is wrapped so the request's outcome also sets the flag that hasDetails
        // reads.
        factory.createRealtimeTask(true, this, new ForwardingListener(listener)).execute(new Void[0]);
    }

    @Override
    public Journey getSectionList() {
        // Returns whatever setFootprint last stored; null until it is called.
        return this.footprint;
    }

    public void setFootprint(Journey footprint) {
        this.footprint = footprint;
    }

    private String getRawText(int i) {
        // Entries in a table of 12-byte rows starting at 74 hold an int32 at +2 that locates
        // 20-byte connection rows; field i of row connIndex is a uint16 string index, resolved
        // through getStringByIndex.
        int stringRef = source.readInt32(listIndex * 12 + 74 + 2);
        return source.getStringByIndex(source.readUInt16(stringRef + 74 + connIndex * 20 + i));
    }

    @Override
    public void setReservation(Named name) {
        this.reservation = name;
    }

    @Override
    public Named getReservation() {
        return reservation;
    }

    @Override
    public int messageCount() {
        return entries.size();
    }

    @Override
    public Message getMessage(int index) {
        return entries.get(index);
    }

    @Override
    public List<String> getWarnings() {
        return new ArrayList<String>();
    }

    /**
     * Stores a day number that getStartTime returns directly; setting -1 restores the bitmap
     * search.
     */
    public void setStopIndex(int index) {
        this.forcedIndex = index;
    }

    @Override
    public TalnolorDateTime getStartTime() {
        int forced = forcedIndex;
        if (forced == -1) {
            // Scans the days from dateStart to dateEnd inclusive for the first bit set in this
            // list's bitmap; start 100 and end 106 give 7 days, and a first set bit at offset 2
            // yields day 102; no set bit returns null.
            int baseDay = source.getDateStart();
            int count = source.getDateEnd() - baseDay + 1;
            int idx = 0;
            while (idx < count && !source.isBitSet(listIndex, idx)) {
                idx++;
            }
            if (idx >= count) {
                return null;
            }
            baseDay += idx;
            return TalnolorDateTime.fromDayNumber(baseDay);
        }
        return TalnolorDateTime.fromDayNumber(forced);
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        if (!source.hasRealtime()) return TalnolorDataTypes.ChangeRating.NO_INFO;
        int flags = source.readInt32(source.getFieldSizeA() + seqIndex + connIndex * source.getFieldSizeB() + 8);
        // The low three bits select the rating, and 0, 3, 6 and 7 all give NO_INFO; flags 17 gives
        // 17 & 7 = 1, which is IMPOSSIBLE.
        switch (flags & 7) {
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
    public int getSectionCount() {
        // With extended records present, the uint16 at +14 of the realtime record counts
        // intermediate sections, and 2 is added for the origin and destination; without them only
        // those two sections exist.
        return source.getRecordSize() > 0
                ? source.readUInt16(source.getFieldSizeA() + seqIndex + connIndex * source.getFieldSizeB() + 14) + 2
                : 2;
    }

    @Override
    public Part getSection(int i) {
        // Index 0 is the origin and the last index the destination; indices in between map to
        // extended records at depth i - 1, so with 5 sections, indices 1 to 3 read depths 0 to 2.
        if (i == 0) {
            return PlatformInfo.fromHeader(source, listIndex, connIndex, seqIndex);
        } else if (i == getSectionCount() - 1) {
            return PlatformInfo.fromTimetable(source, listIndex, connIndex, seqIndex);
        } else {
            return PlatformInfo.fromExtendedRecord(source, listIndex, connIndex, i - 1, seqIndex);
        }
    }

    @Override
    public boolean isReady() {
        // Ready means the reader has extended records, the same test getSectionCount uses.
        return source.getRecordSize() > 0;
    }

    @Override
    public boolean hasResult() {
        return realtime != null;
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public IndexedList<Describable> getAttributes() {
        // A new BinaryLocationList over this connection is built on every call.
        return new BinaryLocationList(source, listIndex, connIndex);
    }

    @Override
    public IndexedList<TimeSpan> getTimes() {
        return new ValueList<TimeSpan>();
    }

    @Override
    public Trip getTrip() {
        return realtime;
    }

    @Override
    public void onTripLoaded(Trip result) {
        this.realtime = result;
    }

    @Override
    public void handleResponse(AsyncTaskFactory factory, RequestListener listener) {
        // Starts a journey request over a new BinaryConnection for this list, passing this
        // departure as the task's target.
        factory.createJourneyTask(source, new BinaryConnection(source, listIndex), connIndex,
                this, listener).execute(new Void[0]);
    }

    @Override
    public Part getFrom() {
        // The origin and destination are rebuilt from the reader on each call and never cached.
        return PlatformInfo.fromHeader(source, listIndex, connIndex, seqIndex);
    }

    @Override
    public Part getTo() {
        return PlatformInfo.fromTimetable(source, listIndex, connIndex, seqIndex);
    }

    @Override
    public Position getPosition() {
        return null;
    }

    @Override
    public int getDelay() {
        return -1;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public IndexedList<String> getNames() {
        ValueList<String> result = new ValueList<String>();
        result.addValue(getName());
        return result;
    }

    @Override
    public IndexedList<String> getLabels() {
        ValueList<String> result = new ValueList<String>();
        // getNote returns "" when Number is absent, so the list always holds exactly one entry.
        result.addValue(getNote());
        return result;
    }

    @Override
    public IndexedList<String> getNotes() {
        ValueList<String> result = new ValueList<String>();
        String direction = getDirection();
        // A null direction, including the "---" case, leaves the list empty.
        if (direction != null) result.addValue(direction);
        return result;
    }

    @Override
    public int getPassengers() {
        return 0;
    }

    public String getInfoText() {
        return null;
    }

    public int getStartIndex() {
        return -1;
    }

    public int getEndIndex() {
        return -1;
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
    public int getPlannedDuration() {
        // The planned duration is the time difference between index fields 4 and 0, converted by
        // ConnectionUtils.toTimeFormat.
        return ConnectionUtils.toTimeFormat(ConnectionUtils.getTimeDifference(
                source.readIndexValue(listIndex, connIndex, 4),
                source.readIndexValue(listIndex, connIndex, 0)));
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
    public String getHeadline() {
        return null;
    }

    @Override
    public boolean isComplete() {
        Hashtable<String, String> attrs = source.getAttributesAt(listIndex, connIndex);
        // Only an ABO value equal to "no", in any letter case, makes this false; a missing map or
        // key counts as complete.
        if (attrs != null) {
            String abo = attrs.get("ABO");
            if (abo != null && abo.equalsIgnoreCase("no")) return false;
        }
        return true;
    }

    @Override
    public Connection getPart(int index) {
        return null;
    }

    /**
     * Wraps a RequestListener and records the outcome in the updating flag.
     */
    private class ForwardingListener implements RequestListener {
        private RequestListener listener;

        public ForwardingListener(RequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRequestChanged(RequestError error) {
            // The flag is cleared before the wrapped listener runs, so the listener already sees
            // the new state.
            updating = false;
            listener.onRequestChanged(error);
        }

        @Override
        public void onFinished() {
            updating = true;
            listener.onFinished();
        }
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
    public ConnectionGroup getSectionsGroup() {
        return null;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public String getTrackName() {
        return null;
    }

    @Override
    public String getPlatformName() {
        // The operator name is reported as the platform name.
        return getOperator();
    }

    /**
     * The summary of a departure is where it goes.
     */
    @Override
    public String getSummary() {
        return getDirection();
    }

    @Override
    public int getChangeCount() {
        return -1;
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public boolean isRealtime() {
        return source.hasRealtime();
    }
}
