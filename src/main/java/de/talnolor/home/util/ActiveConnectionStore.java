/*
 * Picks the trip the home screen treats as active and records a newly searched one.
 * getActiveConnection prefers the latest entry in the ConnectionHistory singleton; only when that
 * is null does it scan HistoryManager's recent connections in list order, using isWithinTimeWindow
 * as the filter. saveActiveConnection writes back to one of those same two stores, depending on
 * which already knows the connection.
 */
package de.talnolor.home.util;

import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionUtils;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.ConnectionEntry;
import de.talnolor.data.history.ConnectionHistory;
import de.talnolor.data.history.ConnectionHistoryStore;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;

import java.util.List;

public class ActiveConnectionStore {

    /**
     * Get the current active connection.
     *
     * @return the latest stored connection, or else the first recent connection that is not past
     * and departs within the next 240 minutes; null if there is none
     */
    public static FullConnection getActiveConnection() {
        StoredEntry<FullConnection> latestEntry = ConnectionHistory.getInstance().getLatest();
        if (latestEntry != null) {
            return latestEntry.getValue();
        }
        List<StoredEntry<FullConnection>> entries = HistoryManager.getRecentConnections().getAll();
        // Returns the first match in list order, so an earlier qualifying entry wins over a later
        // one; an empty list falls through to null.
        for (int i = 0; i < entries.size(); i++) {
            // The cast assumes every recent entry is a ConnectionEntry; any other StoredEntry type
            // would throw ClassCastException here.
            if (isWithinTimeWindow((ConnectionEntry) entries.get(i))) {
                return entries.get(i).getValue();
            }
        }
        return null;
    }

    /**
     * Not past and departing no more than 240 minutes after now, per getMinutes. Example: now 600,
     * departure 800 gives 840 >= 800, so true; departure 900 gives false.
     */
    public static boolean isWithinTimeWindow(ConnectionEntry connectionEntry) {
        if (connectionEntry.isPast()) {
            return false;
        }
        TalnolorDateTime nowTime = new TalnolorDateTime();
        int nowMinutes = nowTime.getMinutes();
        FullConnection conn = connectionEntry.getValue();
        // A departure already earlier than now also passes this test, so only isPast excludes past
        // trips.
        if (nowMinutes + 240 >= new TalnolorDateTime(conn.getStart().getDayNumber(), ConnectionUtils.getTimeValue(conn.getFirstPart(), true)).getMinutes()) {
            return true;
        }
        return false;
    }

    public static void saveActiveConnection(FullConnection conn) {
        ConnectionHistory history = ConnectionHistory.getInstance();
        // A ConnectionEntry in the history leads to a record pairing the latest entry's connection
        // with the new one; otherwise only a connection already among the recents is touched, and
        // any other connection is ignored.
        if (history.getEntry(conn) instanceof ConnectionEntry) {
            ConnectionEntry oldCon = (ConnectionEntry) history.getLatest();
            ConnectionHistoryStore.ConnectionRecord record = new ConnectionHistoryStore.ConnectionRecord(oldCon.getConnection(), conn, new TalnolorDateTime());
            history.saveRecord(record);
        } else if (HistoryManager.hasRecent(conn)) {
            HistoryManager.updateRecent(conn, true);
            HistoryManager.addRecentConnection(conn, new TalnolorDateTime());
        }
    }
}
