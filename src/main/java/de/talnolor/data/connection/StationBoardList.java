/*
 * Turns a native station board result into at most 50 StationBoardEntry legs. When the request has
 * a filter and is not active, rows are read from last to first and each is inserted at the front.
 * This keeps result order while the limit keeps the final rows; otherwise the first rows are kept.
 * With 60 rows and none skipped, the reversed read keeps rows 10 to 59 and the forward read keeps
 * rows 0 to 49.
 */
package de.talnolor.data.connection;

import de.talnolor.data.Message;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.jni.HLibStationBoardResult;

import java.util.LinkedList;
import java.util.List;

public class StationBoardList implements Route {

    // contains only StationBoardEntry objects
    private List<RouteLeg> entries = new LinkedList<>();
    private StationBoardRequest request;

    public StationBoardList(StationBoardRequest request, HLibStationBoardResult sb) {
        // Set before the loop, because each entry's constructor reads the request through
        // isFiltered and getRequest.
        this.request = request;
        int start;
        int end;
        int inc;
        boolean reversed = request.getFilter() != null && !request.isActive();
        if (reversed) {
            start = sb.getCount() - 1;
            end = -1;
            inc = -1;
        } else {
            start = 0;
            end = sb.getCount();
            inc = 1;
        }
        for (int i = start; i != end && entries.size() < 50; i += inc) {
            StationBoardEntry entry = new StationBoardEntry(this, sb, i);
            // Rows with any of the low four flag bits set are skipped and do not count toward the
            // limit of 50.
            if ((entry.getFlags() & 0xf) != 0) {
                String msg = "removing non-optimal entry " + i + ": " + entry.getLineName();
                continue;
            }

            // add journey at correct position to instance
            if (reversed) {
                entries.add(0, entry);
            } else {
                entries.add(entry);
            }
        }

    }
    
    @Override
    public StationBoardRequest getRequest() {
        return request;
    }

    @Override
    public int messageCount() {
        return 0;
    }

    @Override
    public boolean isRoundTrip() {
        return true;
    }

    @Override
    public TalnolorDateTime getDate() {
        return null;
    }

    @Override
    public RequestError getError() {
        return null;
    }

    /**
     * Entries use this to pick their times, names and remarks. It is the request's active state,
     * not whether a filter is set.
     */
    @Override
    public boolean isFiltered() {
        return request.isActive();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Message getMessage(int index) {
        return null;
    }

    @Override
    public RouteLeg getLeg(int index) {
        return entries.get(index);
    }

}
