/*
 * Presents one binary timetable result as a ConnectionList. The constructor stores the request,
 * then init picks a ConnectionSearch mode from the request's active flag and the arrival flag, and
 * collects messages by walking per-stop linked entries in the reader. Counting, fetching,
 * searching and scrolling all delegate to that ConnectionSearch. The error, calculation time and
 * SOT state come from reader header values and the reader's attribute map. The request must be set
 * before init runs, because init reads it.
 */
package de.talnolor.data.binary;

import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Message;
import de.talnolor.data.SotSettings;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.impl.MessageImpl.MessageBuilder;
import de.talnolor.data.impl.SotInfoImpl;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.RequestError.ErrorCode;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.StringTools;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class PlnConnectionHolder implements ConnectionList
{
    private ConnectionRequest request;
    private BinaryTimetableReader data;
    private ConnectionSearch table;
    private boolean arrival;
    /**
     * Stays null until loadAttributes finds the first entry with its bit set; after that, messages
     * keep the order in which the entries were found.
     */
    private List<Message> attributes;
    
    public PlnConnectionHolder(
            ConnectionRequest request, BinaryTimetableReader data, boolean arrival)
    {
        this.request = request;
        // The request field is assigned first because init calls request.isActive(); a null
        // request fails here.
        init(data, arrival);
    }
    
    private void init(BinaryTimetableReader data, boolean arrival) {
        this.data = data;
        this.arrival = arrival;
        if (request.isActive()) {
            // Active requests use mode 1 (departure) or 2 (arrival), inactive ones use 3 or 4; for
            // example, an inactive arrival search gets mode 4.
            table = new ConnectionSearch(data, arrival ? 2 : 1);
        }
        else {
            table = new ConnectionSearch(data, arrival ? 4 : 3);
        }
        loadAttributes(data);
    }

    private void loadAttributes(BinaryTimetableReader data) {
        // When the root index is zero, poff is never reloaded and stays 0, since each inner loop
        // only ends at 0, so no entries are read for any stop.
        int loff = data.getRootIndex();
        int poff = 0;
        for (int i = 0; i < data.getStopCount(); i++) {
            if (loff != 0)
                poff = data.readUInt16(loff+2+i*2);
            // each entry links to the next one at offset 16
            for (; poff != 0; poff = data.readUInt16(poff + 16)) {
                // Skipped entries still advance along the chain, because continue runs the loop's
                // update expression.
                if (!data.hasBit(poff))
                    continue;
                String prio = data.readStringAt10(poff);
                String due = data.readStringAt12(poff);
                String time = data.readStringAt14(poff);
                String text = data.readStringAt(poff);
                    
                Hashtable<String, String> map = data.readAttributes(poff);
                String s = map.get("Priority");
                // A missing or non-numeric Priority leaves the order at 0; Integer.parseInt(null)
                // throws NumberFormatException, which the empty catch absorbs.
                int priority = 0;
                try {
                    priority = Integer.parseInt(s);
                } catch (Exception e) {
                }
                MessageBuilder mb = new MessageBuilder();
                mb.setKey(prio).setSubject(due).setLongText(time).setTitle(text).setOrder(priority).setActive(true);
                Message msg = mb.build();
                if (attributes == null)
                    attributes = new ArrayList<>();
                // Relies on Message equality to drop repeats when the same entry is reachable from
                // several stops.
                if (!attributes.contains(msg))
                    attributes.add(msg);

            }
        }        
    }

    @Override
    public int getCount()
    {
        return table.getCount();
    }

    @Override
    public FullConnection getConnectionAt(int index)
    {
        // The index is checked against the search's current count before delegating, so an
        // out-of-range index raises IllegalArgumentException rather than reaching
        // ConnectionSearch.
        if (index < 0 || index >= getCount()) {
            throw new IllegalArgumentException("no such item: " + index);
        }
        return table.getConnection(index);
    }

    @Override
    public void setSortMode(TalnolorDataTypes.ConnectionSortMode mode)
    {
    	throw new UnsupportedOperationException("Sorting not supported for PlnConnectionHolder");
    }

    @Override
    public ConnectionRequest getRequest() {
        return request;
    }

    @Override
    public boolean hasEarlier() {
        // True whenever the search holds at least one connection; hasLater applies the same test.
        return getCount() > 0;
    }

    @Override
    public boolean hasLater() {
        return getCount() > 0;
    }

    
    @Override
    public boolean containsId(String id) {
        return hasLater() || hasEarlier();
    }

    public boolean search(TalnolorDateTime time) {
        // Returns whatever ConnectionSearch.loadAfter reports for loading connections from the
        // given time.
        return table.loadAfter(time);
    }

    public boolean scroll(boolean later, int count) {
        // When later is true the result list grows at its end, otherwise at its start, by count
        // entries.
        return later ? table.extendEnd(count) : table.extendStart(count);
    }


    @Override
    public RequestError getError() {
        // A header value of 40 looks up the constant "H_" + sub (a sub of 12 looks up H_12) and
        // falls back to H_9240 when valueOf finds no such constant. A value of 30 means no error.
        // Any other value gives CGI_FAIL. The text is always both numbers joined by a space.
        int error = data.getStringTableOffset();
        int sub = data.getAttributeCount();
        
        if (error == 40) {
            try {
                ErrorCode e = ErrorCode.valueOf("H_" + sub);
                return new RequestError(e, error + " " + sub);
            }
            catch (Exception e) {
                return new RequestError(ErrorCode.H_9240, error + " " + sub);    
            }
        }
        else if (error == 30) {
            return null;
        }
        else
            return new RequestError(ErrorCode.CGI_FAIL, error + " " + sub);
    }
    

    @Override
    public FullConnection getFirst() {
        return null;
    }

    @Override
    public FullConnection getLast() {
        return null;
    }

    @Override
    public TalnolorDateTime getCalcTime() {
        // The ISO value of SOT.CalcTime is used when present and parseable; otherwise the time is
        // built as a day number from getJourneyCount.
        Hashtable<String, String> map = data.getAttributeMap();
        if (map != null) {
            if (map.containsKey("SOT.CalcTime")) {
                try {
                    return TalnolorDateTime.parseIso(map.get("SOT.CalcTime"));
                }
                catch (Exception e1) {
                    
                }
            }
        }
        return TalnolorDateTime.fromDayNumber(data.getJourneyCount());
    }

    @Override
    public boolean hasMore() {
        return arrival;
    }
    
    @Override
    public boolean updateConnection(FullConnection connection) {
        return false;
    }


    @Override
    public String getKey(FullConnection connection) {
        return null;
    }

    @Override
    public int messageCount()
    {
        // Zero when no entry was loaded, since the list is created only on the first message.
        return attributes != null ? attributes.size() : 0;
    }

    @Override
    public Message getMessage(int index)
    {
        // Throws when no messages were loaded, because the list is then null. Check
        // messageCount first.
        return attributes.get(index);
    }

    @Override
    public SotSettings getSotInfo() {
        // Returns null without an attribute map or a SOT.sotMode key. Each mode fills only its own
        // fields and leaves the rest null. An unrecognised mode gives UNKNOWN with every field
        // null.
        Hashtable<String, String> map = data.getAttributeMap();
        if (map != null && map.containsKey("SOT.sotMode")) {
            String mode = map.get("SOT.sotMode");
            TalnolorDataTypes.SotMode m;
            String trainName = null;
            String prevStop = null;
            String stop = null;
            String nextStop = null;
            String fpStop = null;
            
            // Hashtable cannot hold null values, so mode is non-null once containsKey has
            // succeeded, and the string switch cannot throw.
            switch (mode) {
            case "IN_TRAIN":
                m = TalnolorDataTypes.SotMode.IN_TRAIN;
                trainName = StringTools.collapseSpaces(map.get("SOT.TrainName"));
                prevStop = map.get("SOT.PreviousLoc");
                nextStop = map.get("SOT.NextLoc");
                break;
            case "AT_CHANGE_STOP":
                m = TalnolorDataTypes.SotMode.AT_CHANGE_STOP;
                stop = map.get("SOT.CurrentLoc");
                fpStop = map.get("SOT.FPLoc");
                break;
            case "AT_PASSED_STOP":
                m = TalnolorDataTypes.SotMode.AT_PASSED_STOP;
                stop = map.get("SOT.CurrentLoc");
                trainName = StringTools.collapseSpaces(map.get("SOT.TrainName"));
                break;
            case "AT_DESTINATION":
                m = TalnolorDataTypes.SotMode.AT_DESTINATION;
                stop = map.get("SOT.CurrentLoc");
                break;
            default:
                m = TalnolorDataTypes.SotMode.UNKNOWN;
                break;
            }
            
            return new SotInfoImpl(m, trainName, prevStop, stop, nextStop, fpStop);
        }
        else {
            return null;
        }
    }

}
