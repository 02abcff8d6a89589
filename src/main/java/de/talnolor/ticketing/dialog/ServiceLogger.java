/*
 * Queues log entries (an error code and a device id) per service URL in the "LoggingQueue"
 * storage. Each entry is keyed by the joined pair of a per-URL sequence number and the URL, and
 * entries are handed out one at a time as LogCursor objects. Three static maps hold, for each URL,
 * an id in order of first appearance plus its first and last queued sequence numbers. load
 * rebuilds these maps lazily from the stored keys, logEntry and consume call it before doing
 * anything else, seek does not, and reset sets them back to null. findNext and the static cursor
 * choose which URL's oldest entry is returned next.
 */
package de.talnolor.ticketing.dialog;

import android.content.Context;

import de.talnolor.storage.Storage;
import de.talnolor.utils.StringTools;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Queue to store log entries before sending.
 * 
 * Loggs are send in "eventual consistency"
 * so there can be gaps in the information.
 *
 */
public class ServiceLogger {
    /**
     * Maps each URL to an Integer id taken from counter; findNext visits URLs in ascending id.
     */
    private static Hashtable idByUrl;
    private static Hashtable firstIndexByUrl;
    private static Hashtable lastIndexByUrl;

    /**
     * counter is incremented before each use, so the first id handed out is 1.
     */
    private static int counter;     // do not use 0
    /**
     * The lowest id findNext may return; seek moves it past a URL's id to skip that URL.
     */
    private static int cursor = 0;  // current cursor

    /**
     * Runs only while the maps are null, that is on first use or after reset. Keys arrive in
     * storage order, so first and last are found as the minimum and maximum. Example: keys 3, 1, 5
     * for one URL give first=last=3, then first=1, then last=5. Ids follow storage enumeration
     * order.
     */
    private static void load() {
        if (idByUrl == null) {
            idByUrl           = new Hashtable();
            firstIndexByUrl   = new Hashtable();
            lastIndexByUrl    = new Hashtable();
            for (String key : Storage.open("LoggingQueue").keys()) {
                String[] values = StringTools.splitLines(key);
                if (values != null && values.length >= 2) {
                    String url = values[1];
                    int index = Integer.parseInt(values[0]);
                    if (!firstIndexByUrl.containsKey(url) || !lastIndexByUrl.containsKey(url)) {
                        counter++;
                        idByUrl.put(url, counter);
                        firstIndexByUrl.put(url, index);
                        lastIndexByUrl.put(url, index);
                    }
                    else {
                        int first = ((Integer)firstIndexByUrl.get(url)).intValue();
                        int last = ((Integer)lastIndexByUrl.get(url)).intValue();
                        if (index < first) {
                            firstIndexByUrl.put(url, index);
                        }
                        else if (index > last) {
                            lastIndexByUrl.put(url, index);
                        }
                    }
                }
            }
            cursor = 0;
        }
    }

    /**
     * A known URL gets last+1 as its next sequence number; a new URL gets a fresh id and starts at
     * 1. The value is "errorCode#deviceId", so code 404 with device " ab " is stored as "404#ab".
     */
    public static synchronized void logEntry(Context ctx, String serviceUrl, String deviceId, int errorCode) {
        load();
        if (serviceUrl == null) {
            throw new IllegalArgumentException("URL is null");
        }
        
        if (deviceId == null) {
            deviceId = "";
        }
        else {
            deviceId = deviceId.trim();
        }
        int lastIndex = 0;
        if (firstIndexByUrl.containsKey(serviceUrl) && lastIndexByUrl.containsKey(serviceUrl)) {
            lastIndex = ((Integer)lastIndexByUrl.get(serviceUrl)).intValue() + 1;
        }
        else {
            counter++;
            idByUrl.put(serviceUrl, counter);
            firstIndexByUrl.put(serviceUrl, 1);
            lastIndex = 1;
        }
        lastIndexByUrl.put(serviceUrl, lastIndex);
        String key = StringTools.join(new String[]{"" + lastIndex,serviceUrl});
        String value = errorCode + "#" + deviceId;
        Storage.open("LoggingQueue").putString(key, value);

        if (firstIndexByUrl.containsKey(serviceUrl) && lastIndexByUrl.containsKey(serviceUrl)) {
            int first = ((Integer)firstIndexByUrl.get(serviceUrl)).intValue();
            int last = ((Integer)lastIndexByUrl.get(serviceUrl)).intValue();
            // Trims the oldest 25 entries once more than 50 separate first and last. Example:
            // first=1, last=52 gives 51, so indices 1..25 are removed and first becomes 26.
            if (last - first > 50) {
                for (int index = first; index < first + 25; index++) {
                    key = StringTools.join(new String[]{"" + index,serviceUrl});
                    Storage.open("LoggingQueue").remove(key);
                }
                firstIndexByUrl.put(serviceUrl, first + 25);
                ErrorLogSender.log(ctx, "ERROR: ---- Service:\"" + serviceUrl + "\" not reachable, 25 entries deleted ----");
            }
        }
    }

    /**
     * Removes the entry the cursor names. If that URL still has later entries, first moves to
     * index+1 (never backwards, because of the max); otherwise the URL is dropped from all three
     * maps. Example: index 7 with last 7 gives 8 > 7, so the URL is dropped. A null cursor
     * restarts the scan at id 0.
     */
    public static synchronized LogCursor consume(LogCursor cursor) {
        load();
        if (cursor != null) {
            String serviceUrl = cursor.getUrl();
            int index = cursor.getIndex();
            String key = StringTools.join(new String[]{"" + index,serviceUrl});
            Storage.open("LoggingQueue").remove(key);
            // A URL with no last index is compared against Integer.MAX_VALUE, so its first index
            // is updated rather than its maps dropped.
            if (index + 1 <= (lastIndexByUrl.containsKey(serviceUrl) ? ((Integer)lastIndexByUrl.get(serviceUrl)).intValue() : Integer.MAX_VALUE)) {
                firstIndexByUrl.put(serviceUrl, Math.max(index + 1, firstIndexByUrl.containsKey(serviceUrl) ? ((Integer)firstIndexByUrl.get(serviceUrl)).intValue() : 0));
            }
            else {
                idByUrl.remove(serviceUrl);
                firstIndexByUrl.remove(serviceUrl);
                lastIndexByUrl.remove(serviceUrl);
            }
        }
        else {
            ServiceLogger.cursor = 0;
        }
        return findNext();
    }

    /**
     * Does not call load, so it returns null until logEntry or consume has built the maps. Setting
     * cursor to id+1 makes findNext return the URL with the next higher id without deleting
     * anything.
     */
    public static synchronized LogCursor seek(LogCursor cursor) {
        if (cursor == null) {
            throw new IllegalArgumentException("OnlineLogURL is null");
        }
        if (idByUrl != null && idByUrl.containsKey(cursor.getUrl())) {
            int nextId = ((Integer)idByUrl.get(cursor.getUrl())).intValue();
            ServiceLogger.cursor = nextId + 1;
            return findNext();
        }
        return null;
    }

    /**
     * Picks the smallest id that is at least cursor. Example: ids {A:1, B:3, C:4} with cursor 2
     * yield B. cursor is then set to that id, so a later consume of B's entry returns B again
     * while it still has entries.
     */
    private static LogCursor findNext() {
        Enumeration keys = idByUrl.keys();
        String key = null;
        int index = Integer.MAX_VALUE;
        while (keys.hasMoreElements()) {
            String url = (String)keys.nextElement();
            if (idByUrl.containsKey(url)) {
                int value = ((Integer)idByUrl.get(url)).intValue();
                if (index > value && value >= cursor) {
                    key = url;
                    index = value;
                }
            }
        }

        if (key == null) {
            return null;
        }
        
        cursor = index;
        if (firstIndexByUrl.containsKey(key)) {
            int firstIndex = ((Integer)firstIndexByUrl.get(key)).intValue();
            String loggingEntryKey = StringTools.join(new String[]{"" + firstIndex,key});
            String loggingEntry = Storage.open("LoggingQueue").getString(loggingEntryKey);
            // The entry is split at the first '#': the error code before it, and the device id
            // after it, which may itself contain '#'.
            int delimiterPos = loggingEntry.indexOf("#");
            if (delimiterPos < 0) {
                throw new AssertionError("delimiterPos < 0");
            }
            String deviceId = loggingEntry.substring(delimiterPos + 1);
            int errorCode = Integer.parseInt(loggingEntry.substring(0, delimiterPos));
            return new LogCursor(key, deviceId, errorCode, firstIndex);
        }

        return null;
    }

    // drops all queued entries and cached indices
    public static synchronized void reset() {
        // Nulling the maps makes the next load rebuild them from storage, which clear() below
        // empties.
        idByUrl            = null;
        firstIndexByUrl    = null;
        lastIndexByUrl     = null;
        counter            = 0;
        cursor             = 0;
        Storage.open("LoggingQueue").clear();
    }

}
