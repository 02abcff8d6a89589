/*
 * Holds one push subscription and derives its notification times from whichever source it was
 * built with: a journey or journey id, a full connection, or a connection request. getCapacity
 * turns the set fields into a type code (1 journey, 3 interval request, 4 time offset, 5 time
 * spec, otherwise 2), and the scheduling methods and time getters and setters switch on that code.
 * Instances come only from PushAboBuilder, which fills the private fields before build and refuses
 * changes after it. Text filters are kept uppercased in a lazily created vector. The times and
 * labels vectors are supplied together and share indexes for hasFlag and getFrequency.
 */
package de.talnolor.data;

import android.content.Context;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.StringTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class PushAbo implements PushSubscription {

    private String title, description, note;
    private String timeSpec;

    private String journeyId, serviceId;
    private String defaultName = "GenericPushAbo";
    /**
     * The scheduling methods treat entry d % 7 as the flag for day number d, so the array needs
     * seven entries.
     */
    private boolean[] weekdays = { false, false, false, false, false, false, false };
    private Vector<String> filters = null;
    /**
     * Both start at -1 until set by the builder or by setPriority and setTrackNumber.
     */
    private int firstOffset = -1, endOffset = -1;
    private int repeatCount;
    /**
     * active is read and written through isRealtime and setRealtime; enabled is set by setEnabled
     * and returned by isCanceled.
     */
    private boolean active = false, enabled = false;
    private boolean notified = false;
    /**
     * A non-zero value makes getCapacity return 4 when there is no journey, journey id or request
     * period.
     */
    private int timeOffset = 0;
    private List<String> tags;

    private FullConnection connection;

    private Connection journey;
    /**
     * earliest is the default time for type 1 and is what getDepartureTime returns.
     */
    private TalnolorDateTime earliest, latest, startTime, reminderTime, intervalStart, intervalEnd;
    private ConnectionRequest request;
    /**
     * hasFlag drops every entry whose time is at or before this moment.
     */
    private TalnolorDateTime pauseUntil;
    private Place startStop, endStop;
    /**
     * times and labels are filled together by setTimesAndLabels; getLoad counts labels, and
     * hasFlag reads times at the same index.
     */
    private Vector<TalnolorDateTime> times;
    private Vector<String> labels;

    /**
     * Reachable only through the builder; the empty tag list lets getNotes copy it without a null
     * check.
     */
    private PushAbo() {
        repeatCount = -1;
        tags = new ArrayList<String>();
        pauseUntil = null;
        reminderTime = null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setRouteName(String title) {
        this.title = title;
    }

    @Override
    public FullConnection getTrainCategory() {
        return connection;
    }

    @Override
    public void setTrainCategory(FullConnection connection) {
        this.connection = connection;
    }

    /**
     * Takes the label of the connection's time info, else the label of the journey's first time
     * span; null when neither source is set or the journey has no spans.
     */
    @Override
    public String getPlatform() {
        String bitfield = null;
        if (getTrainCategory() != null) {
            bitfield = getTrainCategory().getTimeInfo().getLabel();
        } else if (getProduct() != null) {
            IndexedList<TimeSpan> times = getProduct().getSectionList().getTimes();
            if (times.size() != 0) {
                bitfield = times.get(0).getValue().getLabel();
            }
        }
        return bitfield;
    }

    @Override
    public boolean[] getFlags()
    {
        return weekdays;
    }

    @Override
    public void setFlags(boolean[] flags)
    {
        weekdays = flags;
    }

    /**
     * Same source order as getPlatform, returning the start of the chosen time info.
     */
    public TalnolorDateTime getTripDepartureTime() {
        TalnolorDateTime value = null;
        if (connection != null) {
            value = connection.getTimeInfo().getStart();
        } else if (journey != null) {
            IndexedList<TimeSpan> times = journey.getSectionList().getTimes();
            if (times.size() != 0) {
                value = times.get(0).getValue().getStart();
            }
        }
        return value;
    }

    /**
     * Same source order as getPlatform, returning the end of the chosen time info.
     */
    @Override
    public TalnolorDateTime getArrivalTime() {
        TalnolorDateTime value = null;
        if (connection != null) {
            value = connection.getTimeInfo().getEnd();
        } else if (journey != null) {
            IndexedList<TimeSpan> times = journey.getSectionList().getTimes();
            if (times.size() != 0) {
                value = times.get(0).getValue().getEnd();
            }
        }
        return value;
    }

    /**
     * Counts, for each of the seven weekday slots, the '1' characters of the label that fall on
     * today or later, where character k stands for day number base + k. Example: base day 10,
     * today 12, label "1111111": characters 0 and 1 are past, and slots 5, 6, 0, 1 and 2 get one
     * each. Throws IllegalArgumentException when there is no label.
     */
    @Override
    public int[] getTrackIndices() {
        String mask = getPlatform();
        if (mask == null) {
            throw new IllegalArgumentException("Bitfield not available");
        }
        // Needs a departure time from the connection or from the journey's first span.
        int base = getTripDepartureTime().getDayNumber();
        int[] list = new int[] { 0, 0, 0, 0, 0, 0, 0 };
        int current = new TalnolorDateTime().getDayNumber();

        // Walks the label in 7-character chunks, and each chunk starts on base's weekday; the
        // inner break ends a shorter last chunk.
        for (int position = 0; position < mask.length(); position += 7) {
            for (int i = 0; i < 7; ++i) {
                if (position + i >= mask.length()) {
                    break;
                }
                // base % 7 + i is at most 12, so one subtraction of 7 brings it into 0 to 6.
                int index = base % 7 + i;
                if (index >= 7) {
                    index -= 7;
                }
                // disallow past values
                if (mask.charAt(position + i) == '1' && position + i >= (current - base)) {
                    ++list[index];
                }
            }
        }
        return list;
    }

    /**
     * True as soon as any weekday flag is set; when none is set, adjustTime returns the default
     * time without searching.
     */
    @Override
    public boolean isDeparted() {
        for (boolean current : getFlags()) {
            if (current) {
                return true;
            }
        }
        return false;
    }

    /**
     * getIndex and setPriority share firstOffset, while getPriority and setTrackNumber share
     * endOffset.
     */
    @Override
    public int getIndex() {
        return firstOffset;
    }

    @Override
    public void setPriority(int startIndex) {
        firstOffset = startIndex;
    }

    @Override
    public int getPriority() {
        return endOffset;
    }

    @Override
    public void setTrackNumber(int stopIndex) {
        endOffset = stopIndex;
    }

    /**
     * Uppercases the input with Locale.ROOT so matching ignores case and locale, splits it on
     * commas and adds only values not yet held. Example: "ab,AB,c" on an empty set stores AB and
     * C. An empty string is ignored, and a null argument throws on the length check.
     */
    @Override
    public void setOperatorName(String filter) {
        if (filter.length() == 0) {
            return;
        }
        if (filters == null) {
            filters = new Vector<String>();
        }
        String [] filterarray = StringTools.split(filter.toUpperCase(Locale.ROOT), ",");
        for (String currentFilter:filterarray)
        {
            if (!filters.contains(currentFilter))
                filters.add(currentFilter);
        }
    }

    /**
     * Rebuilds the vector without every held filter that equals one of the uppercased,
     * comma-separated values.
     */
    @Override
    public void setPlatform(String filterToRemove) {
        if (filterToRemove.length() == 0) {
            return;
        }
        if (filters == null) {
            return;
        }

        String [] filterToRemoveArray = StringTools.split(filterToRemove.toUpperCase(Locale.ROOT), ",");
        Vector<String> newfilters = new Vector<String>();

        for (int index = 0; index < filters.size(); index++)
        {
            boolean remove = false;
            for (String currentFilterToRemove:filterToRemoveArray)
            {
                if (filters.get(index).equals(currentFilterToRemove))
                {
                    remove = true;
                    break;
                }
            }

            if (!remove)
            {
                newfilters.add(filters.get(index));
            }
        }
        // Keeping filters either null or non-empty lets hasNote treat null as holding no filters.
        if (newfilters.size()==0)
            filters = null;
        else
            filters = newfilters;
    }

    /**
     * True only when every uppercased, comma-separated value of the argument is held. Example:
     * with filters {A, B}, "a,b" matches and "a,c" does not.
     */
    @Override
    public boolean hasNote(String filter) {
        if (filter.length() == 0) {
            return true; //empty filter always matches
        }
        if (filters == null) {
            return false;
        }

        String [] filterArray = StringTools.split(filter.toUpperCase(Locale.ROOT), ",");

        for (String currentFilter:filterArray) {
            boolean found = false;
            for (int index = 0; index < filters.size(); index++) {
                if (filters.get(index).equals(currentFilter)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no weekday flag set, returns the default time; otherwise returns the occurrence that
     * findNextTime picks for the abo type. Any exception, such as the IllegalArgumentException for
     * types 4 and 5 or an index error during the search, makes it return the argument unchanged.
     */
    @Override
    public TalnolorDateTime adjustTime(TalnolorDateTime original) {
        try {
            if (!isDeparted()) {
                return getDefaultTime();
            }
            return findNextTime(original);
        } catch (Exception exception) {
            exception.getMessage();
        }
        return original;
    }

    /**
     * Type 1 uses the earliest time; every other type reads the request's time, so those types
     * need a request here.
     */
    private TalnolorDateTime getDefaultTime() {
        if (getCapacity() != 1) {
            return request.getTime();
        } else {
            return earliest;
        }
    }

    /**
     * Calculate the most appropriate departure time.
     */
    private TalnolorDateTime findNextTime(TalnolorDateTime reference) {
        // Only types 1 to 3 can be rescheduled; other codes reach the default branch and throw.
        switch (getCapacity()) {
        case 1:
            return findJourneyTime(reference);
        case 2:
            return findConnectionTime(reference);
        case 3:
            return findIntervalTime(reference);
        default:
            throw new IllegalArgumentException("Repetition not supported with this abo type");
        }
    }

    /**
     * Find the next interval notification scheduled time.
     *
     * @param reference a date time after which the next notification is supposed to appear
     */
    private TalnolorDateTime findIntervalTime(TalnolorDateTime reference) {
        // Look-back window in minutes, read from the configuration with a default of 180.
        int range = ConfigOptions.getInstance().getIntOption("PUSH_INTERVAL_DETAILS_LOOK_BACK_MINUTES", 180);
        // offset is the day before the reference, so the loop checks that day and the six after
        // it; startDay is its weekday slot.
        int offset = reference.getDayNumber() - 1, startDay = offset % 7;

        // stays 0 if no active day matches
        int nextDay = 0;
        for (int checkedDay = startDay; checkedDay <= startDay + 6; ++checkedDay) {
            // Wraps checkedDay back into 0 to 6 for the weekday flags.
            if (weekdays[checkedDay >= 7 ? checkedDay - 7 : checkedDay]) {
                // create the earliest time of the next active day
                TalnolorDateTime testTime = new TalnolorDateTime(
                        offset + checkedDay - startDay,
                        getScheduledTime().getHourMinute());
                TalnolorDateTime minTime = new TalnolorDateTime(testTime.getMinutes()
                        + getRequest().getPeriod());
                // A day qualifies while the reference is no later than its scheduled time plus the
                // request period plus the window. Example: scheduled 07:00, period 30, window 180,
                // reference 09:00: yesterday's limit is 10:30 yesterday, so yesterday is skipped
                // if active, and today's limit 10:30 accepts it, giving nextDay 0.
                if (reference.getMinutes() <= (minTime.getMinutes() + range)) {
                    // checkedDay - startDay counts days from yesterday, so subtracting 1 makes
                    // nextDay relative to the reference day; a match on yesterday gives -1.
                    nextDay = checkedDay - startDay - 1;
                    break;
                }
            }
        }
        // The result keeps the scheduled hour and minute on the reference day shifted by nextDay.
        return new TalnolorDateTime(
                reference.getDayNumber() + nextDay,
                getScheduledTime().getHourMinute());
    }

    /**
     * Find the next connection notification scheduled time.
     *
     * @param reference a date time after which the next notification is supposed to appear
     */
    private TalnolorDateTime findConnectionTime(TalnolorDateTime reference) {
        // Look-back window in minutes, with a default of 120.
        int laterRange = ConfigOptions.getInstance().getIntOption("PUSH_CONNECTION_DETAILS_LOOK_BACK_MINUTES", 120);

        // Character k of this label stands for day number start + k.
        String frequencies = connection.getTimeInfo().getLabel();
        // Starts one day before the reference day, counted from the connection's start day; a
        // reference on or before the start day gives a negative index, whose charAt throws and is
        // caught in adjustTime.
        int nextDay = reference.getDayNumber() - connection.getTimeInfo().getStart().getDayNumber() - 1;
        while (nextDay < frequencies.length()) {
            // 49 is the character code of '1', marking a running day; the weekday flag for that
            // day number must also be set.
            if (frequencies.charAt(nextDay) == 49
                    && weekdays[(connection.getTimeInfo().getStart().getDayNumber() + nextDay) % 7]) {
                Part lastStop = this.getLastStop();
                // The end on that day is built from the last stop's getMinutesDelay value; the
                // first day whose end plus the window is not before the reference wins and keeps
                // the request's hour and minute.
                TalnolorDateTime endTime = new TalnolorDateTime(nextDay
                        + connection.getTimeInfo().getStart().getDayNumber(),
                        lastStop.getMinutesDelay());
                if (reference.getMinutes() <= endTime.getMinutes() + laterRange) {
                    return new TalnolorDateTime(
                            nextDay + connection.getTimeInfo().getStart().getDayNumber(),
                            request.getTime().getHourMinute());
                }
            }
            ++nextDay;
        }

        // no appropriate time found
        return request.getTime();
    }

    /**
     * Searches parts from the end for a MultiConnection and returns its destination; without one,
     * it falls back to the connection's last part.
     */
    private Part getLastStop() {
        for (int index = connection.getPartCount() - 1; index >= 0; --index) {
            if (connection.getPartAt(index) instanceof MultiConnection) {
                return connection.getPartAt(index).getTo();
            }
        }
        return connection.getLastPart();
    }

    /**
     * Find the active journey time closest to the reference.
     *
     * @param reference the date time to compare against
     */
    private TalnolorDateTime findJourneyTime(TalnolorDateTime reference) {
        // value starts at minute 0 as the first candidate to beat; if no day is both running and
        // flagged, that minute-0 time is returned.
        TalnolorDateTime start = getDepartureTime(), value = new TalnolorDateTime(0);
        // Reads only the journey's first time span; a journey without spans throws here, which
        // adjustTime catches.
        TimeSpan span = journey.getSectionList().getTimes().get(0).getValue();
        int numDays = span.getStart().getDayNumber();
        String times = span.getLabel();
        for (int index = 0; index < times.length(); ++index) {
            if (times.charAt(index) == '1' && weekdays[(numDays + index) % 7]) {
                TalnolorDateTime time = TalnolorDateTime.fromDayAndTime(
                        numDays + index, start.getHourMinute());
                // The strict comparison keeps the earlier of two equally close days.
                if (Math.abs(time.getMinutes() - reference.getMinutes()) < Math
                        .abs(value.getMinutes() - reference.getMinutes())) {
                    value = time;
                }
            }
        }
        return value;
    }

    /**
     * Type 3: the request time becomes estimated, and the old end (request time plus period) is
     * moved onto estimated's date, one day later if it falls before estimated. The gap is clamped
     * by maxPeriod, then minPeriod, and becomes the new period. Example: request 08:00 with period
     * 30, estimated 09:00 on that date: end 08:30 moves to the next day, and the gap of 1410
     * exceeds maxPeriod 240, so the period becomes 240. Type 5 stores estimated as intervalStart;
     * other types change nothing.
     */
    @Override
    public void setEstimatedTime(TalnolorDateTime estimated, int maxPeriod, int minPeriod) {
        if (getCapacity() == 3) {
            TalnolorDateTime time = new TalnolorDateTime(getRequest().getTime().getMinutes()
                    + getRequest().getPeriod());
            // Comes after the end is computed, since that step reads the old request time.
            getRequest().setTime(estimated);
            time.setField(Calendar.YEAR, estimated.getField(Calendar.YEAR));
            time.setField(Calendar.MONTH, estimated.getField(Calendar.MONTH));
            time.setField(Calendar.DAY_OF_MONTH, estimated.getField(Calendar.DAY_OF_MONTH));
            if (time.getMinutes() < estimated.getMinutes()) {
                // 1440 minutes is one day.
                time = new TalnolorDateTime(time.getMinutes() + 1440);
            }
            if (time.getMinutes() - estimated.getMinutes() > maxPeriod) {
                getRequest().setPeriod(maxPeriod);
            } else if (time.getMinutes() - estimated.getMinutes() < minPeriod) {
                getRequest().setPeriod(minPeriod);
            } else {
                getRequest().setPeriod(time.getMinutes() - estimated.getMinutes());
            }
        } else if (getCapacity() == 5) {
            intervalStart = estimated;
        }
    }

    /**
     * Type 3: scheduled is treated as the end of the interval. The request time moved onto
     * scheduled's date, one day earlier if scheduled falls before it, gives the gap, which is
     * clamped by maxPeriod, then minPeriod, and becomes the period. Example: request 08:00,
     * scheduled 09:00 that day, maxPeriod 45: the gap of 60 is clamped to 45, so the request time
     * becomes 08:15. Type 5 stores scheduled as intervalEnd.
     */
    @Override
    public void setScheduledTime(TalnolorDateTime scheduled, int maxPeriod, int minPeriod) {
        if (getCapacity() == 3) {
            TalnolorDateTime endTime = new TalnolorDateTime(getRequest().getTime());
            endTime.setField(Calendar.YEAR, scheduled.getField(Calendar.YEAR));
            endTime.setField(Calendar.MONTH, scheduled.getField(Calendar.MONTH));
            endTime.setField(Calendar.DAY_OF_MONTH, scheduled.getField(Calendar.DAY_OF_MONTH));
            if (scheduled.getMinutes() < endTime.getMinutes()) {
                endTime = new TalnolorDateTime(endTime.getMinutes() - 1440);
            }
            if (scheduled.getMinutes() - endTime.getMinutes() > maxPeriod) {
                getRequest().setPeriod(maxPeriod);
            } else if (scheduled.getMinutes() - endTime.getMinutes() < minPeriod) {
                getRequest().setPeriod(minPeriod);
            } else {
                getRequest().setPeriod(scheduled.getMinutes() - endTime.getMinutes());
            }
            // Runs after the period is set, so the start is derived from the clamped value.
            getRequest().setTime(new TalnolorDateTime(scheduled.getMinutes() - getRequest().getPeriod()));
        } else if (getCapacity() == 5) {
            intervalEnd = scheduled;
        }
    }

    /**
     * Type 3 returns the request time, type 5 returns intervalStart and other types return null;
     * findIntervalTime reads it for type 3.
     */
    @Override
    public TalnolorDateTime getScheduledTime() {
        switch (getCapacity()) {
        case 3:
            return getRequest().getTime();
        case 5:
            return intervalStart;
        default:
            return null;
        }
    }

    /**
     * Type 3 adds the period in minutes to the request time; type 5 returns intervalEnd, and other
     * types return null.
     */
    @Override
    public TalnolorDateTime getEstimatedTime() {
        switch (getCapacity()) {
        case 3:
            return new TalnolorDateTime(getRequest().getTime().getMinutes() + getRequest().getPeriod());
        case 5:
            return intervalEnd;
        default:
            return null;
        }
    }

    /**
     * Switching on sets reminderTime to 720 minutes, or 12 hours, after the adjusted current time,
     * and isSuspended stays true until then; switching off clears it.
     */
    @Override
    public void setCanceled(boolean on) {
        if (on) {
            reminderTime = new TalnolorDateTime(adjustTime(new TalnolorDateTime()).getMinutes() + 60*12);
        }
        else {
            reminderTime = null;
        }
    }

    @Override
    public boolean isSuspended() {
        return reminderTime != null && reminderTime.getMinutes() > new TalnolorDateTime().getMinutes();
    }

    @Override
    public TalnolorDateTime getTimeAt(int index) {
        return times.get(index);
    }

    /**
     * True when no pause is set or entry index lies after pauseUntil; times must hold that index.
     */
    @Override
    public boolean hasFlag(int index) {
        return pauseUntil == null || pauseUntil.getMillis() < getTimeAt(index).getMillis();
    }

    @Override
    public String formatDuration(Context context, int index) {
        return labels.get(index);
    }

    @Override
    public String getSummary() {
        return description;
    }

    @Override
    public void setRemark(String text) {
        description = text;
    }

    /**
     * For type 3 it also sets the request's mode to INTERVAL_PUSH on each call before returning
     * it.
     */
    @Override
    public ConnectionRequest getRequest() {
        if (getCapacity() == 3) {
            request.setMode(ConnectionRequest.RequestMode.INTERVAL_PUSH);
        }
        return request;
    }

    @Override
    public void setRequest(ConnectionRequest r) {
        request = r;
    }

    /**
     * Uses the text form of the same time info that getPlatform reads its label from.
     */
    @Override
    public String getDirection() {
        String name = null;
        if (connection != null) {
            name = connection.getTimeInfo().toString();
        } else if (journey != null) {
            IndexedList<TimeSpan> section = journey.getSectionList().getTimes();
            if (section.size() != 0) {
                name = section.get(0).getValue().toString();
            }
        }
        return name;
    }

    @Override
    public String getLineLabel() {
        return connection != null ? connection.getChecksum() : null;
    }

    @Override
    public String getTrainNumber() {
        return connection != null ? connection.getDisplayName() : null;
    }

    /**
     * Counts entries 0 to getLoad() - 1 that hasFlag keeps, so times needs at least as many
     * entries as labels.
     */
    @Override
    public int getFrequency() {
        int sum = 0;
        for (int index = 0; index < getLoad(); ++index) {
            if (hasFlag(index)) {
                sum++;
            }
        }
        return sum;
    }

    @Override
    public void setArrivalTime(TalnolorDateTime time) {
        pauseUntil = time;
    }

    @Override
    public TalnolorDateTime getTime() {
        return pauseUntil;
    }

    /**
     * Returns the latest held time by milliseconds, or a newly created TalnolorDateTime when none
     * is held.
     */
    @Override
    public TalnolorDateTime getPlannedDeparture() {
        TalnolorDateTime latestDate = null;
        if (times != null && times.size() > 0) {
            latestDate = times.get(0);
            for (TalnolorDateTime time:times) {
                if (time.getMillis() > latestDate.getMillis()) {
                    latestDate = time;
                }
            }
        }
        else {
            latestDate = new TalnolorDateTime();
        }
        return latestDate;
    }

    @Override
    public int getLoad() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public String getOperatorCode() {
        return note;
    }

    @Override
    public void setTrack(String journeyNote) {
        note = journeyNote;
    }

    /**
     * Falls back from the connection's first part origin to startStop, then the request's start
     * location, then serviceId; null when none is set.
     */
    @Override
    public String getNotesText() {
        String name = null;

        if (connection != null) {
            name = connection.getFirstPart().getOrigin().getLabel();
        } else if(startStop != null) {
            name = startStop.getLabel();
        } else if(request != null) {
            name = this.request.getStartLocation().getLabel();
        } else if(serviceId != null) {
            name = serviceId;
        }
        return name;
    }

    /**
     * Falls back from the connection's last part origin to endStop, then the request target; null
     * when none is set.
     */
    @Override
    public String getNoteShort() {
        String name = null;
        if (connection != null) {
            name = connection.getLastPart().getOrigin().getLabel();
        } else if (endStop != null) {
            name = endStop.getLabel();
        } else if (request != null) {
            name = this.request.getTarget().getLabel();
        }
        return name;
    }

    public TalnolorDateTime getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(TalnolorDateTime time) {
        reminderTime = time;
    }

    /**
     * Both vectors are stored as given; their indexes must line up for hasFlag, formatDuration and
     * getFrequency.
     */
    public void setTimesAndLabels(Vector<TalnolorDateTime> times, Vector<String> labels) {
        this.times = times;
        this.labels = labels;
    }

    public Vector<String> getFilters() {
        return filters;
    }

    @Override
    public void setRealtime(boolean realtime) {
        active = realtime;
    }

    @Override
    public boolean isRealtime() {
        return active;
    }

    @Override
    public boolean isCanceled() {
        return enabled;
    }

    @Override
    public Connection getProduct() {
        return journey;
    }

    @Override
    public void setProduct(Connection p) {
        journey = p;
    }

    public void setEnabled(boolean on) {
        this.enabled = on;
    }

    @Override
    public String getRouteName() {
        return journeyId;
    }

    @Override
    public Place getDepartureInfo() {
        return startStop;
    }

    @Override
    public Place getArrivalInfo() {
        return endStop;
    }

    @Override
    public TalnolorDateTime getDepartureTime() {
        return earliest;
    }

    public TalnolorDateTime getLatestTime() {
        return latest;
    }

    @Override
    public int getDelayMinutes() {
        return timeOffset;
    }

    @Override
    public String getOperatorName() {
        return serviceId;
    }

    @Override
    public void setPlatformName(String platformName) {
        serviceId = platformName;
    }

    /**
     * The first matching rule wins, so a journey or journey id outranks a request period. Example:
     * no journey, a request with period 0 and a timeOffset of 15 give 4; type 3 also needs a
     * non-null request.
     */
    @Override
    public int getCapacity() {
        if (journey == null && journeyId == null) {
            if (request != null && request.getPeriod() > 0) {
                return 3;
            }
            else if (timeOffset != 0) {
                return 4;
            }
            else if (timeSpec != null) {
                return 5;
            }
            else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    @Override
    public boolean isPartial() {
        return notified;
    }

    @Override
    public void setSupplemented(boolean on) {
        notified = on;
    }

    public void setRepeatCount(int offset) {
        repeatCount = offset;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * Returns a copy, while setNotes stores the given list itself, so the caller's later changes
     * to it show through.
     */
    @Override
    public List<String> getNotes() {
        return new ArrayList<String>(tags);
    }

    @Override
    public void setNotes(List<String> frequencies) {
        tags = frequencies;
    }

    public TalnolorDateTime getStartTime() {
        return startTime;
    }

    public String getTimeSpec() {
        return timeSpec;
    }

    /**
     * Fills one private PushAbo field by field; build marks it built and returns that same
     * instance, after which any with or add call throws IllegalStateException while build itself
     * can still be called.
     */
    public static class PushAboBuilder {

        PushAbo abo;
        private boolean built;

        public PushAboBuilder(){
            this.abo = new PushAbo();
            this.built = false;
        }

        public PushAbo build(){
            built = true;
            return abo;
        }

        public PushAboBuilder withTitle(String title){
            checkNotBuilt();
            abo.title = title;
            return this;
        }

        public PushAboBuilder withJourneyId(String journeyId){
            checkNotBuilt();
            abo.journeyId = journeyId;
            return this;
        }

        public PushAboBuilder withDescription(String description){
            checkNotBuilt();
            abo.description = description;
            return this;
        }

        public PushAboBuilder withNote(String note){
            checkNotBuilt();
            abo.note = note;
            return this;
        }

        public PushAboBuilder withStartStop(Place startStop){
            checkNotBuilt();
            abo.startStop = startStop;
            return this;
        }

        public PushAboBuilder withEndStop(Place endStop){
            checkNotBuilt();
            abo.endStop = endStop;
            return this;
        }

        public PushAboBuilder withEarliest(TalnolorDateTime earliest){
            checkNotBuilt();
            abo.earliest = earliest;
            return this;
        }

        public PushAboBuilder withLatest(TalnolorDateTime latest){
            checkNotBuilt();
            abo.latest = latest;
            return this;
        }

        public PushAboBuilder withJourney(Connection p){
            checkNotBuilt();
            abo.journey = p;
            return this;
        }

        public PushAboBuilder withStartTime(TalnolorDateTime startTime){
            checkNotBuilt();
            abo.startTime = startTime;
            return this;
        }

        public PushAboBuilder withRequest(ConnectionRequest request){
            checkNotBuilt();
            abo.request = request;
            return this;
        }

        public PushAboBuilder withTimeOffset(int timeOffset){
            checkNotBuilt();
            abo.timeOffset = timeOffset;
            return this;
        }

        public PushAboBuilder withEndOffset(int endOffset){
            checkNotBuilt();
            abo.endOffset = endOffset;
            return this;
        }

        public PushAboBuilder withFirstOffset(int firstOffset){
            checkNotBuilt();
            abo.firstOffset = firstOffset;
            return this;
        }

        public PushAboBuilder withRepeatCount(int repeatCount){
            checkNotBuilt();
            abo.repeatCount = repeatCount;
            return this;
        }

        public PushAboBuilder withServiceId(String serviceId){
            checkNotBuilt();
            abo.serviceId = serviceId;
            return this;
        }

        public PushAboBuilder withIntervalStart(TalnolorDateTime intervalStart){
            checkNotBuilt();
            abo.intervalStart = intervalStart;
            return this;
        }

        public PushAboBuilder withIntervalEnd(TalnolorDateTime intervalEnd){
            checkNotBuilt();
            abo.intervalEnd = intervalEnd;
            return this;
        }

        public PushAboBuilder withTimeSpec(String timeSpec){
            checkNotBuilt();
            abo.timeSpec = timeSpec;
            return this;
        }

        /**
         * Replaces the default empty list; a null here makes getNotes throw when it copies.
         */
        public PushAboBuilder withTags(List<String> tags){
            checkNotBuilt();
            abo.tags = tags;
            return this;
        }

        /**
         * Goes through setOperatorName, so the values are uppercased, split on commas and
         * deduplicated.
         */
        public PushAboBuilder addFilter(String filter){
            checkNotBuilt();
            abo.setOperatorName(filter);
            return this;
        }

        /**
         * Stores the array itself; the scheduling methods index it 0 to 6.
         */
        public PushAboBuilder withWeekdays(boolean[] weekdays){
            checkNotBuilt();
            abo.weekdays = weekdays;
            return this;
        }

        public PushAboBuilder withConnection(FullConnection connection){
            checkNotBuilt();
            abo.connection = connection;
            return this;
        }

        private void checkNotBuilt(){
            if (built)
                throw new IllegalStateException("instance already built");
        }

    }
}
