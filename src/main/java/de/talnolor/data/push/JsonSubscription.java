/*
 * Adapts a push subscription held as JSON text to PushSubscription, pairing it with a
 * ConnectionRequest, origin and destination labels, and lists of time slots and labels. loadJson
 * parses the text lazily into subscriptionJson and caches the service-day strings and the begin
 * and end day numbers; the JSON setters edit that tree and write it back through setJsonText.
 * Service days come either as a seven-character weekday mask or as a per-day selection string
 * counted from beginDay, and the day methods branch on which one is present. The request's time
 * and period supply the scheduled and estimated times.
 */
package de.talnolor.data.push;

import android.content.Context;

import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.PushSubscription;
import de.talnolor.data.FullConnection;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.StringTools;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonSubscription implements PushSubscription {

    /**
     * Returned by getSummary and replaced by setRemark.
     */
    private String name;
    private FullConnection owner;
    /**
     * Serialized subscription; loadJson parses it, and every JSON write-back replaces it.
     */
    private String jsonText;
    private ConnectionRequest request;
    private String origin;
    private String destination;
    /**
     * getFrequency reads timeSlots at each index of labels, so it needs at least as many entries
     * as labels.
     */
    private Vector<TalnolorDateTime> timeSlots;
    private Vector<String> labels;
    /**
     * Set by setArrivalTime, returned by getTime and compared against slot times in hasFlag.
     */
    private TalnolorDateTime lastRefresh;
    /**
     * Kept only in memory and never written into the JSON.
     */
    private String status = null;
    private int pendingCount = 0;
    /**
     * Set by setCanceled; isSuspended is true while it lies in the future.
     */
    private TalnolorDateTime alarmTime = null;
    /**
     * The next two fields are per-day strings from serviceDays, with offset i standing for day
     * number beginDay + i.
     */
    private String selectable = null;
    private String selected = null;
    /**
     * Seven-character weekday mask; when present it replaces the per-day logic in getFlags and
     * setFlags.
     */
    private String selectedWeekdays = null;
    /**
     * beginDay and endDay are parsed only when there is no weekday mask, and otherwise stay 0.
     */
    private int beginDay = 0;
    private int endDay = 0;
    /**
     * Lazy parse cache; it is assigned before the service-day fields are read, so a later failure
     * in loadJson still leaves it set and loadJson does not try again.
     */
    JSONObject subscriptionJson;
    private boolean autoRenew = false;
    private boolean cancelable = false;

    public JsonSubscription(String name, String jsonText, ConnectionRequest request, String origin, String destination) {
        this.name = name;
        this.jsonText = jsonText;
        this.request = request;
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public int getCapacity() {
        // 3 when the request has a positive period, otherwise 2, including when the request is
        // null.
        return request != null && request.getPeriod() > 0 ? 3 : 2;
    }

    @Override
    public int getLoad() {
        // Number of labels passed to setTimes; 0 before setTimes has been called.
        Vector<String> labels = this.labels;
        if (labels == null) {
            return 0;
        }
        return labels.size();
    }

    //Title = id here
    @Override
    public String getTitle() {
        // loadJson runs only for its caching effect; the id comes from a fresh parse of jsonText,
        // and a JSONException there returns null.
        loadJson();
        try {
            final JSONObject json = (JSONObject) new JSONTokener(getJsonText()).nextValue();
            return ((JSONObject) json.get("subscription")).getString("id");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void setRouteName(String routeName) {
        // Writes the id into a fresh parse of jsonText and stores that copy as the new text.
        try {
            final JSONObject json = (JSONObject) new JSONTokener(getJsonText()).nextValue();
            ((JSONObject) json.get("subscription")).put("id", routeName);

            // A subscriptionJson already cached gets the same id, so later cached writes keep it.
            if (subscriptionJson != null) {
                ((JSONObject) subscriptionJson.get("subscription")).put("id", routeName);
            }
            // Reached only when every put succeeded, so a JSON failure leaves jsonText unchanged.
            setJsonText(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses at most once per instance, so text passed to setJsonText afterwards from outside is
     * not reflected in the cached tree or fields.
     */
    private void loadJson() {
        if (subscriptionJson != null) {
            return;
        }
        try {
            subscriptionJson = (JSONObject) new JSONTokener(getJsonText()).nextValue();
            JSONObject service = (JSONObject) ((JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection")).get("serviceDays");
            // optString with a null fallback leaves a field null when its key is absent; a null
            // selectedWeekdays switches the day logic to the begin and end dates.
            selected = service.optString("selected", null);
            selectable = service.optString("selectable", null);
            selectedWeekdays = service.optString("selectedWeekdays", null);
            if (selectedWeekdays == null) {
                beginDay = TalnolorDateTime.parseIso((String) service.get("begin")).getDayNumber();
                endDay = TalnolorDateTime.parseIso((String) service.get("end")).getDayNumber();
            }
        } catch (Exception e) {
            // Any failure, such as a missing path or a bad date, is only printed, and fields
            // already assigned keep their values.
            e.printStackTrace();
        }
    }

    @Override
    public String getPlatform() {
        // Returns the cached selectable string without calling loadJson, so it is null until
        // another method has loaded the JSON.
        return selectable;
    }

    @Override
    public boolean[] getFlags() {
        loadJson();
        // Slot k is weekday-mask position k, or, for a selection string, every offset i with
        // (beginDay + i) mod 7 equal to k.
        boolean[] result = new boolean[]{false, false, false, false, false, false, false};
        if (selectedWeekdays != null) {
            for (int i = 0; i < 7; i++) {
                // Any character other than '1' counts as unset, and the mask needs at least seven
                // characters.
                if (selectedWeekdays.charAt(i) == '1') {
                    result[i] = true;
                }
            }
        } else {
            // Exactly one non-'0' character means a single-day selection, which reports every flag
            // as false; for example "0010000".
            if (selected.replaceAll("0", "").length() == 1) {
                return result;
            }
            // Walks the selection a week at a time, and the inner break stops at a trailing
            // partial week.
            for (int w = 0; w < selected.length(); w = w + 7) {

                for (int d = 0; d < 7; d++) {
                    if ((d + w) >= selected.length()) {
                        break;
                    }
                    // Example: beginDay 10 maps offset 3 to slot 3 + 3 = 6, and offset 5 to 8 - 7
                    // = 1.
                    int weekday = d + beginDay % 7;
                    if (weekday >= 7) {
                        weekday -= 7;
                    }
                    if (selected.charAt(d + w) == '1') {
                        result[weekday] = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counts, per weekday slot, the selectable days from today on. Example: beginDay 100, today
     * 103 and ten '1's count offsets 3 to 9, one in each slot. selectable has to be present.
     */
    @Override
    public int[] getTrackIndices() {
        loadJson();
        int[] result = new int[]{0, 0, 0, 0, 0, 0, 0};
        int today = new TalnolorDateTime().getDayNumber();
        for (int w = 0; w < selectable.length(); w = w + 7) {

            for (int d = 0; d < 7; d++) {
                if ((d + w) >= selectable.length()) {
                    break;
                }
                int weekday = d + beginDay % 7;
                if (weekday >= 7) {
                    weekday -= 7;
                }
                if (selectable.charAt(d + w) == '1' && (d + w) >= (today - beginDay)) {
                    result[weekday]++;
                }
            }
        }
        return result;
    }

    @Override
    public boolean isDeparted() {
        // True when getFlags sets any slot, so a single-day selection reports false.
        boolean[] result = getFlags();
        for (boolean b : result) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFlags(boolean[] flags) {
        loadJson();
        String result = "";
        // With a mask, the flags are written straight through as seven '0' or '1' characters, and
        // flags needs at least seven entries.
        if (selectedWeekdays != null) {
            for (int i = 0; i < 7; i++) {
                if (flags[i]) {
                    result = result + "1";
                } else {
                    result = result + "0";
                }
            }
            selectedWeekdays = result;

            try {
                ((JSONObject) ((JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection")).get("serviceDays")).put("selectedWeekdays", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a mask, the selection is rebuilt over the full length of selectable.
            boolean anyFlag = false;
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    anyFlag = true;
                }
            }
            if (anyFlag) {
                // Example: beginDay 3, selectable "1101" and only slot 4 flagged map offsets to
                // slots 3, 4, 5 and 6, giving "0100".
                for (int i = 0; i < selectable.length(); i++) {
                    int weekday = (i % 7) + beginDay % 7;
                    if (weekday >= 7) {
                        weekday -= 7;
                    }
                    if (selectable.charAt(i) == '1' && flags[weekday]) {
                        result = result + "1";
                    } else {
                        result = result + "0";
                    }
                }
            } else {
                // With no flag set, only the day whose number matches the request's day is
                // selected, which getFlags then reports as all false.
                for (int i = 0; i < selectable.length(); i++) {
                    if (getRequest().getTime().getDayNumber() == beginDay + i) {
                        result = result + "1";
                    } else {
                        result = result + "0";
                    }
                }
            }
            // The cached field and the tree are updated together so that getFlags and later
            // write-backs agree.
            selected = result;

            try {
                ((JSONObject) ((JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection")).get("serviceDays")).put("selected", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setJsonText(subscriptionJson.toString());
    }

    @Override
    public int getIndex() {
        loadJson();
        try {
            // A missing or non-integer subscription.begin becomes an unchecked exception;
            // setPriority writes this same key.
            return ((JSONObject) subscriptionJson.get("subscription")).getInt("begin");
        } catch (JSONException e) {
            throw new RuntimeException("lead time missing");
        }
    }

    @Override
    public void setPriority(int index) {
        loadJson();
        try {
            ((JSONObject) subscriptionJson.get("subscription")).put("begin", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setJsonText(subscriptionJson.toString());
    }

    @Override
    public int getPriority() {
        loadJson();
        try {
            // Reads serviceDays.minDeviationInterval, the key setTrackNumber writes.
            return ((JSONObject) ((JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection")).get("serviceDays")).getInt("minDeviationInterval");
        } catch (JSONException e) {
            throw new RuntimeException("delay missing");
        }
    }

    @Override
    public void setTrackNumber(int number) {
        loadJson();
        try {
            ((JSONObject) ((JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection")).get("serviceDays")).put("minDeviationInterval", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setJsonText(subscriptionJson.toString());
    }

    @Override
    public void setOperatorName(String platform) {
        // An empty argument returns before anything is loaded or written.
        if (platform.length() == 0) {
            return;
        }
        loadJson();
        //json path is subscription->connection->monitorFlags
        try {
            JSONObject connection = (JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection");
            JSONArray monitorFlags = connection.optJSONArray("monitorFlags");
            if (monitorFlags == null) {
                monitorFlags = new JSONArray();
                // The new array is attached before it is filled, so entries put into it end up in
                // the tree.
                connection.put("monitorFlags", monitorFlags);
            }

            // Example: with ["A"] stored and the pieces "A" and "B", the array becomes ["A","B"];
            // repeated pieces are skipped too, because each is checked against the growing array.
            String addedMonitorFlags[] = StringTools.split(platform, ",");
            for (int m = 0; m < addedMonitorFlags.length; m++) {
                boolean found = false;

                for (int n = 0; n < monitorFlags.length(); n++) {
                    if (monitorFlags.getString(n).equals(addedMonitorFlags[m])) {
                        found = true;
                    }
                }
                if (!found) {
                    monitorFlags.put(monitorFlags.length(), addedMonitorFlags[m]);
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException("json invalid");
        }
        setJsonText(subscriptionJson.toString());
    }

    @Override
    public void setPlatform(String platform) {
        loadJson();
        //json path is subscription->connection->monitorFlags
        try {
            JSONObject connection = (JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection");
            JSONArray monitorFlags = connection.optJSONArray("monitorFlags");
            if (monitorFlags == null) {
                // With no array there is nothing to remove, and jsonText is left untouched.
                return;
            }

            // Removes every monitor flag that equals one of the pieces by rebuilding the array
            // from the entries that remain.
            String removableMonitorFlags[] = StringTools.split(platform, ",");
            Vector<String> monitorFlagsVec = new Vector<String>();
            for (int n = 0; n < monitorFlags.length(); n++) {
                boolean found = false;
                for (int m = 0; m < removableMonitorFlags.length; m++) {
                    if (monitorFlags.getString(n).equals(removableMonitorFlags[m])) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    monitorFlagsVec.add(monitorFlags.getString(n));
                }
            }
            // A list emptied this way drops the monitorFlags key instead of storing an empty
            // array.
            if (monitorFlagsVec.size() == 0) {
                connection.remove("monitorFlags");
            } else {
                monitorFlags = new JSONArray();
                for (int i = 0; i < monitorFlagsVec.size(); i++) {
                    monitorFlags.put(i, monitorFlagsVec.get(i));
                }
                connection.put("monitorFlags", monitorFlags);
            }
        } catch (JSONException e) {
            throw new RuntimeException("json invalid");
        }
        setJsonText(subscriptionJson.toString());
    }

    @Override
    public boolean hasNote(String platform) {
        loadJson();
        //json path is subscription->connection->monitorFlags
        try {
            JSONObject connection = (JSONObject) ((JSONObject) subscriptionJson.get("subscription")).get("connection");
            JSONArray monitorFlags = connection.optJSONArray("monitorFlags");
            if (monitorFlags == null) {
                return false;
            }

            // True only when every piece is already stored; with no pieces it is true as long as
            // the array exists.
            String removableMonitorFlags[] = StringTools.split(platform, ",");
            for (int m = 0; m < removableMonitorFlags.length; m++) {
                boolean found = false;

                for (int n = 0; n < monitorFlags.length(); n++) {
                    if (monitorFlags.getString(n).equals(removableMonitorFlags[m])) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException("json invalid");
        }
        return true;
    }

    @Override
    public Connection getProduct() {
        return null;
    }

    @Override
    public void setProduct(Connection connection) {
    }

    @Override
    public Place getDepartureInfo() {
        return null;
    }

    @Override
    public Place getArrivalInfo() {
        return null;
    }

    @Override
    public String getDirection() {
        // getDirection returns the constructor's origin, while getLineLabel and getTrainNumber
        // both return its destination.
        return origin;
    }

    @Override
    public String getOperatorName() {
        return null;
    }

    @Override
    public String getLineLabel() {
        return destination;
    }

    @Override
    public String getTrainNumber() {
        return destination;
    }

    @Override
    public String getNotesText() {
        // Start and target labels come from the request, which has to be set.
        return request.getStartLocation().getLabel();
    }

    @Override
    public String getNoteShort() {
        return request.getTarget().getLabel();
    }

    @Override
    public String getRouteName() {
        return null;
    }

    @Override
    public TalnolorDateTime getDepartureTime() {
        return null;
    }

    // picks the selected service day whose departure is closest to the given time
    @Override
    public TalnolorDateTime adjustTime(TalnolorDateTime time) {
        loadJson();
        // Starts from time zero, which any candidate closer to time replaces; if no day matches,
        // time zero is returned.
        TalnolorDateTime result = new TalnolorDateTime(0);
        // Every candidate uses the request's time of day, and ties keep the earlier candidate.
        int hourMin = getRequest().getTime().getHourMinute();

        if (selected == null) {
            // With no selection string, the mask character at day number mod 7 is checked for the
            // seven days before the given day and the seven from it onward.
            for (int d = time.getDayNumber() - 7; d < time.getDayNumber() + 7; d++) {
                TalnolorDateTime date = TalnolorDateTime.fromDayAndTime(d, hourMin);
                if (selectedWeekdays.charAt(d % 7) == '1' && Math.abs(date.getMinutes() - time.getMinutes()) < Math.abs(result.getMinutes() - time.getMinutes())) {
                    result = date;
                }
            }
        } else {
            for (int i = 0; i < selected.length(); i++) {
                // Otherwise each selected offset i is tried as day number beginDay + i.
                TalnolorDateTime date = TalnolorDateTime.fromDayAndTime(beginDay + i, hourMin);

                if (selected.charAt(i) == '1' && Math.abs(date.getMinutes() - time.getMinutes()) < Math.abs(result.getMinutes() - time.getMinutes())) {
                    result = date;
                }
            }
        }
        return result;
    }

    @Override
    public TalnolorDateTime getArrivalTime() {
        // Built from endDay, which stays 0 when a weekday mask is used.
        return TalnolorDateTime.fromDayNumber(endDay);
    }


    @Override
    public int getDelayMinutes() {
        return -1;
    }

    @Override
    public void setEstimatedTime(TalnolorDateTime dateTime, int maxRange, int minRange) {
        // Captured before setTime, so it holds the old window end, which is request time plus
        // period.
        TalnolorDateTime lastDateTime = new TalnolorDateTime(getRequest().getTime().getMinutes() + getRequest().getPeriod());

        getRequest().setTime(dateTime);
        lastDateTime.setField(Calendar.YEAR, dateTime.getField(Calendar.YEAR));
        lastDateTime.setField(Calendar.MONTH, dateTime.getField(Calendar.MONTH));
        lastDateTime.setField(Calendar.DAY_OF_MONTH, dateTime.getField(Calendar.DAY_OF_MONTH));

        //day is next day
        if (lastDateTime.getMinutes() < dateTime.getMinutes()) {
            lastDateTime = new TalnolorDateTime(lastDateTime.getMinutes() + 1440);
        }

        // Clamps the span to maxRange first, then minRange. Example: old end 08:30 and new start
        // 23:50 move the end to the next day, giving 520 minutes, which maxRange 120 cuts to 120.
        if (lastDateTime.getMinutes() - dateTime.getMinutes() > maxRange) {
            getRequest().setPeriod(maxRange);
        } else if (lastDateTime.getMinutes() - dateTime.getMinutes() < minRange) {
            getRequest().setPeriod(minRange);
        } else {
            getRequest().setPeriod(lastDateTime.getMinutes() - dateTime.getMinutes());
        }
    }

    @Override
    public void setScheduledTime(TalnolorDateTime dateTime, int maxRange, int minRange) {
        // Treats dateTime as the new window end and keeps the old start's time of day, placed on
        // dateTime's date.
        TalnolorDateTime firstDateTime = new TalnolorDateTime(getRequest().getTime());
        firstDateTime.setField(Calendar.YEAR, dateTime.getField(Calendar.YEAR));
        firstDateTime.setField(Calendar.MONTH, dateTime.getField(Calendar.MONTH));
        firstDateTime.setField(Calendar.DAY_OF_MONTH, dateTime.getField(Calendar.DAY_OF_MONTH));

        //day is prev day
        if (dateTime.getMinutes() < firstDateTime.getMinutes()) {
            firstDateTime = new TalnolorDateTime(firstDateTime.getMinutes() - 1440);
        }

        // Example: old start 22:00 and new end 01:00 move the start to the previous day, giving
        // 180 minutes, which maxRange 120 clamps to 120.
        if (dateTime.getMinutes() - firstDateTime.getMinutes() > maxRange) {
            getRequest().setPeriod(maxRange);
        } else if (dateTime.getMinutes() - firstDateTime.getMinutes() < minRange) {
            getRequest().setPeriod(minRange);
        } else {
            getRequest().setPeriod(dateTime.getMinutes() - firstDateTime.getMinutes());
        }
        // The start is derived from the clamped period, so in the example it becomes 23:00.
        getRequest().setTime(new TalnolorDateTime(dateTime.getMinutes() - getRequest().getPeriod()));
    }

    @Override
    public TalnolorDateTime getScheduledTime() {
        return getRequest().getTime();
    }

    @Override
    public TalnolorDateTime getEstimatedTime() {
        // Window end, the request time plus its period in minutes.
        return new TalnolorDateTime(getRequest().getTime().getMinutes() + getRequest().getPeriod());
    }

    @Override
    public String getOperatorCode() {
        return status;
    }

    @Override
    public void setTrack(String status) {
        this.status = status;
    }

    @Override
    public void setCanceled(boolean canceled) {
        // true sets the alarm 720 minutes after the departure adjustTime picks for now, and false
        // clears it.
        setAlarmTime(canceled ? new TalnolorDateTime(adjustTime(new TalnolorDateTime()).getMinutes() + 720) : null);
    }

    @Override
    public boolean isSuspended() {
        // Suspended only while the alarm time is still in the future.
        return getAlarmTime() != null && getAlarmTime().getMinutes() > new TalnolorDateTime().getMinutes();
    }

    @Override
    public boolean isPartial() {
        loadJson();
        boolean nosound = false;
        try {
            // Defaults to false when the key is absent; setSupplemented writes this key.
            nosound = ((JSONObject) subscriptionJson.get("subscription")).optBoolean("nosound", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nosound;
    }

    public TalnolorDateTime getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(TalnolorDateTime alarmTime) {
        this.alarmTime = alarmTime;
    }


    @Override
    public FullConnection getTrainCategory() {
        return owner;
    }

    @Override
    public void setTrainCategory(FullConnection owner) {
        this.owner = owner;
    }


    @Override
    public TalnolorDateTime getTimeAt(int index) {
        return timeSlots.get(index);
    }


    @Override
    public String formatDuration(Context context, int index) {
        return labels.get(index);
    }

    @Override
    public boolean hasFlag(int index) {
        // A slot counts when nothing has been refreshed yet, or when its time lies after the last
        // refresh.
        return lastRefresh == null ? true : lastRefresh.getMillis() < getTimeAt(index).getMillis();
    }


    @Override
    public String getSummary() {
        return name;
    }

    @Override
    public void setRemark(String remark) {
        this.name = remark;
    }


    @Override
    public List<String> getNotes() {
        return Collections.emptyList();
    }

    @Override
    public void setNotes(List<String> notes) {
    }

    @Override
    public void setPlatformName(String text) {
    }


    /**
     * Replaces both lists together; getLoad and getFrequency depend on labels' size, and hasFlag
     * indexes into timeSlots.
     */
    public void setTimes(Vector<TalnolorDateTime> extracted, Vector<String> labels) {
        this.timeSlots = extracted;
        this.labels = labels;
    }

    public String getJsonText() {
        return jsonText;
    }

    public void setJsonText(String jsonText) {
        // Replaces only the text; a tree that is already cached is not parsed again.
        this.jsonText = jsonText;
    }


    @Override
    public int getFrequency() {
        // Example: slots at 10:00 and 12:00 with a last refresh at 11:00 give 1.
        int alarms = 0;
        for (int i = 0; i < getLoad(); i++) {
            if (hasFlag(i)) {
                alarms++;
            }
        }
        return alarms;
    }

    @Override
    public ConnectionRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(ConnectionRequest request) {
        this.request = request;
    }

    @Override
    public void setRealtime(boolean automatic) {
        this.autoRenew = automatic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public boolean isCanceled() {
        return cancelable;
    }

    @Override
    public boolean isRealtime() {
        return autoRenew;
    }

    @Override
    public void setArrivalTime(TalnolorDateTime time) {
        // Stores the refresh time that hasFlag compares against and that getTime returns.
        this.lastRefresh = time;
    }

    @Override
    public TalnolorDateTime getTime() {
        return lastRefresh;
    }

    @Override
    public TalnolorDateTime getPlannedDeparture() {
        // Gives the current time on each call; nothing is stored.
        return new TalnolorDateTime();
    }

    @Override
    public void setSupplemented(boolean selected) {
        loadJson();
        try {
            ((JSONObject) subscriptionJson.get("subscription")).put("nosound", selected);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setJsonText(subscriptionJson.toString());
    }
}
