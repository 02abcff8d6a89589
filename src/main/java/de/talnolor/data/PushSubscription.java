/*
 * Declares the state of a push subscription to one trip: its product and train category, its
 * planned, scheduled, estimated, departure and arrival times, its real-time, cancelled and
 * suspended state, its platform and track, its flags and notes, and the connection request behind
 * it. Many values have a matching setter, so an implementation can be filled in one field at a
 * time and then read back. Summary, title, load, capacity and direction have no setter here and
 * are only read.
 */
package de.talnolor.data;

import android.content.Context;

import de.talnolor.data.request.connection.ConnectionRequest;

import java.util.List;

/**
 * A push subscription to a trip, with the trip's schedule, real-time state, platform and notes.
 */
public interface PushSubscription {

    String getSummary();

    int getIndex();

    int getPriority();

    Connection getProduct();

    void setProduct(Connection product);

    String getTrainNumber();

    int getFrequency();

    TalnolorDateTime getTime();

    TalnolorDateTime getPlannedDeparture();

    int getLoad();

    String getOperatorCode();

    String getOperatorName();

    int getCapacity();

    boolean isPartial();

    String getNotesText();

    List<String> getNotes();

    TalnolorDateTime adjustTime(TalnolorDateTime dt);

    String getTitle();

    String formatDuration(Context context, int sec);

    /**
     * Sets the estimated time together with a delay in minutes and a delay code in one call.
     */
    void setEstimatedTime(TalnolorDateTime time, int delayMin, int delayCode);

    boolean isRealtime();

    boolean isCanceled();

    void setCanceled(boolean canceled);

    /**
     * Flags are set and read as a whole boolean array; hasFlag checks a single flag by an int
     * argument.
     */
    void setFlags(boolean[] trainFlags);

    FullConnection getTrainCategory();

    void setTrainCategory(FullConnection trainCategory);

    void setRequest(ConnectionRequest request);

    void setPriority(int priority);

    String getNoteShort();

    void setNotes(List<String> notes);

    String getRouteName();

    int getDelayMinutes();

    Place getDepartureInfo();

    Place getArrivalInfo();

    void setRouteName(String name);

    void setOperatorName(String operatorName);

    TalnolorDateTime getDepartureTime();

    void setArrivalTime(TalnolorDateTime arrivalDateTime);

    /**
     * Sets the scheduled time together with a delay and a type value, unlike setArrivalTime, which
     * takes only a time.
     */
    void setScheduledTime(TalnolorDateTime scheduledDateTime, int delay, int type);

    void setRealtime(boolean isRealtime);

    void setTrackNumber(int trackNumber);

    String getPlatform();

    void setPlatform(String platform);

    TalnolorDateTime getTimeAt(int index);

    boolean[] getFlags();

    boolean hasNote(String note);

    void setSupplemented(boolean isSupplemented);

    boolean hasFlag(int flag);

    void setRemark(String remark);

    TalnolorDateTime getArrivalTime();

    void setTrack(String track);

    int[] getTrackIndices();

    void setPlatformName(String platformName);

    boolean isDeparted();

    ConnectionRequest getRequest();

    String getDirection();

    String getLineLabel();

    TalnolorDateTime getScheduledTime();

    TalnolorDateTime getEstimatedTime();

    boolean isSuspended();
}
